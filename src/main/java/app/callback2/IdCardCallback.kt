/*
 * Returns name, card number, ethnic and address fields, or an error message.
 */
package app.callback2

interface IdCardCallback {
    fun onSuccess(name: String?, cardNumber: String?, ethnic: String?, address: String?)
    fun onError(message: String?)
}
