/*
 * A fun interface, so a lambda can validate text for a type code.
 */
package app.callback

fun interface TextValidator {
    fun validate(text: String, type: Int): Boolean
}
