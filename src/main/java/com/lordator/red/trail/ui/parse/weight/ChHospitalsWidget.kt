package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.HospitalDataListener
import app.callback2.ViewClickUtils
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.HospitalBean
import com.lordator.red.trail.bean.parse.HospitalsBean
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Form field whose value comes either from a hospital search in a bottom sheet or from a
 * horizontal row of special options. The widget is the click listener for the row container
 * (ll_item) and the item click listener for the option adapter, so both paths end up writing
 * inputKeyStr, contentStr and the displayed text.
 */
class ChHospitalsWidget(context: Context) : BaseView(context), View.OnClickListener,
    BaseRecAdapter.OnItemClickListener {

    /**
     * Search results for the dialog. The same list instance is handed to the dialog's adapter, so
     * loadHospitals and onTextChanged change it in place and then notify. It is created in
     * initViews and must exist before showDialog builds the adapter.
     */
    private lateinit var dataList: MutableList<HospitalBean>
    private var pullIcon: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var optionAdapter: CheckOptionAdapter? = null


    /**
     * One-based page of the current search. A text change or pull-to-refresh resets it to 1, and
     * load-more increments it. A failed later page decrements it, so the next load-more asks for
     * the same page again.
     */
    private var page = 1
    /**
     * When true, the next toggleList call shows the option row. When false, the next call hides
     * it.
     */
    private var expanded: Boolean = true
    private var adapter: BaseRecyclerAdapter<HospitalBean>? = null
    /**
     * Current query. A row click seeds it from inputKeyStr, and each edit in the dialog replaces
     * it. Requests, the stale-reply check and the highlighting in onBind all read it.
     */
    private var searchKeyword = ""
    /**
     * Assigned by each showDialog call. The dismiss calls from the close icon and from a result
     * tap can only come from that dialog's views, so the field is already set when they run.
     */
    private lateinit var dialog: BottomDialogView

    override fun initViews() {
        dataList = ArrayList()
    }


    override fun bindViews(view: View) {
        tvContent = view.findViewById<View>(R.id.tv_content) as TextView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        llItem = view.findViewById(R.id.ll_item)
        recyclerView = view.findViewById(R.id.rv_group)
        pullIcon = view.findViewById(R.id.iv_pull)
        // Runs last because it needs recyclerView, which is bound just above.
        initAdapter()
    }

    /**
     * Builds the special options from four flags on viewColumn, in the order NA, ND, UK, UC,
     * adding one for each flag equal to 1. For example, na=1 and uk=1 give [NA, UK], and the pull
     * icon is shown. In both branches the row itself stays hidden until the pull icon or a
     * matching syncSelection reveals it. A null viewColumn changes nothing.
     */
    private fun refreshOptionVisibility() {
        viewColumn?.let { data ->
            val optionList = ArrayList<OptionStateBean>()
            if (data.na == 1) {
                optionList.add(OptionStateBean("NA"))
            }
            if (data.nd == 1) {
                optionList.add(OptionStateBean("ND"))
            }
            if (data.uk == 1) {
                optionList.add(OptionStateBean("UK"))
            }
            if (data.uc == 1) {
                optionList.add(OptionStateBean("UC"))
            }
            if (optionList.isNotEmpty()) {
                pullIcon?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
                optionAdapter?.setData(optionList)
            } else {
                pullIcon?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
            }

        }
    }

    override fun setData(viewColumn: ViewColumn) {
        // Called first so that viewColumn is already stored when refreshOptionVisibility reads it.
        super.setData(viewColumn)
        refreshOptionVisibility()
    }

    private fun loadHospitals(refreshLayout: SmartRefreshLayout, tvEmpty: TextView) {
        // Snapshot of the query and page this request was made for, so endIfStale can compare them
        // when the reply arrives. For example, if the user types "a" and then "ab", the reply for
        // "a" finds searchKeyword is now "ab". It only stops its spinner and leaves dataList
        // alone.
        val requestKey = searchKeyword
        val requestPage = page
        parseDataListener?.loadHospitals(searchKeyword, page, object : HospitalDataListener {
            /** A reply to a search or page that a newer request replaced only ends its spinner. */
            private fun endIfStale(): Boolean {
                if (requestKey == searchKeyword && requestPage == page) return false
                // The spinner to stop is chosen by the stale request's own page, not by the
                // current one.
                if (requestPage == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
                return true
            }

            override fun onError(message: String?) {
                if (endIfStale()) return
                // A first-page failure empties the list so old results are not shown for a new
                // query. A later-page failure rolls the page back: if page 3 fails, page becomes 2
                // and the next load-more asks for page 3 again.
                if (page == 1) {
                    dataList.clear()
                    refreshLayout.finishRefresh()
                } else {
                    page--
                    refreshLayout.finishLoadMore()
                }
                // An empty list swaps the refresh layout for the empty-result text.
                if (dataList.isEmpty()) {
                    tvEmpty.visibility = View.VISIBLE
                    refreshLayout.visibility = View.GONE
                    tvEmpty.text = "没有找到搜索结果"
                } else {
                    tvEmpty.visibility = View.GONE
                    refreshLayout.visibility = View.VISIBLE
                }
            }

            override fun onSuccess(data: HospitalsBean?) {
                if (endIfStale()) return
                // Page 1 replaces the list, and later pages append to it. A null reply or a null
                // data list adds nothing.
                if (page == 1) {
                    dataList.clear()
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                data?.data?.let {
                    dataList.addAll(it)
                }
                // The whole list is refreshed because appends and clears both happen directly on
                // the shared dataList.
                adapter?.notifyDataSetChanged()
                if (dataList.isEmpty()) {
                    tvEmpty.visibility = View.VISIBLE
                    refreshLayout.visibility = View.GONE
                    tvEmpty.text = "没有找到搜索结果"
                } else {
                    tvEmpty.visibility = View.GONE
                    refreshLayout.visibility = View.VISIBLE
                }
            }

        })
    }


    override fun setValue(calculateValue: String?) {
        this.setContentText(calculateValue)
    }


    override fun setValue(columnValue: ColumnValue) {
        this.contentStr = columnValue.inputValue
        this.inputKeyStr = columnValue.inputKey

        // A key that FormFieldHelper flags is converted for display only when special options
        // exist. Otherwise it is shown as stored.
        if (FormFieldHelper.isUnNormalContent(inputKeyStr ?: "")) {
            val data = optionAdapter?.getData()
            if (!data.isNullOrEmpty()) {
                inputKeyStr = FormFieldHelper.formatDisplayValue(inputKeyStr, viewColumn)
            }
        }
        this.setContentText(inputKeyStr)
        // Keeps the option row's checked state in line with the value just loaded.
        syncSelection(inputKeyStr)
    }

    /**
     * Checks the option whose optionStr equals the value exactly and unchecks every other one. A
     * null or empty value clears all checks. On a match, the row is shown and ll_item stops being
     * clickable, so the search dialog cannot open over a selected option. With no match,
     * visibility and clickability are left unchanged.
     */
    private fun syncSelection(inputValue: String?) {
        if (inputValue.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }
        var have = false
        val options = optionAdapter?.getData()
        options?.forEach {
            if (!it.optionStr.isNullOrEmpty() && it.optionStr == inputValue) {
                it.isChecked = true
                have = true
            } else {
                it.isChecked = false
            }
        }
        optionAdapter?.setData(options)
        if (have) {
            recyclerView?.visibility = View.VISIBLE
            llItem?.isClickable = false
        }
    }


    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = layoutManager
        // Registering this widget means taps on options arrive in onItemClick.
        optionAdapter = CheckOptionAdapter().apply {
            setItemClickListenerNonNull(this@ChHospitalsWidget)
        }
        recyclerView?.adapter = optionAdapter

    }

    private fun toggleList() {
        if (expanded) {
            expanded = false
            recyclerView?.visibility = View.VISIBLE
            // Only the showing branch reports the click to parseListener, passing the row view.
            parseListener?.onViewClicked(recyclerView!!)
        } else {
            expanded = true
            recyclerView?.visibility = View.GONE

        }
    }

    override fun initListeners() {
        super.initListeners()
        // The throttled listener sends row clicks to onClick, which opens the search dialog.
        llItem?.let { ViewClickUtils.setThrottledClickListener(it, this) }

        pullIcon?.let { icon ->
            icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // ignore repeated clicks within 300 ms
                    val currentTime = System.currentTimeMillis()
                    // A Checkable view skips the time check. Both the close and clear icons below
                    // use the same test.
                    if (currentTime - ViewClickUtils.getLastClickTime(icon) > 300L || icon is Checkable) {
                        ViewClickUtils.setLastClickTime(icon, currentTime)
                        // For special column types or read-only fields, the click time is still
                        // recorded but the row is not toggled.
                        if (isSpecialColumnType() || isReadOnly()) {
                            return
                        }
                        toggleList()

                    }
                }

            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_radio_button
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_item) {
            // Seeding the query with the current display key makes a reopened dialog repeat the
            // last search.
            this.searchKeyword = this.inputKeyStr ?: ""
            showDialog()
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun showDialog() {
        dialog = BottomDialogView(R.layout.dialog_hospitals, object : BottomDialogView.LayoutViewListener {
            override fun layoutView(view: View) {
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                val ivClear = view.findViewById<ImageView>(R.id.ivClear)!!
                val editText = view.findViewById<EditText>(R.id.editText)!!
                val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
                val rvList = view.findViewById<RecyclerView>(R.id.recyclerView)!!
                val tvEmpty = view.findViewById<TextView>(R.id.tvEmpty)!!
                editText?.let {
                    it.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            i: Int,
                            i1: Int,
                            i2: Int
                        ) {
                        }

                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Every keystroke starts again from page 1 and, if the text is not
                            // empty, sends a request. Replies for earlier text are dropped by the
                            // stale check in loadHospitals.
                            page = 1
                            this@ChHospitalsWidget.searchKeyword = charSequence.toString()
                            // Empty text shows the prompt and clears the results instead of
                            // sending a request.
                            if (this@ChHospitalsWidget.searchKeyword.isEmpty()) {
                                ivClear.visibility = View.GONE
                                dataList.clear()
                                adapter?.notifyDataSetChanged()
                                tvEmpty.visibility = View.VISIBLE
                                tvEmpty.text = "请输入关键词搜索"
                                refreshLayout.visibility = View.GONE

                            } else {
                                ivClear.visibility = View.VISIBLE
                                loadHospitals(refreshLayout, tvEmpty)
                            }

                        }

                        override fun afterTextChanged(editable: Editable?) {}
                    })
                }
                ivClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - ViewClickUtils.getLastClickTime(ivClose) > 300L || ivClose is Checkable) {
                            ViewClickUtils.setLastClickTime(ivClose, currentTime)
                            dialog.dismiss()
                        }
                    }
                })
                ivClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - ViewClickUtils.getLastClickTime(ivClear) > 300L || ivClear is Checkable) {
                        ViewClickUtils.setLastClickTime(ivClear, currentTime)
                        // Clearing the text goes through onTextChanged with an empty string, which
                        // hides this icon and empties the list.
                        editText.text.clear()
                    }
                } }
                )
                refreshLayout.setOnRefreshListener {
                    page = 1
                    loadHospitals(refreshLayout, tvEmpty)
                }
                refreshLayout.setOnLoadMoreListener {
                    page++
                    loadHospitals(refreshLayout, tvEmpty)
                }

                adapter = object : BaseRecyclerAdapter<HospitalBean>(
                    context, dataList, R.layout.item_hospital
                ) {
                    override fun onBind(
                        holder: BaseRcvHolder,
                        t: HospitalBean,
                        position: Int
                    ) {
                        val tvHospitalName: TextView = holder.findView(R.id.tvHospitalName)
                        val tvHospitalAddress: TextView = holder.findView(R.id.tvHospitalAddress)
                        // The part of the name that matches searchKeyword is tinted with
                        // main_color. The keyword is read at bind time, so rows follow the current
                        // query.
                        var sp = SpannableString(t.hospitalName)
                        sp = Utils.setSplitTextColor(
                            sp,
                            searchKeyword, t.hospitalName, ContextCompat.getColor(
                                context, R.color.main_color
                            )
                        )
                        tvHospitalName.text = sp
                        tvHospitalAddress.text = t.province + "/" + t.city
                        holder.itemView.setOnClickListener {
                            // Picking a hospital stores its name for display and the encoded id
                            // and level as the value. It then runs submitCalculation before
                            // closing the dialog.
                            inputKeyStr = t.hospitalName
                            // stored as "<id>#<level>"
                            contentStr = "${t.id}#${t.hospitalLevel}"
                            setContentText(t.hospitalName)
                            submitCalculation()
                            dialog.dismiss()
                        }

                    }
                }
                rvList.adapter = adapter
                // With a saved query, setText fires onTextChanged, which runs the search for page
                // 1 as soon as the dialog is laid out.
                if (searchKeyword.isEmpty()) {
                    tvEmpty.visibility = View.VISIBLE
                    tvEmpty.text = "请输入关键词搜索"
                    refreshLayout.visibility = View.GONE
                } else {
                    editText.setText(searchKeyword)
                }
            }
        }, 0.66f)
        // The dialog is made non-cancelable, which leaves the close icon and a result tap as the
        // dismiss paths wired here.
        dialog.setCancelable(false)
        // The widget's context must be a BaseActivity, or this cast throws.
        dialog.show((context as BaseActivity).supportFragmentManager, "")
    }

    override fun onItemClick(position: Int) {
        viewColumn?.let {
            // A columnType of 7 shows the only_read toast and leaves the options untouched.
            if (it?.columnType == 7) {
                ToastUtils.showToast(context.getString(R.string.only_read))
                return
            }
        }

        optionAdapter?.toggleCheck(position)
        val bean = optionAdapter?.getItem(position)
        bean?.let {
            L.d(
                "optionTag", "isChecked:" + bean.isChecked
            )
            // Unchecking resets the field to the placeholder text, clears both stored strings and
            // re-enables the row so the search dialog can open again. Checking shows the option
            // text and disables the row.
            if (!it.isChecked) {
                tvContent?.text = "请选择"
                inputKeyStr = ""
                contentStr = ""
                llItem?.isClickable = true
            } else {
                tvContent?.text = it.optionStr
                llItem?.isClickable = false
            }
        }
    }

    override fun getValue(): ColumnValue {

        // The trimmed text on screen decides the value. Blank text clears both stored strings
        // before the result is built.
        var s = tvContent?.text.toString()
        s = s.trim()
        if (s.isEmpty()) {
            inputKeyStr = ""
            contentStr = ""
        }
        // When the shown text is flagged by FormFieldHelper and special options exist, both
        // strings are replaced with the formatReportValue result. Both branches then return
        // super.getValue() with the fields as they now stand.
        if (FormFieldHelper.isUnNormalContent(s)) {
            val data = optionAdapter?.getData()
            if (!data.isNullOrEmpty()) {
                inputKeyStr = FormFieldHelper.formatReportValue(s, viewColumn)
                contentStr = FormFieldHelper.formatReportValue(s, viewColumn)
                return super.getValue()
            }
        }
        return super.getValue()
    }
}
