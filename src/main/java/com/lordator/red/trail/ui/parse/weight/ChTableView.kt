/*
 * Shows a table form control as a list of rows, each row holding one value per configured column.
 * setData picks the mode: without a table title rows are added one by one, and with one the rows
 * are prebuilt from the titles and the table is a "flip" table. setValue and setOcrValue check
 * incoming rows against their warning limits, drop empty fields in non-flip mode, and merge the
 * rows into the adapter by rowid. Adding or editing a row goes out through
 * parseListener.onTableColumnChanged, and the edited row comes back through setResultData.
 * getValue rebuilds every adapter row against the flattened column configuration before returning
 * it.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import app.zenvira.GsonHelper
import app.showhide.ShowHideHolder
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.adapter.TableRecycleListAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.flyco.dialog.widget.ActionSheetDialog
import java.util.UUID

/**
 * 展示表单control 的封装
 */

@SuppressLint("ViewConstructor")
class ChTableView(context: Context) : BaseView(context), TableRecycleListAdapter.OnItemChildClickListener {

    /**
     * Set in bindViews, so they are null before that; every use goes through a safe call.
     */
    private  var recyclerView: RecyclerView? = null
    private  var rlAdd: LinearLayout? = null
    private  var tvAdd: TextView? = null

    /**
     * 标志该列是否有翻番项目
     */
    private var isFlipTable = false

    /**
     * Created in initRecycler; its data list is the live set of rows that getValue, setOcrValue,
     * updateReferenceRanges and the click handlers read and change in place.
     */
    private var mAdapter: TableRecycleListAdapter? = null

    //获取表格数据不提交结果
    private var isGetTableNoSubmit = false

    //提示dialog
    private var tipDialog: ActionSheetDialog? = null

    /**
     * Holds the entity given to setShowHideEntity; childFieldVisibilityForNewRow reads it back
     * through getEntityCopy.
     */
    private val showHideHolder = ShowHideHolder()
    override fun initListeners() {
        super.initListeners()
        // Wires the adapter only if initRecycler has already created it; with a null adapter the
        // call is skipped.
        mAdapter?.setItemChildClickListener(this)
        // Clicks on the add row within 300 ms of the last recorded click are dropped by
        // ThrottledClickListener.
        rlAdd?.let { it.setOnClickListener(ThrottledClickListener(it, 300, this)) }
    }

