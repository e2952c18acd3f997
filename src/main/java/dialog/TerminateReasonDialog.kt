/*
 * Inflates the binding in onCreate, caps the reason at MAX_LENGTH characters and updates the
 * counter on every text change. Confirm passes the trimmed text, which may be empty, to onConfirm
 * before dismissing.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lordator.red.trail.databinding.DialogRejectAeBinding

/**
 * Asks why an AE is not followed up any further (dialog_reject_ae): the typed reason, trimmed, is
 * handed to onConfirm and the dialog closes; cancel closes it without a call.
 */
class TerminateReasonDialog(
    context: Context,
    private val onConfirm: (String) -> Unit
) : Dialog(context) {

    /**
     * Set in onCreate; calling updateCount before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogRejectAeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRejectAeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Applied after setContentView so that the window spans the full screen width.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The filter keeps input to 200 characters, so the counter reads at most 200/200.
        binding.etReason.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        // Shows 0/200 before any typing, since the watcher only fires on changes.
        updateCount(0)
        binding.etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateCount(s?.length ?: 0)
            }
        })
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            onConfirm(binding.etReason.text.toString().trim())
            dismiss()
        }
    }

    private fun updateCount(length: Int) {
        binding.tvCharCount.text = "$length/$MAX_LENGTH"
    }

    companion object {
        private const val MAX_LENGTH = 200
    }
}
