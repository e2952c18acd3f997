/*
 * Defines an Exception subclass that carries only a message.
 */
package app.error

class ApiException(message: String) : Exception(message)
