/*
 * A Throwable carrying an integer code, which is -1 when only a message is given.
 */
package app.network

class BusinessException(val code: Int = -1, resultMessage: String?) :
	Throwable(resultMessage) {
	constructor(resultMessage: String?) : this(-1, resultMessage)
}
