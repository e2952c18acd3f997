/*
 * Builds a form field that holds a list of attached files in a four-column grid, plus an optional
 * horizontal row of preset option buttons chosen by flags on the bound ViewColumn. bindViews
 * creates the grid adapter over a shared list. setData fills the option row, setValue restores
 * files or a checked option from a saved ColumnValue, and getValue turns them back into one. The
 * grid's visibility works as the mode switch: when it is visible the field reports files, and when
 * it is hidden it reports the checked option. UploadFileAdapter reads and changes the same list
 * through getList and getAdapter, and calls startDownload when a file icon is tapped.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.singleClick
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.FileItem
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownLoadFileUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import java.io.File

@SuppressLint("NotifyDataSetChanged")
class ChUploadFileView(context: Context) : BaseView(context), BaseRecAdapter.ItemClickListener {


    /**
     * Its visibility decides whether getValue reports files or the checked option, and whether the
     * select-file button reacts at all.
     */
    private lateinit var recyclerView: RecyclerView

    private lateinit var tvSelectFile: TextView

    /**
     * This is nullable, so every use goes through ?. and nothing happens when the layout has no
     * rv_group view.
     */
    private var rvGroup: RecyclerView?=null


    private var checkOptionAdapter: CheckOptionAdapter?=null

    /**
     * This list is created in bindViews and handed to UploadFileAdapter, so changes here show in
     * the grid once the adapter is notified; setValue and addFiles only append to it.
     */
    private lateinit var list: MutableList<FileItem>

    private lateinit var adapter: BaseRecyclerAdapter<FileItem>


    override fun getLayoutId(): Int {
        return R.layout.upload_file_layout
    }

    /**
     * Does nothing when no column is bound. Otherwise it builds a new option list in the fixed
     * order NA, ND, UK, UC, one button for each flag equal to 1, so a column with na=1 and uc=1
     * gives two buttons.
     */
    private fun initOptions() {
        val viewColumn = getViewColumn() ?: return
        val options = mutableListOf<OptionStateBean>()

        // 根据 viewColumn 的字段决定是否添加对应选项
        if (viewColumn.na == 1) {
            options.add(OptionStateBean("NA"))
        }
        if (viewColumn.nd == 1) {
            options.add(OptionStateBean("ND"))
        }
        if (viewColumn.uk == 1) {
            options.add(OptionStateBean("UK"))
        }
        if (viewColumn.uc == 1) {
            options.add(OptionStateBean("UC"))
        }

        checkOptionAdapter?.setData(options)
    }

    override fun initViews() {

    }

    /**
     * Creates list, adapter and checkOptionAdapter, which setData, setValue and addFiles all use;
     * initOptions does nothing while checkOptionAdapter is still null.
     */
    override fun bindViews(view: View) {
        list = mutableListOf()
        setTvTitle(view.findViewById<TextView>(R.id.tv_title))
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        tvSelectFile = view.findViewById<TextView>(R.id.tv_select_file)!!
        rvGroup = view.findViewById(R.id.rv_group)
        initOptionRecycler()

        adapter = UploadFileAdapter(this, context, list)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, Utils.dip2px(8f), false))
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter

        tvSelectFile.singleClick {
            // Picking files only works while the grid is shown, that is, while no option hides it,
            // and only when the column is neither a special type nor unclickable; parseListener
            // does the actual picking and receives this view.
            if (recyclerView.visibility == View.VISIBLE) {
                if (!isSpecialColumnType() && !isUnClickable()) {
                    parseListener?.onUploadFileSelected(this)
                }
            }
        }
    }

    /**
     * 初始化多选按钮
     */
    private fun initOptionRecycler() {
        val ml = LinearLayoutManager(context)
        ml.orientation = LinearLayoutManager.HORIZONTAL
        rvGroup?.layoutManager = ml
        checkOptionAdapter = CheckOptionAdapter()
        // Option clicks come back to this view's onItemClick, which shows or hides the file grid.
        checkOptionAdapter?.setItemClickListenerNonNull(this)
        rvGroup?.adapter = checkOptionAdapter
    }


    /**
     * Two separate steps build the value. With the grid hidden, a checked option that
     * FormFieldHelper treats as unusual content is formatted and used as both value and key. With
     * the grid visible and at least one file, the comma-joined paths and names are used instead.
     * If neither case applies, both stay empty strings.
     */
    override fun getValue(): ColumnValue {
        val value = checkOptionAdapter?.getCheckedOption()?.optionStr ?: ""
        var inputValue = ""
        var inputKey = ""
        if (recyclerView.visibility != VISIBLE) {
            // 判断是否为异常值内容
            if (FormFieldHelper.isUnNormalContent(value) && checkOptionAdapter?.getData()?.isNotEmpty() == true) {
                // 如果是UI选项（NA, ND, UK等），使用 formatReportValue 转换
                inputValue = FormFieldHelper.formatReportValue(value, getViewColumn())
                inputKey = FormFieldHelper.formatReportValue(value, getViewColumn())
            }
        }

        if (adapter.data.size > 0) {
            if (recyclerView.visibility == VISIBLE) {
                val sbInKey = StringBuffer()
                val sbInName = StringBuffer()
                // Items are joined with commas and no trailing comma: paths a.pdf and b.xls give
                // inputValue "a.pdf,b.xls", and the names go to inputKey in the same order.
                adapter.data.forEachIndexed { index, fileItem ->
                    if (index == adapter.data.size - 1) {
                        sbInKey.append(fileItem.path)
                        sbInName.append(fileItem.fileName)
                    } else {
                        sbInKey.append(fileItem.path + ",")
                        sbInName.append(fileItem.fileName + ",")
                    }
                }
                inputValue = sbInKey.toString()
                inputKey = sbInName.toString()
            }
        }

        // Column metadata comes from the bound ViewColumn; isRequired and columnInputType fall
        // back to 0 when no column is bound.
        return ColumnValue(
            getViewColumn()?.id,
            getViewColumn()?.mapName,
            getViewColumn()?.enName,
            getViewColumn()?.columnName,
            getViewColumn()?.isRequired ?: 0,
            getViewColumn()?.columnInputType ?: 0,
            inputValue,
            inputKey,
            "",
            mutableListOf()
        )
    }

    override fun setData(viewColumn: ViewColumn) {

        super.setData(viewColumn)
        initOptions() // 在设置数据后，初始化选项
    }

    /**
     * Works in reverse of getValue. An unusual-content value, when options exist, only checks the
     * matching option and returns. Otherwise the paths in inputValue become FileItems appended to
     * list, with names taken from inputKey by position.
     */
    override fun setValue(columnValue: ColumnValue) {
        val inputValue = columnValue.inputValue ?: ""
        val inputKey = columnValue.inputKey ?: ""

        // 判断是否为保留关键字
        if (FormFieldHelper.isUnNormalContent(inputValue) && checkOptionAdapter?.getData()?.isNotEmpty() == true) {
            // 如果是系统预设选项（NA, ND 等），转换后显示
            val displayValue = FormFieldHelper.formatDisplayValue(inputValue, getViewColumn())
            selectMatchingOption(displayValue)
            return
        }

        if (inputValue.isNotEmpty()) {
            // 根据 inputValue 的内容决定如何处理
            val fileItems = mutableListOf<FileItem>()

            // 如果 inputValue 包含逗号分隔的多个文件路径
            if (inputValue.contains(",")) {
                // Empty pieces are dropped, so "a.pdf,,b.pdf," gives two items; their names start
                // empty and are filled in below.
                val filePaths = inputValue.split(",").filter { it.isNotEmpty() }
                filePaths.forEach { path ->
                    val fileItem = FileItem(path, "")
                    fileItems.add(fileItem)
                }
                // 如果 inputKey 也包含逗号分隔的多个文件名，则分别设置
                if (inputKey.contains(",")) {
                    // Names are matched to paths by index, and names beyond the number of paths
                    // are ignored.
                    val fileNames = inputKey.split(",")
                    for (i in 0 until fileNames.size) {
                        if (i < fileItems.size - 1 + 1) { // 确保索引在有效范围内
                            fileItems[i].fileName = fileNames[i]
                        }
                    }
                }
            } else {
                // 单个文件路径
                val fileItem = FileItem(inputValue, inputKey)
                fileItems.add(fileItem)
            }

            // Items are added to whatever list already holds.
            list.addAll(fileItems)
            if (::adapter.isInitialized) {
                adapter.notifyDataSetChanged()
            }
        }

        // A file value normally matches no option, so this just unchecks every option; if a value
        // equals an option name, that option is still checked and the grid is hidden.
        selectMatchingOption(inputValue)
    }

    /**
     * 根据输入值选择匹配的选项按钮并显示
     * 逻辑：存在匹配的操作项则关闭上传文件功能
     */
    private fun selectMatchingOption(inputValue: String?) {
        if (inputValue.isNullOrEmpty()) {
            // 清除所有选择状态
            checkOptionAdapter?.clearAllChecked()
            return
        }

        // Each option is compared to inputValue by exact, case-sensitive equality, and every
        // option that does not match is unchecked.
        var hasMatch = false
        // 更新选项数据
        val options = checkOptionAdapter?.getData()
        options?.forEach { option ->
            if (option.optionStr != null && option.optionStr!!.isNotEmpty() && option.optionStr == inputValue) {
                option.isChecked = true
                hasMatch = true
            } else {
                option.isChecked = false
            }
        }

        checkOptionAdapter?.setData(options)
        // 如果有匹配的选项，关闭上传文件功能
        if (hasMatch) {
            rvGroup?.visibility = VISIBLE
            recyclerView.visibility = GONE
        }
    }

    /**
     * 开始下载的方法，在 Adapter 中被调用
     */
    fun startDownload(url: String, fileName: String) {
        downloadFile(url, fileName)
    }

    /**
     * 获取 Adapter 的 getter 方法，供 Adapter 访问
     */
    fun getAdapter(): BaseRecyclerAdapter<FileItem> {
        // UploadFileAdapter removes items through getList and then redraws through this adapter.
        return adapter
    }

    /**
     * 获取列表的 getter 方法，供 Adapter 访问
     */
    fun getList(): MutableList<FileItem> {
        return list
    }

    /**
     * 下载文件的方法
     */
    private fun downloadFile(filePath: String, fileName: String) {
        // Only paths starting with "http" are downloaded, which covers https as well; local paths
        // do nothing.
        if (filePath.isNotEmpty() && filePath.startsWith("http")) {
            val progressDialog = ProgressDialog(context)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog.setTitle("正在下载")
            progressDialog.setMessage("请稍后...")
            // The dialog cannot be cancelled, and only the success or failure callback closes it;
            // onDownloading leaves the progress bar unchanged.
            progressDialog.show()
            progressDialog.setCancelable(false)
            DownLoadFileUtil().download(
                filePath,
                Constants.PDF_FOLDER,
                fileName,
                0,
                object : DownLoadFileUtil.OnDownloadListener {
                    override fun onDownloadSuccess(file: File?) {
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        val index = file!!.absolutePath.lastIndexOf("/")
                        // The toast shows eight characters before the last slash plus the file
                        // name, e.g. /sdcard/pdfdocs/a.pdf has its last slash at 15, so the
                        // substring starts at 7 and gives "/pdfdocs/a.pdf".
                        val show = file.absolutePath.substring(index - 8)
                        ToastUtils.showToast("下载成功，文件地址：$show")
                    }

                    override fun onDownloading(progress: Int) {

                    }

                    override fun onDownloadFailed(e: Exception?) {
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        ToastUtils.showToast("下载失败，请重试...")
                    }
                })
        }
    }

    // 处理Option点击事件
    override fun onItemClick(position: Int) {
        // Column type 7 shows the only_read message and leaves the options unchanged.
        if (getViewColumn()?.columnType ==7){
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }
        // After the toggle, a checked option hides the file grid so that getValue reports the
        // option; unchecking it shows the grid again so that files are reported.
        checkOptionAdapter?.toggleCheck(position)
        val optionStateBean = checkOptionAdapter?.getItem(position)
        if (optionStateBean != null) {
            if (optionStateBean.isChecked) {
                L.d("optionTag", "isChecked:${optionStateBean.isChecked}")
                recyclerView.visibility = View.GONE
            } else {
                L.d("optionTag", "isChecked:${optionStateBean.isChecked}")
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 添加文件并刷新UI
     */
    fun addFiles(fileItems: List<FileItem>) {
        // Appends the files and redraws the whole grid; list and adapter must already exist, so
        // bindViews has to run first.
        list.addAll(fileItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * 刷新指定文件项的UI显示
     */
    fun refreshItem(fileItem: FileItem) {
        if (list.isNotEmpty()) {
            // indexOf relies on FileItem equality; an item that is not in list gives -1, and then
            // nothing is redrawn.
            val index = list.indexOf(fileItem)
            if (index >= 0 && index < list.size) {
                adapter.notifyItemRangeChanged(index, 1)
            }
        }
    }
}
