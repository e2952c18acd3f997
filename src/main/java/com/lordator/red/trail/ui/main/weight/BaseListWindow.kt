/*
 * Shows a popup list of T items with an optional search bar and an optional reset/confirm bar, and
 * leaves matching and button behavior to subclasses through matchItem, onReset and onConfirm.
 * dataList holds the full list, while the adapter only ever receives it or a filtered copy, so
 * every search runs over all items. Callers should set the adapter before the data list, because
 * setDataList pushes to the adapter at once and setAdapter does not push stored data. Dismissing
 * clears the search text, which through the text watcher restores the full list.
 */
package com.lordator.red.trail.ui.main.weight

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.base.BaseSearchBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.utils.ToastUtils
import razerdp.basepopup.BasePopupWindow

abstract class BaseListWindow<T:BaseSearchBean>(fragment: Fragment, isShowSearch:Boolean): BasePopupWindow(fragment.requireContext()) {

    protected var recyclerView: RecyclerView? = null //rec_data

    protected var searchEdit: EditText? = null //et_search

    protected var offSearchView: TextView? = null //off_search

    protected var bottomLayout: LinearLayout? = null //ll_bottom

    protected var resetView: TextView? = null //tv_reset

    protected var confirmView: TextView? = null //tv_confirm

    private var bottomShown: Boolean = false

    private var adapter: BaseRecAdapter<T>? = null
    val showSearch:Boolean

    private var dataList:MutableList<T>? = null

    /**
     * showSearch is assigned before initView because initView reads it to show or hide the search
     * row.
     */
    init {
        showSearch = isShowSearch
        initView()
    }

    /**
     * Called from the base constructor, so an override runs before the subclass's own property
     * initializers and must not rely on them.
     */
    open fun initExtra(){

    }

    private fun initView(){
        setBackgroundColor(Color.parseColor("#20888888"))
        setSoftInputMode(34)
        recyclerView = findViewById(R.id.rec_data)
        searchEdit = findViewById(R.id.et_search)
        offSearchView = findViewById(R.id.off_search)
        bottomLayout = findViewById(R.id.ll_bottom)
        resetView = findViewById(R.id.tv_reset)
        confirmView = findViewById(R.id.tv_confirm)
        val searchLayout = findViewById<LinearLayout>(R.id.ll_search)
        if (showSearch){
            searchLayout.visibility = View.VISIBLE
        }else{
            searchLayout.visibility = View.GONE
        }
        offSearchView?.setOnClickListener { dismiss() }
        resetView?.let {
            // Reset and confirm clicks are throttled to one per 300 ms through the listener
            // classes.
            it.setOnClickListener(ResetClickListener(it, 300L, this))
        }
        confirmView?.let {
            it.setOnClickListener(ConfirmClickListener(it, 300L, this))
        }
        initRecyclerView()
        initExtra()
        initSearch()
    }

    fun initRecyclerView(){
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    /**
     * 检索方法的实现
     * */
    abstract fun matchItem(input:String, item:T):Boolean

    /**
     * 检索事件的实现
     * */
    private fun initSearch(){
        searchEdit?.setOnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The IME search key trims the input and, if it is empty, shows a toast instead of
                // filtering. Returning true consumes the action; other actions fall through as
                // false.
                val inputContent = if (searchEdit == null) "" else searchEdit?.text.toString().trim()
                val searchList = mutableListOf<T>()
                if (inputContent.isNotEmpty()){
                    // With no data list set, the adapter receives an empty list.
                    dataList?.forEach{ item->
                        val itemSearch = matchItem(inputContent, item)
                        if (itemSearch) searchList.add(item)
                    }
                    adapter?.setData(searchList)
                } else {
                    ToastUtils.showToast(context.getString(R.string.input_search_content))
                }
                return@setOnEditorActionListener true
            }
            false
        }

        searchEdit?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Filtering here runs on every edit with untrimmed text, so typing "ab" filters by
                // "a" and then by "ab"; clearing the box restores the full list.
                val searchKey = s.toString()
                if (TextUtils.isEmpty(searchKey)){
                    adapter?.setData(dataList)
                }else{
                    val searchList = mutableListOf<T>()
                    dataList?.forEach { item ->
                        if (matchItem(searchKey,item)) searchList.add(item)
                    }
                    adapter?.setData(searchList)
                }
            }
        })
    }

    fun isBottomShown() = bottomShown

    fun setAdapter(adapter: BaseRecAdapter<T>?){
        recyclerView?.apply {
            // A null adapter is ignored. If no recycler view was found, the adapter is not stored
            // either, so later data never reaches it.
            if (adapter==null)return
            this@BaseListWindow.adapter = adapter
            this.adapter = adapter
        }
    }

    fun setDataList(baseLists: MutableList<T>?){
        // Keeps the caller's list object itself as the unfiltered source for searches.
        dataList = baseLists
        adapter?.setData(baseLists)
    }

    abstract fun onReset()

    abstract fun onConfirm()

    fun setBottomShown(bottomShown: Boolean) {
        this.bottomShown = bottomShown
        if (bottomShown){
            bottomLayout?.visibility = View.VISIBLE
        }else{
            bottomLayout?.visibility = View.GONE
        }
    }

    /**
     * Records the flag only; the bottom bar's visibility stays as it is.
     */
    fun setBottomShownFlag(bottomShown: Boolean) {
        this.bottomShown = bottomShown
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_base_list_window)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clearing fires afterTextChanged with empty text, which hands the full list back to the
        // adapter.
        searchEdit?.text?.clear()//关闭窗口重置搜索框
    }
}
