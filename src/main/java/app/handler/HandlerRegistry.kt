/*
 * Global lookup of MessageHandler instances keyed by type; getHandler returns null for a type that
 * was never registered.
 */
package app.handler

import android.util.SparseArray
import handler.MessageHandler

object HandlerRegistry {
    private val handlers = SparseArray<MessageHandler>()
    fun register(handler: MessageHandler) {
        // A later handler with the same type replaces the earlier one.
        handlers.append(handler.type, handler)
    }
    fun getHandler(formatIndex: Int): MessageHandler? {
        return handlers[formatIndex]
    }
}
