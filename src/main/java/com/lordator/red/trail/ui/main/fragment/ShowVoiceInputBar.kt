/*
 * Fills a bar with a typed-input row: a mic button that returns to voice mode, a single-line field
 * and a send button. Sending trims the text and rejects empty input with a toast. Otherwise it
 * refreshes the page if enabled, submits the text as a transcript with duration 0, and returns to
 * voice mode. After the row is built, the field takes focus and the soft keyboard is requested.
 */
package com.lordator.red.trail.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils
import kotlin.jvm.internal.Ref

class ShowVoiceInputBar(
    private val bar: LinearLayout,
    private val fragment: CrcNativeHomeFragment,
    private val renderVoiceMode: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        // Clearing first keeps repeated calls from stacking a second row.
        bar.removeAllViews()
        bar.addView(
            fragment.imageButton(R.drawable.ic_crc_mic, RenderVoiceModeAction(renderVoiceMode)),
            LinearLayout.LayoutParams(fragment.dp(36), fragment.dp(36)).apply { rightMargin = fragment.dp(10) }
        )
        val input = EditText(fragment.requireContext()).apply {
            hint = "输入补充内容..."
            setSingleLine(true)
            textSize = 14f
            setTextColor(Color.parseColor("#253536"))
            setHintTextColor(Color.parseColor("#A0ADAD"))
            background = fragment.rounded(Color.parseColor("#EEF8F8"), fragment.dp(8))
            setPadding(fragment.dp(12), 0, fragment.dp(12), 0)
        }
        // Zero width with weight 1 lets the field take whatever width the two fixed-size buttons
        // leave.
        bar.addView(input, LinearLayout.LayoutParams(0, fragment.dp(40), 1f))
        bar.addView(
            fragment.textView("发", 13f, "#FFFFFF", true).apply {
                gravity = Gravity.CENTER
                background = fragment.rounded(Color.parseColor("#42B9BD"), fragment.dp(8))
                setOnClickListener {
                    // Null text, or text of only spaces, becomes an empty string and is rejected
                    // below.
                    val text = input.text?.toString()?.trim().orEmpty()
                    if (text.isEmpty()) {
                        ToastUtils.showToast("请输入补充内容")
                        return@setOnClickListener
                    }
                    fragment.refreshPageIfEnabled()
                    // Typed text has no recording behind it, so the duration passed is 0 seconds.
                    fragment.submitVoiceTranscript(text, 0)
                    renderVoiceMode.element.invoke()
                }
            },
            LinearLayout.LayoutParams(fragment.dp(52), fragment.dp(40)).apply { leftMargin = fragment.dp(8) }
        )
        input.requestFocus()
        // Posting defers the keyboard request until the field is attached and laid out, because a
        // request made right after requestFocus may have no effect.
        input.post { showKeyboard(input) }
    }

    private fun showKeyboard(input: EditText) {
        // The as? cast yields null instead of throwing when the service is not an
        // InputMethodManager, and the call is then skipped.
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