    /**
     * 列表数据转换[根据合理值范围设置状态]
     */
    fun prepareInputTable(columnValue: ColumnValue): MutableList<InputTableValueBean>? {
        //判断表格数据是否存在
        L.d("tableTag", "InputTableValue:${columnValue.inputTableValue == null}")
        // A null table returns null, and setOcrValue then leaves the current rows untouched.
        val leftTableValue = columnValue.inputTableValue
        if (leftTableValue == null) {
            return null
        }
        // The lookup list holds the top-level columns plus all nested hidden columns, sorted and
        // deduplicated by id.
        val recursionColumn = flattenColumns(viewColumn?.tableColumn)
        L.d("tableTag", "columnValue:${GsonHelper.getInstance().toJsonSafe(columnValue)}")
        L.d("tableSortTag", "setValue-recursionColumn:$columnValue")
        for (tableIt in leftTableValue) {
            L.d("afterValueTag", "tableIt:${tableIt.rowid}")
            L.d("afterValueTag", "-------------------start-----------------------")
            //根据子项检测正常值是否合理
            var isShowTips = false
            // Each field with a matching column gets the column name as both display name and
            // field name; one field outside its limits marks the whole row.
            tableIt.fieldCollection?.forEach {
                val viewColumn = findColumnById(it.fieldID, recursionColumn)
                if (viewColumn != null) {
                    it.fieldDisplayName = viewColumn.columnName
                    it.fieldName = viewColumn.columnName
                    val afterValue = isOutOfRange(viewColumn, it)
                    L.d("afterValueTag", "afterValue:${afterValue}")
                    if (afterValue) {
                        isShowTips = true
                    }
                }
            }
            L.d("afterValueTag", "isShowTips:${isShowTips}")
            // The status list is reused or created and always cleared, so a row ends with either
            // no status or exactly one out-of-range marker, recomputed on every call.
            var statusList = tableIt.statusList
            if (statusList == null) {
                statusList = ArrayList()
            }
            statusList.clear()
            if (isShowTips) {
                val statusBean = StatusBean()
                statusBean.statusColor = "#FF7E30"
                statusBean.statusDes = "不在合理值范围"
                statusList.add(statusBean)
            }
            // Rows get a random UUID when they have no rowid, so that findMatchingRow can pair
            // them with adapter rows later.
            if (tableIt.rowid.isNullOrEmpty()) {
                tableIt.rowid = UUID.randomUUID().toString()
            }
            tableIt.statusList = statusList
            L.d("afterValueTag", "-------------------end-----------------------")
        }
        L.d("tableFlipTag", "tableFlip:${isFlipTable},inputTableValue:${leftTableValue}")
        // Only non-flip tables are pruned. For example, a row with one field whose inputValue is
        // "5" and one field with no image, key, value or unit keeps only the first field; a row
        // left with no fields is removed.
        if (!isFlipTable) {
            val iterator = leftTableValue.iterator()
            while (iterator.hasNext()) {
                val tableBean = iterator.next()
                val fields = tableBean.fieldCollection
                //检查每一行数据是否存在图片 有效值 检查值 单位
                if (!fields.isNullOrEmpty()) {
                    val iterator2 = fields.iterator()
                    while (iterator2.hasNext()) {
                        val field = iterator2.next()
                        //输入类型为70的字段不删除
                        if (field.inputImg.isNullOrEmpty() && field.inputKey.isNullOrEmpty() && field.inputValue.isNullOrEmpty() && field.currentUnit.isNullOrEmpty() && field.fieldInputType != 70) {
                            iterator2.remove()
                        }
                    }
                }
                //如果没有填写任何数据则不保存
                if (fields.isNullOrEmpty() || tableBean.rowid.isNullOrEmpty()) {
                    iterator.remove()
                }
            }
        }
        // This is the same list object as columnValue.inputTableValue, changed in place.
        return leftTableValue
    }

    /**
     * 判断必填项是否填写（非空）
     */
    override fun isRequired(): Boolean {
        // When isCommitAfter is set the required check always passes; otherwise the base rule
        // applies.
        return if (isCommitAfter) {
            false
        } else super.isRequired()

    }


    /**
     * 判断表格是否有翻
     */
    val isFlip: Boolean
        get() = isFlipTable

    /**
     * 设置展示隐藏配置
     */
    fun setShowHideEntity(showHideEntity: ShowHideEntity) {
        showHideHolder.setEntity(showHideEntity)
    }

