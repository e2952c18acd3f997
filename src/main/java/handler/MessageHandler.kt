package handler

/**
 * A handler that HandlerRegistry files under its type (the message format index it serves).
 */
interface MessageHandler {
    val type: Int
}
