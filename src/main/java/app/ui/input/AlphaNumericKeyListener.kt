/*
 * Restricts typed text to ASCII letters and digits while keeping a plain text input type.
 */
package app.ui.input

import android.text.method.NumberKeyListener

class AlphaNumericKeyListener : NumberKeyListener() {
    public override fun getAcceptedChars(): CharArray =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()

    override fun getInputType(): Int = android.text.InputType.TYPE_CLASS_TEXT
}
