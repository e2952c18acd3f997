/*
 * Shows a single message, with its time and content in the body and its title in a custom toolbar.
 * start packs the values into Intent extras under the companion keys, and initIntent copies them
 * back into fields. init then binds the views, sets up the toolbar and fills in the text.
 * bindContent and setupToolbar read those fields, so the text shows up only if initIntent ran
 * before init.
 */
package com.lordator.red.trail.ui.message.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityMessageDetailsBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity

class MessageDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityMessageDetailsBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private var title: String? = null
    private var content: String? = null
    private var time: String? = null
    private var messageId: String? = null
    private var isRead: Int = 0
    private var pushStyleDec: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_message_details
    }

    override fun init() {
        bindView()
        setupViews()
        bindContent()
    }

    private fun bindView() {
        // The first child of the content frame is the layout that was inflated from getLayoutId.
        // Both `!!` calls throw if the frame or the toolbar is missing.
        val activityRootView: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
        val contentView = activityRootView.getChildAt(0)
        binding = ActivityMessageDetailsBinding.bind(contentView)
        // The header binding is bound to the toolbar's parent, so the toolbar must be a direct
        // child of the header layout's root.
        headBinding = LayoutHeadViewBinding.bind(contentView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    private fun setupViews() {
        setupToolbar()
    }

    private fun bindContent() {
        binding.time.text = time
        binding.content.text = content
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // Clears the action bar's own title, so that only tvTitle shows one.
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        // Falls back to "消息" when the title is null or empty.
        headBinding.tvTitle.text = if (title.isNullOrEmpty()) "消息" else title
    }

    override fun initIntent() {
        intent.apply {
            title = getStringExtra(TITLE_KEY)
            content = getStringExtra(CONTENT_KEY)
            time = getStringExtra(TIME_KEY)
            messageId = getStringExtra(MESSAGE_ID_KEY)
            // Defaults to 0 when the extra is missing.
            isRead = getIntExtra(IS_READ_KEY, 0)
            pushStyleDec = getStringExtra(PUSH_STYLE_DEC_KEY)
        }
    }

    companion object {

        /**
         * start and initIntent both use these keys, so renaming one key changes both sides
         * together.
         */
        const val TITLE_KEY = "title_str"
        const val CONTENT_KEY = "content"
        const val TIME_KEY = "time"
        const val MESSAGE_ID_KEY = "message_id"
        const val IS_READ_KEY = "is_read"
        const val PUSH_STYLE_DEC_KEY = "push_style_dec"

        /**
         * Any argument that is null is stored as a null extra and is read back as null.
         */
        fun start(
            context: Context, title: String?, content: String?, time: String?, messageId: String?,
            isRead: Int, pushStyleDec: String?
        ) {
            context.startActivity(Intent(context, MessageDetailsActivity::class.java).apply {
                putExtra(TITLE_KEY, title)
                putExtra(CONTENT_KEY, content)
                putExtra(TIME_KEY, time)
                putExtra(MESSAGE_ID_KEY, messageId)
                putExtra(IS_READ_KEY, isRead)
                putExtra(PUSH_STYLE_DEC_KEY, pushStyleDec)
            })
        }
    }
}
