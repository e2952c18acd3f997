/*
 * Draws each FileItem in the upload grid: its name, plus an icon chosen by file extension, or the
 * raw path as text when the path does not end in pdf, docx, xls or xlsx. It works through the
 * owning ChUploadFileView instead of its own data, deleting through that view's list and adapter
 * and starting downloads through it.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback2.singleClick
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.FileItem
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder

class UploadFileAdapter(
    private val uploadFileView: ChUploadFileView,
    context: Context,
    list: MutableList<FileItem>
) : BaseRecyclerAdapter<FileItem>(context, list, R.layout.upload_file_item) {
    /**
     * The extension check is case-sensitive and looks only at how the path ends, so report.PDF or
     * a.doc falls into the text branch.
     */
    override fun onBind(holder: BaseRcvHolder, t: FileItem, position: Int) {
        val ivFileType = holder.findView<ImageView>(R.id.ivFileType)
        val ivDelete = holder.findView<ImageView>(R.id.iv_delete)
        val rlItemContainer = holder.findView<RelativeLayout>(R.id.rlItemContainer)
        val tvValue = holder.findView<TextView>(R.id.tvSpecialValue)
        holder.findView<TextView>(R.id.tvFileName)?.text = t.fileName
        //根据格式设置icon
        if (t.path.endsWith("pdf")) {
            rlItemContainer?.visibility = View.VISIBLE
            tvValue?.visibility = View.GONE
            ivFileType?.setImageResource(R.mipmap.ic_task_file_pdf)
        } else if (t.path.endsWith("docx")) {
            rlItemContainer?.visibility = View.VISIBLE
            tvValue?.visibility = View.GONE
            ivFileType?.setImageResource(R.mipmap.ic_task_file_word)
        } else if (t.path.endsWith("xls") || t.path.endsWith("xlsx")) {
            rlItemContainer?.visibility = View.VISIBLE
            tvValue?.visibility = View.GONE
            ivFileType?.setImageResource(R.mipmap.ic_task_file_excel)
        } else {
            // Unrecognised types hide the icon container, so only the path text is visible and the
            // icon's download click cannot be reached.
            rlItemContainer?.visibility = View.GONE
            tvValue?.visibility = View.VISIBLE
            tvValue?.setText(t.path)
        }

        ivDelete?.singleClick {
            // The item is removed at the position captured when the row was bound, and then the
            // whole grid is redrawn, which binds every row again.
            uploadFileView.getList().removeAt(position)
            uploadFileView.getAdapter().notifyDataSetChanged()
        }

        // A tap only starts a download when the path starts with "http", as checked in
        // ChUploadFileView's downloadFile.
        ivFileType?.singleClick {
            // 点击文件项的下载操作
            uploadFileView.startDownload(t.path, t.fileName)
        }
    }
}