    /**
     * @param position 行位置
     */
    fun setResultData(inputTableValueBean: InputTableValueBean, position: Int) {
        //根据子项id获取其余子项的检测值
        val fieldColumn = inputTableValueBean.fieldCollection
        //追加设置合理值的状态
        val recursionColumn = flattenColumns(viewColumn?.tableColumn)
        L.d("tableSortTag", "setResultData-recursionColumn:$recursionColumn")
        //根据子项检测正常值是否合理
        var isShowTips = false
        // Same range check as prepareInputTable, but for the single row that came back from the
        // editor.
        fieldColumn?.forEach {
            val viewColumn = findColumnById(it.fieldID, recursionColumn)
            if (viewColumn != null) {
                it.fieldDisplayName = viewColumn.columnName
                it.fieldName = viewColumn.columnName
                val afterValue = isOutOfRange(viewColumn, it)
                L.d("afterValueTag", "afterValue:${afterValue}")
                if (afterValue) {
                    isShowTips = true
                }
            }
        }
        L.d("tableResultTag", "inputTableValueBean:${inputTableValueBean}")
        // The status list is rebuilt from scratch, so the marker goes away once every field is
        // back within its limits.
        var statusList = inputTableValueBean.statusList
        if (statusList == null) {
            statusList = ArrayList()
        }
        statusList.clear()
        if (isShowTips) {
            val statusBean = StatusBean()
            statusBean.statusColor = "#FF7E30"
            statusBean.statusDes = "不在合理值范围"
            statusList.add(statusBean)
        }
        // If the adapter has a row at this position, that row keeps its own rowid and title and
        // only takes the new fields and status. Otherwise the bean is appended as local data.
        val selectLastItem = mAdapter?.getItem(position)
        if (selectLastItem != null) {
            selectLastItem.statusList = statusList
            selectLastItem.fieldCollection = fieldColumn
            mAdapter?.refreshItem(selectLastItem)
        } else {
            mAdapter?.let {
                inputTableValueBean.statusList = statusList
                // Local rows are the ones onDataItemClick offers to delete instead of disabling.
                inputTableValueBean.isLocalData = true
                it.addItemData(inputTableValueBean)
            }
        }
        // Recalculation runs after each result unless isGetTableNoSubmit is set.
        if (!isGetTableNoSubmit) {
            submitCalculation()
        }
    }

    /**
     * 设置参考值范围
     */
    fun updateReferenceRanges(isOutSideHospital: Boolean = false, rangeValues: List<RangeBean.RangesBean>?) {
        // Fields are changed in place on the adapter rows; no adapter refresh is made here.
        val lists = mAdapter?.data
        // Outside-hospital mode only touches input types 9, 29 and 26: both limits become "" and
        // refType becomes "3". All other fields keep their values.
        if (isOutSideHospital) {
            lists?.forEach { table ->
                table.fieldCollection?.forEach { field ->
                    if (field.fieldInputType == 9 || field.fieldInputType == 29 || field.fieldInputType == 26) {
                        field.refHigh = ""
                        field.refLow = ""
                        field.refType = "3"
                    }
                }
            }
        } else {
            // Every field takes its limits from the first range whose id equals its fieldID; with
            // no match or a null list, all three values become null.
            lists?.forEach { table ->
                table.fieldCollection?.forEach { field ->
                    val range = rangeValues?.firstOrNull { it.id == field.fieldID }
                    field.refHigh = range?.maxValue
                    field.refLow = range?.minValue
                    field.refType = range?.valueType
                }
            }
        }
    }


