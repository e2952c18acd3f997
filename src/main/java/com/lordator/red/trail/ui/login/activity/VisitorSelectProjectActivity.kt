/*
 * Shows the visitor's project selection screen, with a shared head view that holds the toolbar,
 * title and right icon. bindView binds both the main layout and that head view, and init sets up
 * the title and the close icon. Both the close icon and the "go to mine" text call startMain,
 * which opens VisitorMineActivity as a new task root and finishes this screen.
 */
package com.lordator.red.trail.ui.login.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityVisitorProjectBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity

class VisitorSelectProjectActivity : BaseActivity() {

    private lateinit var binding: ActivityVisitorProjectBinding
    private lateinit var headBinding: LayoutHeadViewBinding


    override fun init() {
        // Binding must happen first, because the toolbar, title and icon getters read headBinding.
        bindView()
        toolbar.title = ""
        setSupportActionBar(toolbar)
        titleView.text = getString(R.string.pls_select_program)
        rightIcon?.setImageResource(R.drawable.close_select_project)
        rightIcon?.visibility = View.VISIBLE
        rightIcon?.setOnClickListener { startMain() }

        binding.tvGoMine.setOnClickListener { startMain() }
    }

    private fun bindView() {
        val contentView: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
        val containerView: View = contentView.getChildAt(0)
        binding = ActivityVisitorProjectBinding.bind(containerView)

        // The head view is bound through the toolbar's parent, so the toolbar must sit directly
        // inside the head layout's root; the !! throws if no toolbar is found.
        val headContainerView = containerView.findViewById<View>(R.id.toolbar)!!.parent
        headBinding = LayoutHeadViewBinding.bind(headContainerView as View)
    }

    private fun startMain() {
        Intent(this, VisitorMineActivity::class.java).run {
            // CLEAR_TASK together with NEW_TASK removes the whole back stack, so the mine screen
            // becomes the root and Back cannot return here.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }

        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_visitor_project

    private val rightIcon: ImageView get() = headBinding.ivRight
    private val toolbar: Toolbar get() = headBinding.toolbar
    private val titleView: TextView get() = headBinding.tvTitle

}
