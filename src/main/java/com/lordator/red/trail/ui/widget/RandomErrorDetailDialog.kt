package com.lordator.red.trail.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.RandomErrorDescription
import com.lordator.red.trail.databinding.DialogRandomErrorDetailBinding

/**
 * Shows why randomisation failed: the message, then one line per description with its
 * highlightText marked in red. Confirm and close dismiss it. setErrorData may be called before or
 * after show.
 */
class RandomErrorDetailDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var binding: DialogRandomErrorDetailBinding? = null
    private var message: String? = null
    private var descriptions: List<RandomErrorDescription>? = null

    fun setErrorData(message: String?, data: List<RandomErrorDescription>?) {
        this.message = message
        this.descriptions = data
        refreshViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = DialogRandomErrorDetailBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        b.tvConfirm.setOnClickListener { dismiss() }
        b.ivClose.setOnClickListener { dismiss() }
        refreshViews()
    }

    private fun refreshViews() {
        val b = binding ?: return
        b.tvMessage.text = message ?: ""
        b.tvMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        val red = ContextCompat.getColor(context, R.color.red)
        val text = SpannableStringBuilder()
        descriptions?.forEachIndexed { index, item ->
            if (index > 0) text.append("\n")
            val start = text.length
            val description = item.description ?: ""
            text.append(description)
            val highlight = item.highlightText
            if (!highlight.isNullOrEmpty()) {
                var at = description.indexOf(highlight)
                while (at >= 0) {
                    text.setSpan(
                        ForegroundColorSpan(red),
                        start + at,
                        start + at + highlight.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    at = description.indexOf(highlight, at + highlight.length)
                }
            }
        }
        b.tvDetail.text = text
    }
}
