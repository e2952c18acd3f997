/*
 * Binds task file tiles. After layout, each tile is made square and shows either a document icon
 * or, for images, a picture loaded with Glide, along with warning, delete and undo controls.
 * Deleting only flags the CTMSTaskDescFile as isDeleted and redraws, so the item stays in the list
 * and shows an undo link in place of the delete icon. All four click listeners use the same
 * debounce: a click counts if more than interval milliseconds have passed since the last accepted
 * click on that view, as recorded by ViewClickUtils, or if the view is Checkable.
 */
package com.lordator.red.trail.ui.main.task

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.task.activity.CTMSFilePreviewActivity
import com.lordator.red.trail.ui.main.task.dialog.QuestionFileDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.bumptech.glide.Glide

/**
 * isShowDelete decides whether files that are not yet flagged show the delete icon; with false,
 * tiles can only be previewed or questioned.
 */
class CTMSTaskFileAdapter(
    context: Context,
    list: MutableList<CTMSTaskDescFile>,
    val isShowDelete: Boolean = false
) : BaseRecyclerAdapter<CTMSTaskDescFile>(context, list, R.layout.item_task_file) {

    override fun onBind(holder: BaseRcvHolder, t: CTMSTaskDescFile, position: Int) {
        val rlRoot = holder.findView(R.id.rlRoot) as RelativeLayout

        // The width is known only after layout, so sizing is posted to run once the tile has been
        // measured.
        rlRoot.post { rlRoot.let { setSquareLayout(it) } }

        val llFile = holder.findView(R.id.llFile) as LinearLayout
        val ivFileIcon = holder.findView(R.id.ivFileIcon) as ImageView
        val tvFileName = holder.findView(R.id.tvFileName) as TextView
        val llImage = holder.findView(R.id.llImage) as LinearLayout
        val ivImage = holder.findView(R.id.ivImage) as ImageView
        val ivClear = holder.findView(R.id.ivClear) as ImageView
        val ivWarning = holder.findView(R.id.ivWarning) as ImageView
        //撤销
        val llRecovery = holder.findView(R.id.llRecovery) as LinearLayout
        val tvRecovery = holder.findView(R.id.tvRecovery) as TextView

        // Types 1 to 4 and unknown types show the file row with their icon. Type 5 hides that row
        // and loads fileUrl into the image view instead.
        when (t.fileTypeEnum) {
            1 -> {
                llFile.visibility = View.VISIBLE
                llImage.visibility = View.GONE
                ivFileIcon.setImageResource(R.mipmap.ic_task_file_word)
            }
            2 -> {
                llFile.visibility = View.VISIBLE
                llImage.visibility = View.GONE
                ivFileIcon.setImageResource(R.mipmap.ic_task_file_excel)
            }
            3 -> {
                llFile.visibility = View.VISIBLE
                llImage.visibility = View.GONE
                ivFileIcon.setImageResource(R.mipmap.ic_task_file_pdf)
            }
            4 -> {
                llFile.visibility = View.VISIBLE
                llImage.visibility = View.GONE
                ivFileIcon.setImageResource(R.mipmap.ic_task_file_ppt)
            }
            5 -> {
                llFile.visibility = View.GONE
                llImage.visibility = View.VISIBLE
                ivFileIcon.setImageResource(R.mipmap.ic_task_file_jpg)
                Glide.with(context).load(t.fileUrl).into(ivImage)
            }
            else -> {
                llFile.visibility = View.VISIBLE
                llImage.visibility = View.GONE
                ivFileIcon.setImageResource(R.mipmap.ic_task_file_unknown)
            }
        }

        if (t.fileName.isNullOrEmpty()) {
            tvFileName.visibility = View.GONE
        } else {
            tvFileName.visibility = View.VISIBLE
        }
        tvFileName.text = t.fileName

        // Status 4 shows the warning icon, whose click opens the question dialog.
        if (t.status == 4) {
            ivWarning.visibility = View.VISIBLE
        } else {
            ivWarning.visibility = View.GONE
        }

        // A tile that is already flagged hides the delete icon and shows the recovery link
        // instead, so each tile offers only one of the two actions.
        if (isShowDelete == true && t.isDeleted != true) {
            ivClear.visibility = View.VISIBLE
        } else {
            ivClear.visibility = View.GONE
        }
        // The listeners are created again on every bind so that they hold the file for this
        // position.
        ivClear.setOnClickListener(
            MarkDeletedClickListener(
                ivClear,
                300,
                t,
                this
            )
        )

        if (t.isDeleted == true) {
            llRecovery.visibility = View.VISIBLE
        } else {
            llRecovery.visibility = View.GONE
        }
        tvRecovery.setOnClickListener(
            UndoDeletedClickListener(
                tvRecovery,
                300,
                t,
                this
            )
        )

        rlRoot.setOnClickListener(PreviewClickListener(rlRoot, 300, this, t))
        ivWarning.setOnClickListener(QuestionClickListener(ivWarning, 300, t, this))
    }

    /**
     * Giving each position its own view type means a holder is never reused for another position,
     * because RecyclerView reuses holders only within a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        /**
         * Sets the height to the current width. New LayoutParams replace the old ones, so any
         * rules or margins set on the previous params are not kept.
         */
        fun setSquareLayout(rlRoot: RelativeLayout) {
            val width = rlRoot.width
            rlRoot.layoutParams = RelativeLayout.LayoutParams(width, width)
        }
    }

    class MarkDeletedClickListener(
        private val target: View,
        private val interval: Long,
        private val file: CTMSTaskDescFile,
        private val adapter: CTMSTaskFileAdapter
    ) : View.OnClickListener {
        /**
         * Example with interval 300: clicks at 1000, 1200 and 1400 ms. The second is ignored (200
         * ≤ 300), and the third counts (400 > 300) because an ignored click does not move the
         * stored time.
         */
        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            val elapsedTime = currentClickTime - lastClickTime
            if (elapsedTime > interval || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                val view = target as ImageView
                // Only the flag changes; redrawing every row swaps this tile's delete icon for the
                // recovery link.
                file.isDeleted = true
                adapter.notifyDataSetChanged()
            }
        }
    }

    class UndoDeletedClickListener(
        private val target: View,
        private val interval: Long,
        private val file: CTMSTaskDescFile,
        private val adapter: CTMSTaskFileAdapter
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            val elapsedTime = currentClickTime - lastClickTime
            if (elapsedTime > interval || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                val view = target as TextView
                // Clearing the flag brings back the delete icon on the next bind, if the adapter
                // shows delete icons.
                file.isDeleted = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    class PreviewClickListener(
        private val target: View,
        private val interval: Long,
        private val adapter: CTMSTaskFileAdapter,
        private val file: CTMSTaskDescFile
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            val elapsedTime = currentClickTime - lastClickTime
            if (elapsedTime > interval || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                val view = target as RelativeLayout

                // Opens the preview screen with fileUrl as the only extra; the value may be null.
                AnkoInternals.internalStartActivity(
                    adapter.context,
                    CTMSFilePreviewActivity::class.java,
                    arrayOf("fileUrl" to file.fileUrl)
                )
            }
        }
    }

    class QuestionClickListener(
        private val target: View,
        private val interval: Long,
        private val file: CTMSTaskDescFile,
        private val adapter: CTMSTaskFileAdapter
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            val elapsedTime = currentClickTime - lastClickTime
            if (elapsedTime > interval || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                val view = target as ImageView

                // Files without question text ignore the click. The adapter's context must be a
                // FragmentActivity, or the cast throws. A missing resolution date becomes "" and a
                // missing comment list becomes empty.
                if (!file.question.isNullOrEmpty()) {
                    QuestionFileDialog.newInstance(
                        file.question,
                        file.latestResolutionDate ?: "",
                        file.commentFileInfo ?: arrayListOf()
                    )
                        .show((adapter.context as FragmentActivity).supportFragmentManager, "QuestionFileDialog")
                }
            }
        }
    }
}
