/*
 * A confirm/cancel dialog that holds its title, content, button texts, listeners and cancel
 * visibility in fields and pushes them into views bound from layout_tips_dialog. Plain setters
 * only store a value, which takes effect when onCreate binds the views and calls refreshViews. The
 * AndRefresh setters and the listener setters also update views that are already bound. onStart
 * fixes the window width, and a ContentHeightLimiter bounds the content height.
 */
package com.lordator.red.trail.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.lordator.red.trail.R

class TipsDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var titleText: String? = null
    private var contentText: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var showCancel: Boolean = false
    private var titleTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var cancelTextView: TextView? = null
    private var confirmTextView: TextView? = null
    private var dividerLine:View? = null


    private var confirmListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    /**
     * Pushes the stored title, content, button texts and confirm listener into the views;
     * bindViews applies cancel visibility and the cancel listener separately.
     */
    fun refreshViews() {
        updateTitleTextView()
        updateContentTextView()
        updateConfirmTextView()
        updateCancelTextView()
        applyConfirmListener()
    }

    // Caps the dialog content at 80% of the screen height once it has been laid out
    fun setupLayoutListener() {
        val dialogWindow = window ?: return
        val params = dialogWindow.attributes


        // For example, a display 2000 px tall gives a 1600 px limit.
        val maxContentHeight = (context.resources.displayMetrics.heightPixels * 0.8).toInt()

        val contentLayout = findViewById<View>(android.R.id.content)
        if (contentLayout != null) {
            val observer = contentLayout.viewTreeObserver
            if (observer != null) {
                observer.addOnGlobalLayoutListener(
                    ContentHeightLimiter(
                        contentLayout,
                        maxContentHeight,
                        this
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_tips_dialog)
        // setContentView must come first, since the limiter is attached to the content view that
        // it fills.
        setupLayoutListener()
        bindViews()
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.tv_tips_title)
        contentTextView = findViewById(R.id.tv_tips)
        cancelTextView = findViewById(R.id.tv_cancel)
        dividerLine=findViewById(R.id.view_line)
        confirmTextView = findViewById(R.id.tv_confirm)
        initCancelButton()
        refreshViews()
        updateCancelVisibility()
    }


    private fun initCancelButton() {
        applyCancelListener()
    }

    /**
     * Without a caller-supplied listener, the cancel button just dismisses the dialog; each call
     * replaces the previous listener.
     */
    private fun applyCancelListener() {
        if (cancelListener != null) {
            cancelTextView?.setOnClickListener(cancelListener)
        } else {
            cancelTextView?.setOnClickListener {
                dismiss()
            }
        }

    }

    /**
     * A null or empty cancelText leaves whatever text the layout already has.
     */
    private fun updateCancelTextView() {
        if (cancelText.isNullOrEmpty() == false) {
            cancelTextView?.setText(cancelText)
        }
    }

    override fun onStart() {
        super.onStart()

        // The width is the screen width minus dp_25 on each side, for example 1080 px with dp_25
        // at 66 px gives 948 px; the height wraps the content.
        window?.setLayout(
            Resources.getSystem().displayMetrics.widthPixels -
                    context.resources.getDimensionPixelSize(R.dimen.dp_25) * 2,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only stores the text; it appears on the next refreshViews or when onCreate binds the views.
     */
    fun setCancelText(text: String?) {
        this.cancelText = text
    }

    fun setCancelTextAndRefresh(text: String?) {
        this.cancelText = text
        updateCancelTextView()
    }

    /**
     * Applied at once if the views are bound, and again by bindViews otherwise; null restores the
     * dismiss-only default.
     */
    fun setCancelListener(cancelTvListener: View.OnClickListener?) {
        this.cancelListener = cancelTvListener
        applyCancelListener()
    }




    private fun updateCancelVisibility() {
        if (showCancel) {
            cancelTextView?.visibility = View.VISIBLE
            dividerLine?.visibility=View.VISIBLE
        } else {
            cancelTextView?.visibility = View.GONE
            dividerLine?.visibility=View.GONE
        }
    }

    fun setConfirmText(text: String?) {
        this.confirmText = text
    }

    /**
     * A null confirmListener leaves any listener already set on the button in place.
     */
    fun applyConfirmListener() {
        if(confirmListener!=null){
            confirmTextView?.setOnClickListener(confirmListener)
        }
    }

    private fun updateConfirmTextView() {
        if (confirmText.isNullOrEmpty() == false) {
            confirmTextView?.setText(confirmText)
        }
    }

    fun setConfirmListener(confirmListener: View.OnClickListener?) {
        this.confirmListener = confirmListener
        applyConfirmListener()
    }

    fun setConfirmTextAndRefresh(text: String?) {
        this.confirmText = text
        updateConfirmTextView()
    }

    fun setContentText(text: String?) {
        this.contentText = text
    }

    /**
     * Unlike the text setters there is no store-only variant; before onCreate, bindViews applies
     * the stored flag.
     */
    fun setShowCancelAndRefresh(isShowCancel: Boolean) {
        this.showCancel = isShowCancel
        updateCancelVisibility()
    }


    fun setContentTextAndRefresh(content: String?) {
        this.contentText = content
        updateContentTextView()
    }

    /**
     * Content is the only field whose view is hidden when null or empty; the title and button
     * views keep their layout text.
     */
    private fun updateContentTextView() {
        if (contentText.isNullOrEmpty() == false) {
            contentTextView?.setText(contentText)
        }
        contentTextView?.visibility = if (contentText.isNullOrEmpty() == false) View.VISIBLE else View.GONE
    }

    fun setTitleTextAndRefresh(text: String?) {
        this.titleText = text
        updateTitleTextView()
    }

    private fun updateTitleTextView() {
        if (titleText.isNullOrEmpty() == false) {
            titleTextView?.setText(titleText)
        }
    }

    fun setTitleText(text: String?) {
        this.titleText = text

    }

    fun getTitleText() = titleText
    fun getContentText() = contentText
    fun getConfirmText() = confirmText
    fun getCancelText() = cancelText


}
