/*
 * Shows a bottom sheet offering camera, gallery and close, built entirely in the constructor: the
 * layout is inflated, the window placed at the bottom without dimming, and clicks wired up.
 * Callers configure it through chained setters that return the dialog. Camera and gallery clicks
 * mark a choice, run their callback and dismiss. Every dismissal reaches onDismissed, which runs
 * the cancel callback only when no choice was marked, covering the close button, back and outside
 * touches alike.
 */
package com.lordator.red.trail.ui.ae.image.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordator.red.trail.R

/**
 * Each view lookup is forced non-null, so a layout missing one of these ids throws during
 * construction.
 */
class CommonImagePickerDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    // Views
    private lateinit var titleView: TextView
    private lateinit var contentMsgView: TextView
    private lateinit var contentMsgLayout: LinearLayout
    private lateinit var cameraButton: RelativeLayout
    private lateinit var galleryButton: RelativeLayout
    private lateinit var closeButton: ImageView

    // callbacks
    private var cameraListener: (() -> Unit)? = null
    private var galleryListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    /**
     * Set true just before a choice callback runs and cleared after each dismissal.
     */
    private var choiceMade = false

    /**
     * Views must be bound before bindListeners touches them; the public setters also rely on them
     * being bound.
     */
    init {
        bindViews()
        setupWindow()
        bindListeners()
    }

    private fun bindViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_universal_image_picker, null))

        titleView = findViewById(R.id.tv_title)!!
        contentMsgView = findViewById(R.id.tv_content_msg)!!
        contentMsgLayout = findViewById(R.id.ll_content_msg)!!
        cameraButton = findViewById(R.id.btn_camera)!!
        galleryButton = findViewById(R.id.btn_gallery)!!
        closeButton = findViewById(R.id.iv_close)!!
    }

    private fun setupWindow() {
        // Back and outside touches also dismiss, reaching onDismissed with no choice marked, so
        // they act as cancel.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            // 底部对齐并去除内边距，保证靠底部展示
            decorView.setPadding(0, 0, 0, 0)
            // Dimming is turned off both by a zero dim amount and by clearing the dim flag.
            attributes = attributes.apply { dimAmount = 0f }
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setWindowAnimations(R.style.take_photo_anim)
        }
    }

    private fun bindListeners() {
        closeButton.setOnClickListener { onCloseClick(it) }
        cameraButton.setOnClickListener { onCameraClick(it) }
        galleryButton.setOnClickListener { onGalleryClick(it) }
        setOnDismissListener { onDismissed(it) }
    }

    // Setters
    fun setContentMsg(message: String) = apply {
        // An empty message hides the whole message row instead of showing a blank line.
        contentMsgView.text = message
        contentMsgLayout.visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setTitleText(title: String) = apply { titleView.text = title }

    fun setCameraListener(listener: () -> Unit) = apply { cameraListener = listener }
    fun setGalleryListener(listener: () -> Unit) = apply { galleryListener = listener }
    fun setCancelListener(listener: () -> Unit) = apply { cancelListener = listener }

    // Dismiss handling
    override fun dismiss() {
        super.dismiss()
    }

    private fun onCloseClick(view: View) {
        // Close leaves choiceMade false, so the dismissal below triggers the cancel callback.
        choiceMade = false
        dismiss()
    }

    private fun onCameraClick(view: View) {
        // The flag is set before the callback because the callback may dismiss this dialog itself,
        // and that dismissal must not count as a cancel.
        choiceMade = true
        cameraListener?.invoke()
        dismiss()
    }

    private fun onGalleryClick(view: View) {
        choiceMade = true
        galleryListener?.invoke()
        dismiss()
    }

    private fun onDismissed(dialogInterface: DialogInterface) {
        // 若未选择任何项，执行取消回调
        if (!choiceMade) cancelListener?.invoke()
        // Reset so that a reshown dialog again treats a bare dismissal as cancel.
        choiceMade = false
    }
}
