/*
 * Shows an update prompt as a DialogFragment with a version label, a scrollable message, and
 * close, later and update-now buttons. Callers set the version, message and cancelable flag
 * through the chained with methods before showing it. onCreateView styles the window and binds the
 * views, and onViewCreated wires the debounced listeners and applies the fields once through
 * refreshViews. The three fields go into the instance state bundle, so they survive recreation.
 */
package com.lordator.red.trail.ui.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lordator.red.trail.R

class UpdateTipsDialog : DialogFragment() {

    private var versionName: String? = null
    private var updateMessage: String? = null
    /**
     * Internal so that DebouncedUpdateListener can read it; false makes the dialog a forced update
     * with no close or later button.
     */
    internal var cancelable: Boolean = true
    private var closeLayout: LinearLayout? = null
    private var versionTextView: TextView? = null
    private var forceUpdateTipsView: TextView? = null
    private var contentTextView: TextView? = null
    private var nowUpdateTextView: TextView? = null
    private var laterUpdateTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // savedInstanceState is null on first creation, so the values set by the with methods are
        // kept then.
        savedInstanceState?.let {
            versionName = it.getString("versionName")
            updateMessage = it.getString("updateMessage")
            cancelable = it.getBoolean("cancelable", true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("versionName", versionName)
        outState.putString("updateMessage", updateMessage)
        outState.putBoolean("cancelable", cancelable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent background and zero decor padding let the inflated layout define the
        // visible dialog, which is centred and sized to its content.
        dialog?.window!!.apply {
            setBackgroundDrawableResource(R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        val view = LayoutInflater.from(context).inflate(R.layout.layout_update_tips_view, null)
        closeLayout = view.findViewById(R.id.llClose)

        versionTextView = view.findViewById(R.id.tvVersion)
        forceUpdateTipsView = view.findViewById(R.id.tvForceUpdateTips)
        contentTextView = view.findViewById(R.id.tvContent)
        nowUpdateTextView = view.findViewById(R.id.tvNowUpdate)
        laterUpdateTextView = view.findViewById(R.id.tvLaterUpdate)
        contentTextView?.movementMethod =
            ScrollingMovementMethod.getInstance()
        contentTextView?.isVerticalScrollBarEnabled = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside taps never dismiss, and isCancelable then decides whether the back key can
        // cancel.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = cancelable
        // Each listener uses a 300 ms tap filter keyed on its own view.
        closeLayout?.setOnClickListener(DebouncedCloseListener(closeLayout!!, 300L, this))
        nowUpdateTextView?.setOnClickListener(DebouncedUpdateListener(nowUpdateTextView!!,300L,this))
        laterUpdateTextView?.setOnClickListener(DebouncedLaterListener(laterUpdateTextView!!,300L,this))
        refreshViews()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        // When the dialog cannot be cancelled, the force-update tip replaces the close and later
        // buttons.
        if (cancelable) {
            closeLayout?.visibility = View.VISIBLE
            laterUpdateTextView?.visibility = View.VISIBLE
            forceUpdateTipsView?.visibility = View.GONE
        } else {
            closeLayout?.visibility = View.GONE
            laterUpdateTextView?.visibility = View.GONE
            forceUpdateTipsView?.visibility = View.VISIBLE
        }

        versionName?.run {
            // For example, a versionName of 2.3.1 is shown as V2.3.1, and a null version hides the
            // label.
            versionTextView?.text = "V${versionName}"
        } ?: kotlin.run {
            versionTextView?.visibility = View.GONE
        }

        // A null message hides the content view instead of showing empty text.
        updateMessage?.run {
            contentTextView?.text = updateMessage
        } ?: kotlin.run {
            contentTextView?.visibility = View.GONE
        }

    }


    /**
     * These builder-style setters only store values, which reach the views only through
     * refreshViews in onViewCreated, so they belong before show.
     */
    fun withMessage(message: String): UpdateTipsDialog {
        this.updateMessage = message
        return this
    }

    fun withVersionName(title: String): UpdateTipsDialog {
        this.versionName = title
        return this
    }


    fun withCancelable(cancelable: Boolean): UpdateTipsDialog {
        this.cancelable = cancelable
        return this
    }

}