    override fun onDataItemClick(itemPosition: Int) {
        //删除数据
        val lists = mAdapter?.data ?: return
        // Indexing the list needs a valid itemPosition.
        val selectLastItem = lists[itemPosition] ?: return
        // Local rows can be deleted after confirmation, while rows that came from setValue are
        // only marked invalid or valid again.
        if (selectLastItem.isLocalData) {
            CommonDialog.showNoTitleConfirmDialog(context,
                "是否删除该数据？",
                arrayOf("取消", "删除"),
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        // After removal, getItem(itemPosition) gives the row that has moved into
                        // that slot, or whatever the adapter returns past the end, and the
                        // listener receives that.
                        mAdapter?.removeItem(itemPosition)
                        parseListener?.onTableValueChanged(
                            this@ChTableView,
                            mAdapter?.getItem(itemPosition)
                        )
                    }

                    override fun onCancel() {}
                })
        } else {
            // The prompt depends on the current state: isInvalid == 1 shows the restore text, and
            // any other value shows the disable text.
            val isInvalidData = if (selectLastItem.isInvalid == 1) context.getString(R.string.restore_data_enable) else context.getString(R.string.set_data_disable)
            CommonDialog.showNoTitleConfirmDialog(
                context,
                isInvalidData,
                listener = ConfirmInvalidListener(selectLastItem, this, itemPosition)
            )
        }

    }

    /**
     * 底部子控件点击事件
     */
    override fun onChildClick(mparentPosition: Int, minnerPosition: Int) {
        // Editing an existing row passes the row and its adapter index to the listener.
        val selectLastItem = mAdapter?.getItem(mparentPosition) ?: return
        //编辑多列表的子项item
        parseListener?.onTableColumnChanged(
            this@ChTableView,
            viewColumn,
            selectLastItem,
            mparentPosition
        )

    }

    /**
     * Exposes the configuration stored by setShowHideEntity through the holder's getEntityCopy.
     */
    val childFieldVisibilityForNewRow: ShowHideEntity?
        get() = showHideHolder.getEntityCopy()

    /**
     * 设置表头
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshTableTitles() {
        // Builds one empty row per title. Each row holds one ColumnValue per top-level tableColumn
        // only; hidden columns are not included here.
        val lists = ArrayList<InputTableValueBean>()
        val titles = ArrayList<String>()
        val tableTitle = viewColumn?.tableTitle
        L.d("tableFlipTag", "tableTitle:${tableTitle}")
        if (!tableTitle.isNullOrEmpty()) {
            // A plain comma split: "Left,Right" gives two rows titled "Left" and "Right", and "A,"
            // gives "A" and an empty title.
            if (tableTitle.contains(",")) {
                titles.addAll(tableTitle.split(","))
            } else {
                titles.add(tableTitle)
            }
            L.d("tableFlipTag", "titles:${titles.size}")
            titles.forEach {
                val table = InputTableValueBean()
                val fieldCollection = ArrayList<ColumnValue>()
                viewColumn?.tableColumn?.forEach { column ->
                    val columnValue = ColumnValue()
                    columnValue.fieldID = column.id
                    columnValue.fieldDisplayName = column.columnName
                    // Here fieldName is the column's mapName, while prepareInputTable and
                    // setResultData later overwrite it with columnName.
                    columnValue.fieldName = column.mapName
                    fieldCollection.add(columnValue)
                }
                table.fieldCollection = fieldCollection
                table.title = it
                if (table.rowid.isNullOrEmpty()) {
                    table.rowid = UUID.randomUUID().toString()
                }
                L.d(
                    "tableFlipTag",
                    "title:${table.title},FieldCollection${table.fieldCollection}"
                )
                lists.add(table)
            }
        }
        L.d("tableFlipTag", "titles:${titles},lists${lists}")
        // There is one row per title, so rows and titles pair up by index.
        if (titles.size == lists.size) {
            mAdapter?.setDataWithTitles(lists, titles)
        } else {
            mAdapter?.setData(lists)
        }
    }

    override fun initViews() {
        initRecycler()
    }

    /**
     * 根据字段id递归查找列配置
     */
    fun findColumnById(fieldId: String?, recursionColumn: List<ViewColumn>): ViewColumn? {
        // The search is depth first: the column itself, then its tableColumn children, then its
        // hiddenColumn children, and the first match wins. A null or empty fieldId never matches.
        for (column in recursionColumn) {
            if (!fieldId.isNullOrEmpty()) {
                if (!column.id.isNullOrEmpty() && column.id == fieldId) {
                    return column
                }
            }
            if (!column.tableColumn.isNullOrEmpty()) {
                val subColumn = findColumnById(fieldId, column.tableColumn!!)
                if (subColumn != null) {
                    return subColumn
                }
            }
            if (!column.hiddenColumn.isNullOrEmpty()) {
                val hiddenColumn = findColumnById(fieldId, column.hiddenColumn!!)
                if (hiddenColumn != null) {
                    return hiddenColumn
                }
            }

        }
        return null
    }

    /**
     * Limits are strings, and "0" or empty means no limit on that side. For example, with max
     * "120" and min "60", an input of "130" or "50" is out of range while "90" is not. Empty
     * input, or text that isUnnormalTextExact reports, is never flagged.
     */
    fun isOutOfRange(mViewColumn: ViewColumn, value: ColumnValue): Boolean {
        var isUnNormal = false
        //上限警告值
        val max = mViewColumn.maxWarnvalue
        //下限 警告值
        val min = mViewColumn.minWarnvalue
        // With neither limit set there is nothing to compare against.
        if ((max.isNullOrEmpty() || max == "0") && (min.isNullOrEmpty() || min == "0")) {
            return false
        }
        val inputValue = value.inputValue
        if (inputValue.isNullOrEmpty()) {
            return false
        }
        //跳过无法比较的文本值
        val unnormalTextExact = ColumnValueHelper.isUnnormalTextExact(inputValue)
        if (unnormalTextExact) {
            return false
        }

        //超过上限 警告
        if (max != null) {
            if (max != "0" && isGreaterThan(inputValue, max)) {
                isUnNormal = true
            }
        }
        //超过下限 警告
        if (min != null) {
            if (min != "0" && isLessThan(inputValue, min)) {
                isUnNormal = true
            }
        }
        return isUnNormal
    }

    /**
     * Rebuilds the row's fields in column order, one ColumnValue per column, with the
     * configuration taken from the column and the entered data taken from the field with the same
     * id. Fields without a column are dropped, and columns without data get an empty entry.
     */
    fun fillTableValue(inputTableValue: InputTableValueBean, recursionColumns: List<ViewColumn>):InputTableValueBean{
        //判断表格数据是否存在
        L.d("tableSortTag", "getViewTableConfig-tableValueBean:${inputTableValue.rowid}")
        val fieldCollection = ArrayList<ColumnValue>()
        //准备单行对象值
        recursionColumns.forEach {
            val row = ColumnValue()
            row.isRequired = it.isRequired
            row.fieldDisplayName = it.columnName
            row.enName = it.enName
            row.columnName = it.columnName
            row.fieldID = it.id
            row.fieldInputType = it.columnInputType
            row.fieldName = it.mapName
            val targetValue = findFieldValue(it,inputTableValue.fieldCollection)
            if (targetValue!=null){
                row.currentUnit=targetValue.currentUnit
                row.inputKey=targetValue.inputKey
                row.inputImg=targetValue.inputImg
                row.inputValue=targetValue.inputValue
                row.inputAudio=targetValue.inputAudio
                row.refLow=targetValue.refLow
                row.refHigh=targetValue.refHigh
                row.clinicalMeaning=targetValue.clinicalMeaning
                row.refType=targetValue.refType
                row.cmDesc=targetValue.cmDesc
                row.warningTips=targetValue.warningTips
            }
            fieldCollection.add(row)
        }
        L.d("tableFieldTag", "fieldCol:${fieldCollection}")
        // The passed bean is mutated and returned, not copied.
        inputTableValue.fieldCollection=fieldCollection
        return inputTableValue
    }

    fun findFieldValue(it: ViewColumn, fieldCollection: List<ColumnValue>?): ColumnValue? {
        // distinctBy keeps the first field for each fieldID, so among duplicates the earlier one
        // wins. The return inside forEach leaves findFieldValue itself, because forEach is inline.
        fieldCollection?.distinctBy { column -> column.fieldID }?.forEach {checkColumn->
            L.d("tableFieldTag", "Id:${it.id},FieldID:${checkColumn.fieldID},boolean:${it.id==checkColumn.fieldID}")
            if (!it.id.isNullOrEmpty() && !checkColumn.fieldID.isNullOrEmpty()){
               if (it.id==checkColumn.fieldID){
                   return checkColumn
               }
            }
        }
        return null
    }

    /**
     * 为每一行补全列配置
     */
    fun fillTableRows(listsData: List<InputTableValueBean>?): MutableList<InputTableValueBean> {
        //设置表格数据
        val recursionColumn = flattenColumns(viewColumn?.tableColumn)
        L.d("tableSortTag", "getViewTableConfig-recursionColumn:$recursionColumn")
        // The list is new, but its beans are the caller's rows reshaped in place, so getValue also
        // rewrites the adapter's rows.
        val lists = ArrayList<InputTableValueBean>()
        listsData?.forEach {
            if (it.rowid.isNullOrEmpty()) {
                it.rowid = UUID.randomUUID().toString()
            }
            lists.add(fillTableValue(it, recursionColumn))
        }
        return lists
    }

    /**
     * A vertical list with 9 dp white dividers; nested scrolling is off so the table scrolls along
     * with its parent.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun initRecycler() {
        //初始化列表
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(Utils.dip2px(9f)).colorResId(R.color.white).build()
        )
        recyclerView?.isNestedScrollingEnabled = false
        mAdapter = TableRecycleListAdapter(true)
        recyclerView?.adapter = mAdapter

    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_table
    }

    /**
     * All ids come from view_layout_table; llItem, tvTitle and baseLinearView are fields the base
     * view uses.
     */
    override fun bindViews(view: View) {
        llItem = view.findViewById(R.id.ll_item)
        tvTitle = view.findViewById(R.id.tv_title)
        tvAdd = view.findViewById(R.id.tv_add)
        recyclerView = view.findViewById(R.id.rc_table)
        rlAdd = view.findViewById(R.id.rl_add)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    /**
     * Prints each row's field count and image values to standard output before building the
     * result.
     */
    override fun getValue(): ColumnValue {
            mAdapter?.data?.forEach {
               println("图片" + it.fieldCollection?.size)
               it.fieldCollection?.forEach { v->
                   println("图片FieldCollection" + v.inputImg)
               }
            }
            // The result carries the column configuration, the base content, key and image values,
            // the first unit name or "" when there is none, and every adapter row reshaped by
            // fillTableRows.
            return ColumnValue(viewColumn?.id,
                viewColumn?.mapName,
                viewColumn?.enName,
                viewColumn?.columnName,
                viewColumn?.isRequired ?: 0,
                viewColumn?.columnInputType ?:0,
                contentStr ?: "",
                inputKeyStr,
                contentImage,
                viewColumn?.unit?.getOrNull(0)?.unitName ?: "", fillTableRows(mAdapter?.data))
        }

    override fun setValue(columnValue: ColumnValue) {
        //设置值
        setOcrValue(columnValue)
    }

    override fun setOcrValue(columnValue: ColumnValue) {
        // Incoming rows start as non-local; only unmatched OCR rows are turned local further down.
        columnValue.inputTableValue?.forEach {
            it.isLocalData = false
        }
        // A null or empty result after pruning leaves the adapter as it is.
        val data = prepareInputTable(columnValue)
        if (data.isNullOrEmpty()){
            return
        }
        val oldTableData = mAdapter?.data ?:ArrayList()
        data.forEachIndexed { index, inputTableValueBean ->
            val oldBean = findMatchingRow(inputTableValueBean, oldTableData)
            if (oldBean != null) {
                // A matched row keeps its own flags and title and takes only the new fields.
                oldBean.fieldCollection = inputTableValueBean.fieldCollection
                val theId = inputTableValueBean.rowid
                // A disabled row is re-enabled only for OCR data, and only when the old row at the
                // same index carries the incoming rowid.
                val origId = oldTableData[index].rowid
                if (columnValue.isOcrValueData && theId == origId && oldTableData[index].isInvalid == 1){
                    oldTableData[index].isInvalid = 0
                }
            } else {
                if (columnValue.isOcrValueData){
                    // The two branches differ only in that OCR rows become local and can therefore
                    // be deleted.
                    inputTableValueBean.isLocalData = true
                    oldTableData.add(inputTableValueBean)
                }else{
                    oldTableData.add(inputTableValueBean)
                }

            }
        }
        // The merged list, which may be the adapter's own data list, is set back on the adapter.
        mAdapter?.setData(oldTableData)
    }

    fun findMatchingRow(
        tableBean: InputTableValueBean,
        oldTableData: MutableList<InputTableValueBean>?
    ): InputTableValueBean? {
        // Returns the first old row whose rowid equals the incoming one, or null for a null or
        // empty list.
        if (oldTableData.isNullOrEmpty()){
            return null
        }
        for (oldTableBean in oldTableData) {
            if (tableBean.rowid == oldTableBean.rowid) {
                return oldTableBean
            }
        }
        return null
    }

    /**
     * Collects the given columns, then recursively the hidden columns beneath them but not nested
     * tableColumn lists. For example, A with hidden [B] and then C collects as [A, C, B]. The
     * result is then sorted by ViewColumn's ordering and deduplicated by id, keeping the first
     * one.
     */
    fun flattenColumns(lists: List<ViewColumn>?): List<ViewColumn> {
        val result = mutableListOf<ViewColumn>()
        fun addColumns(columns: List<ViewColumn>?) {
            if (!columns.isNullOrEmpty()) {
                result.addAll(columns)
            }
            if (columns != null) {
                for (column in columns) {
                    addColumns(column.hiddenColumn)
                }
            }
        }
        addColumns(lists)
        if (result.isNotEmpty()){
            result.sort()
        }
        return result.distinctBy { it.id }
    }

    /**
     * Without a table title the table is a normal one with the add row shown. With a title it
     * becomes a flip table whose rows are prebuilt, and the add row is hidden when isLimitTableRow
     * is 1.
     */
    override fun setData(mModel: ViewColumn) {
        super.setData(mModel)
        if (mModel.tableTitle.isNullOrEmpty()) {
            rlAdd?.visibility = View.VISIBLE
            isFlipTable = false
        } else {
            if (mModel.isLimitTableRow==1){
                rlAdd?.visibility = View.GONE
            }else{
                rlAdd?.visibility = View.VISIBLE
            }
            refreshTableTitles()
            isFlipTable = true
        }
        mAdapter?.setFlip(isFlipTable)
    }
    /**
     * Returns the rowid of the last row, or "" when there are no rows.
     */
    fun getRowId(): String? {
        val lists = mAdapter?.data
        return if (lists.isNullOrEmpty()) {
            ""
        } else {
            lists[lists.size - 1].rowid
        }
    }

    /**
     * Returns the adapter's live list, so changes to it affect the table.
     */
    fun getTableLists(): List<InputTableValueBean>? = mAdapter?.data

    /**
     * toList gives a new list holding the same row objects, so adding or removing entries does not
     * touch the adapter.
     */
    fun getTableRowsSnapshot(): List<InputTableValueBean> = mAdapter?.data?.toList() ?: emptyList()

    /**
     * The add-button label is the add string followed by the title.
     */
    override fun setTitle(title: String?) {
        super.setTitle(title)
        val str = context.getString(R.string.add) + title
        tvAdd?.text = str
    }

    /**
     * Drops clicks on target that come within intervalMillis of its last recorded click, unless
     * target is Checkable. A read-only column, with columnType 7 or isReadOnly, gets a toast;
     * otherwise a new row is requested with a null row and position -1.
     */
    private class ThrottledClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val chTableView: ChTableView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ViewClickUtils.getLastClickTime(target) <= intervalMillis && target !is Checkable) {
                return
            }
            ViewClickUtils.setLastClickTime(target, currentTime)
            val llAdd = target as LinearLayout
            if (chTableView.viewColumn?.columnType == 7 || chTableView.isReadOnly()) {
                ToastUtils.showToast(chTableView.titleStr + chTableView.context.getString(R.string.only_read))
                return
            }
            chTableView.parseListener?.onTableColumnChanged(
                chTableView,
                chTableView.viewColumn,
                null,
                -1
            )
        }
    }

    /**
     * Flips isInvalid between 1 and 0 on confirm, with any value other than 1 becoming 1, and then
     * redraws only that row.
     */
    private class ConfirmInvalidListener(
        private val locInputTableValue: InputTableValueBean,
        private val chTableView: ChTableView,
        private val locParentPosition: Int
    ) : CommonDialog.ConfirmListener {
        override fun onConfirm() {
            locInputTableValue.isInvalid =
                if (locInputTableValue.isInvalid == 1) 0 else 1
            chTableView.mAdapter?.notifyItemChanged(locParentPosition)
        }

        override fun onCancel() {}
    }
}
