/*
 * Dialog-styled screen with a tip built from the "time" intent extra. It has cancel and confirm
 * buttons, both of which finish it without setting a result.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityDialogBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity

class DialogActivity : BaseActivity(){

    override fun getLayoutId(): Int {
        return R.layout.activity_dialog
    }

    private lateinit var binding: ActivityDialogBinding

    private fun bindView(){
        // Binds to the first child of the content frame, which must be the root of
        // activity_dialog. init calls this first because binding is lateinit.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityDialogBinding.bind(rootView)

    }
    override fun init() {
        bindView()

        binding.tvCancel.setOnClickListener(CancelFinishClickListener(binding.tvCancel, 300, this@DialogActivity))
        binding.tvConfirm.setOnClickListener(ConfirmFinishClickListener( binding.tvConfirm,300, this@DialogActivity))

        // The division below is integer division: a time of 150 shows 2, and the default of 1
        // shows 0.
        val time = intent.getIntExtra("time", 1)
        binding.tvTips.text = getString(R.string.void_time_t)+ time / 60 + getString(R.string.void_time_w)
    }
}
