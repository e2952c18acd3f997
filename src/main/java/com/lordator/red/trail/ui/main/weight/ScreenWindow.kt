/*
 * Shows a list of T in a height-capped RecyclerView inside a popup, with an optional search box
 * that filters the list. The constructor looks up the views, subclasses supply matches(), and
 * callers pass in an adapter and the data. items keeps the full list, while the adapter is handed
 * either that list or a filtered copy. Filtering runs on each text change and again on the
 * keyboard search action.
 */
package com.lordator.red.trail.ui.main.weight

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.widget.MaxHeightRecyclerView
import com.lordator.red.trail.utils.ToastUtils
import razerdp.basepopup.BasePopupWindow

abstract class ScreenWindow<T : BaseBean> : BasePopupWindow {
    private var recyclerView: MaxHeightRecyclerView? = null
    private var searchEdit: EditText? = null
    private var searchLayout: LinearLayout? = null
    private var adapter: BaseRecAdapter<T>? = null
    private var items: MutableList<T>? = null
    private var showSearch = false

    constructor(context: Context) : super(context) {
        init()
    }


    private fun init() {
        setBackgroundColor(Color.parseColor("#20888888"))
        setSoftInputMode(34)
        initViews()
    }

    private fun initLayoutManager() {
        if (recyclerView != null) {
            recyclerView!!.setLayoutManager(LinearLayoutManager(context))
        }
    }

    private fun initSearch() {
        if (searchEdit != null) {
            // On the search action, filter the full list with the entered text
            searchEdit!!.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed here, unlike the live watcher, which matches on the raw text; a
                    // query of only spaces shows a toast instead of filtering.
                    val strSearch = searchEdit?.text.toString().trim()
                    val list: MutableList<T> = ArrayList()
                    if (strSearch.length > 0) {
                        val currentItems = items
                        if (currentItems != null) {
                            for (item in currentItems) {
                                val itemSearch = matches(strSearch, item)
                                if (itemSearch) {
                                    list.add(item)
                                }
                            }
                        }
                        adapter?.setData(list)
                    } else {
                        ToastUtils.showToast(context.getString(R.string.input_search_content))
                    }
                    // Returning true consumes the search action, so the keyboard's default
                    // handling does not run.
                    return@setOnEditorActionListener true
                }
                false
            }
        }
        if (searchEdit != null) {
            // Live filtering while typing; an empty query restores the full list
            searchEdit!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val strSearch = s.toString()
                    // Emptying the box, including the clear in onDismiss, hands the adapter the
                    // full list again.
                    if (strSearch.length == 0) {
                        adapter?.setData(items)
                    } else {
                        val list: MutableList<T> = ArrayList()
                        val currentItems = items
                        if (currentItems != null) {
                            for (item in currentItems) {
                                val itemSearch = matches(strSearch, item)
                                if (itemSearch) {
                                    list.add(item)
                                }
                            }
                        }
                        adapter?.setData(list)
                    }
                }
            })
        }
    }

    fun setSearchHint(hint: String?) {
        if (hint.isNullOrEmpty()) {
            return
        }
        if (searchEdit != null) {
            searchEdit!!.hint = hint
        }
    }

    /**
     * Decides whether an item stays for a query. It is called once per item on each filtering
     * pass, and these callers always pass non-empty text.
     */
    abstract fun matches(strSearch: String?, item: T): Boolean
    private fun updateSearchVisibility() {
        if (showSearch) {
            searchLayout?.visibility = (View.VISIBLE)
        } else {
            searchLayout?.visibility = (View.GONE)
        }
    }

    /**
     * The visibility is applied at once. It is also applied during init, where showSearch is still
     * false, so the search row starts hidden.
     */
    fun setShowSearch(showSearch: Boolean) {
        this.showSearch = showSearch
        updateSearchVisibility()
    }

    /**
     * The current items are not pushed into the new adapter, so setItems must come after this for
     * the list to show. A null adapter is ignored and the previous one is kept.
     */
    fun setAdapter(adapter: BaseRecAdapter<T>?) {
        if (adapter == null) {
            return
        }
        this.adapter = adapter
        recyclerView?.adapter = adapter
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.rec_window)
        searchEdit = findViewById(R.id.et_search)
        searchLayout = findViewById(R.id.ll_search)
        // The default hint depends on the stored follow-up type. setSearchHint can replace it
        // later, but null or empty hints leave it unchanged.
        if (AppPreferences.getFollowUpType() == 2) {
            searchEdit?.setHint("加入时间")
        } else {
            searchEdit?.setHint("搜索疾病类型")
        }
        updateSearchVisibility()
        initLayoutManager()
        initSearch()
    }

    fun setItems(items: List<T>?) {
        // The list is copied, so later changes to the caller's list do not alter the source that
        // filtering reads.
        this.items = items?.toMutableList()
        adapter?.setData(this.items)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_screen_window)
    }

    /**
     * Clearing the query means the popup reopens unfiltered. If the box held text, the watcher
     * also resets the adapter to the full list.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (searchEdit != null) {
            searchEdit!!.text?.clear()
        }
    }
}
