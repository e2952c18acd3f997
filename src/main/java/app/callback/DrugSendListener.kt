/*
 * Receives random numbers from loadDrugSendData, or an error message.
 */
package app.callback

interface DrugSendListener {
    fun onSuccess(randNumber: List<String>?)
    fun onError(message: String?)
}
