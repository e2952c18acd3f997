/*
 * Lets the user pick one PDF, Word or Excel document from the device's media store and returns it
 * to the calling screen. init binds the views, sets up the toolbar and list, then loads PDFs. Each
 * tab selection reloads the list with the MIME type at that tab's index. Loading queries
 * MediaStore on the IO dispatcher and fills the shared files list on the main thread, which the
 * adapter renders. The confirm button returns the file at selectedPosition.
 */
package com.lordator.red.trail.ui.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityScanFileBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.MyViewUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.google.android.material.tabs.TabLayout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanFileActivity : BaseActivity() {

    private var adapter: BaseRecyclerAdapter<File>? = null
    /**
     * The adapter holds this same list instance, so it is changed in place and only on the main
     * thread.
     */
    private var files = mutableListOf<File>()
    /**
     * Kept so a new load can cancel the previous one, which stops a slower earlier query from
     * appending stale results.
     */
    private var loadJob: Job? = null
    private lateinit var binding: ActivityScanFileBinding
    /**
     * Index into files; -1 means nothing is selected, and the confirm button refuses to proceed
     * then.
     */
    private var selectedPosition = -1

    private lateinit var headBinding: LayoutHeadViewBinding

    private fun bindView() {
        // Reads the first child of the content view, so the layout must already be set as content
        // before this runs.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!
        val rootView = contentView.getChildAt(0)
        binding = ActivityScanFileBinding.bind(rootView)
        // 取出 toolbar 的父布局后手动 bind
        val headView = rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(headView)
    }

    // 便捷访问
    private fun getToolbar() = headBinding.toolbar
    private fun getTv_title() = headBinding.tvTitle
    private fun getTvRight() = headBinding.tvRight

    //支持的 MIME 类型列表
    private val mimeTypes = mutableListOf(
        "application/pdf",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )


    override fun getLayoutId(): Int = R.layout.activity_scan_file

    @RequiresApi(Build.VERSION_CODES.R)
    override fun init() {
        // Must run first, because the toolbar and adapter setup read the bindings.
        bindView()
        initToolbar()
        initAdapter()
        loadFiles()
    }

    override fun initEvent() {
        getTabLayout().addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @RequiresApi(Build.VERSION_CODES.R)
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Cleared because the list is about to be replaced, so an old index could
                    // point at another file.
                    selectedPosition = -1
                    // 根据 position 调用对应的 load 方法
                    loadFiles(mimeTypes[it.position])
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) { /* 什么都不做 */
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { /* 什么都不做 */
            }
        })

    }

    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.R)
    private fun loadFiles(type: String = "application/pdf") {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            // 开始加载前清空旧数据
            withContext(Dispatchers.Main) {
                // Old rows are removed and the adapter is notified before the query, so the list
                // never shows results from the previous type.
                files.clear()
                adapter?.notifyDataSetChanged()
                showDialogLoad()
            }

            // 构造投影和参数
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE
            )
            // Exact match on one MIME type, passed through the placeholder rather than spliced
            // into the SQL.
            val selection = "${MediaStore.Files.FileColumns.MIME_TYPE}= ?"
            val selectionArgs = arrayOf(type)
            val sort = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

            // A null cursor skips the block and leaves the list empty; use closes the cursor even
            // if reading throws.
            contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                selectionArgs,
                sort
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Rows are collected off the main thread and added to files in one step on the
                    // main thread.
                    val result = mutableListOf<File>()
                    do {
                        // The extension check is case-sensitive, so a file named report.PDF has
                        // extension PDF and is dropped.
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                        val file = File(path)
                        // 再次校验存在性、可读性
                        if (file.exists() && file.canRead() && (file.extension in listOf(
                                "pdf",
                                "doc",
                                "docx",
                                "xls",
                                "xlsx"
                            ))
                        ) {
                            result.add(file)
                        }
                    } while (cursor.moveToNext())
                    withContext(Dispatchers.Main) { files.addAll(result) }
                }
            }

            // 回传数据到主线程
            withContext(Dispatchers.Main) {
                // 关闭进度条
                dismissDialogLoad()
                // 刷新列表
                adapter?.notifyDataSetChanged()
                // Runs after the refresh, so an empty list shows the placeholder text.
                MyViewUtils.setEmptyView(this@ScanFileActivity, getFileRecycler(), "暂无数据")
            }
        }
    }


    private fun getFileRecycler() = binding.fileList

    /**
     * Chooses the icon by filename suffix, e.g. notes.docx ends with .docx and gets the Word icon;
     * unmatched names get the unknown icon.
     */
    private fun resolveIconRes(file: File): Int {
        val fileName = file.name
        when {
            fileName.endsWith(".pdf") -> return R.mipmap.ic_task_file_pdf
            fileName.endsWith(".doc") || fileName.endsWith(".docx") -> return R.mipmap.ic_task_file_word
            fileName.endsWith(".xls") || fileName.endsWith(".xlsx") -> return R.mipmap.ic_task_file_excel
            else -> return R.mipmap.ic_task_file_unknown
        }
    }

    fun getTabLayout(): TabLayout = binding.tabLayout

    private fun initAdapter() {
        adapter = object :
            BaseRecyclerAdapter<File>(this, files, R.layout.item_select_file_layout) {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: File, position: Int) {
                holder.findView<TextView>(R.id.tvFileName).text = t.name
                holder.findView<TextView>(R.id.tvFileSize).text =
                    "文件大小：${Utils.getFileSizeWithUnit(t)}"
                holder.findView<ImageView>(R.id.ivIcon).setImageResource(resolveIconRes(t))
                // The selection marker is driven only by comparing against selectedPosition, so
                // every rebind redraws it correctly.
                holder.findView<ImageView>(R.id.rbSelect).isSelected = selectedPosition == position
                holder.itemView.setOnClickListener {
                    selectedPosition = position
                    // A full refresh is needed so the previously selected row also loses its
                    // marker.
                    notifyDataSetChanged()
                }
            }
        }
        getFileRecycler().adapter = adapter
    }

    private fun initToolbar() {
        getToolbar().setNavigationIcon(R.drawable.ac_default_back)
        getToolbar().title = ""
        setSupportActionBar(getToolbar())
        getTv_title().text = this.getString(R.string.select_file_str)
        getTvRight().visibility = View.VISIBLE
        getTvRight().text = this.getString(R.string.confirm)
        getTvRight().setOnClickListener {
            val intent = Intent()
            if (selectedPosition == -1) {
                ToastUtils.showToast("请选择文件")
                return@setOnClickListener
            }
            // If the index falls outside the list, the result is still RESULT_OK but has no file
            // extra.
            if (selectedPosition in 0..(files.size - 1)) {
                intent.putExtra("file", files[selectedPosition])
            }
            setResult(RESULT_OK, intent)
            finish()
        }
        // Finishing without setResult leaves the caller with the default canceled result.
        getToolbar().setNavigationOnClickListener { finish() }
    }
}
