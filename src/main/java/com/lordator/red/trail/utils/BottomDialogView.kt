/*
 * Bottom sheet fragment that inflates the layout resId, sizes it to a share of the screen height,
 * hands the view to LayoutViewListener for binding, and forwards dismissal of the shown sheet to
 * the optional Dismissible. The no-argument constructor supplies resId 0, which onCreate treats as
 * a restored instance and closes.
 */
package com.lordator.red.trail.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.callback2.Dismissible
import com.lordator.red.trail.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

//底部弹窗
class BottomDialogView(

    private var resId: Int,
    private var layoutView: LayoutViewListener,//布局
    private var percent: Float = 0.75f,  //占高度百分比
    private var listener: Dismissible? = null//取消方式，可以传入null

) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateDialog; reading it before that throws.
     */
    private lateinit var dialog: BottomSheetDialog

    /** For the framework restoring the sheet after rotation or process death; the callers' listeners are not restored. */
    constructor() : this(0, object : LayoutViewListener { override fun layoutView(view: View) {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored sheet has nothing to fill it, so it is closed instead of shown empty.
        if (resId == 0) { showsDialog = false; dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(),R.style.BottomSheetDialog)
        //展示的view
        val view: View = LayoutInflater.from(requireContext()).inflate(resId, null)
        dialog.setContentView(view)
        // Setting peekHeight to the full screen height on show makes the sheet open at its whole
        // content height instead of a partial peek.
        dialog.setOnShowListener { dialog -> //  防止第一次弹出不是全屏 效果
            val bottomSheetDialog = dialog as BottomSheetDialog

            val design_bottom_sheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (design_bottom_sheet != null) {
                val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(design_bottom_sheet)
                behavior.peekHeight = resources.displayMetrics.heightPixels
            }
        }
        // Read after setContentView, which adds the view to the sheet's container; a view inflated
        // with a null root gets its layout params from that attach.
        val layoutParams = view.layoutParams
        // For example, a 2000 px tall screen with percent 0.75 gives a 1500 px content height.
        layoutParams.height = (resources.displayMetrics.heightPixels * percent).toInt()
        view.layoutParams = layoutParams
        // Called last, after sizing, so the listener sees the final params before the dialog is
        // returned.
        layoutView.layoutView(view)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal of the shown sheet reaches the listener, after the base class has
        // handled it.
        listener?.dismiss()
    }

    interface LayoutViewListener{
        fun layoutView(view: View)
    }
}
