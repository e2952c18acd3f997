/*
 * Shows a two-column grid of drug names the user can select, with cancel and confirm buttons.
 * Views, adapter and click listeners are created in onCreate, so setDrugList has an effect only
 * once the dialog has been created. Tapping a cell toggles its selection in the adapter. Confirm
 * passes the adapter's selected drugs to the registered DrugSelectListener, and cancel dismisses
 * the dialog; both are debounced at 300 ms.
 */
package com.lordator.red.trail.ui.parse.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.DrugDataBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.DrugIssueAdapter
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

class DrugIssueDialog(context: Context) : Dialog(context, R.style.CustomDialog),
    BaseRecAdapter.ItemClickListener {
    private var cancelText: TextView? = null
    private var confirmText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: DrugIssueAdapter? = null

    private var selectListener: DrugSelectListener? = null

    interface DrugSelectListener {
        fun onDrugsSelected(selectedDrugs: List<DrugDataBean>?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_drug_issue_view)
        setupViews()
        bindClickListeners()
    }

    /**
     * The adapter calls this, because setupRecycler registers this dialog as its item click
     * listener.
     */
    override fun onItemClick(position: Int) {
        adapter?.toggleSelect(position)
    }

    fun setupViews() {
        bindViews()
        setupRecycler()
    }

    fun setupRecycler() {
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // 10 dp is converted to pixels as the spacing for the 2-span grid.
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                Utils.dip2px(10f),
                false
            )
        )
        adapter = DrugIssueAdapter().apply {
            setItemClickListenerNonNull(this@DrugIssueDialog)
        }
        recyclerView?.adapter = adapter
    }

    fun bindViews() {
        cancelText = findViewById(R.id.tv_cancel)
        confirmText = findViewById(R.id.tv_confirm)
        recyclerView = findViewById(R.id.rec_drug)
    }

    /**
     * A null or empty list leaves the adapter's data unchanged; otherwise each name becomes one
     * DrugDataBean passed to setData.
     */
    fun setDrugList(drugList: List<String>?) {
        drugList?.takeIf { it.isNotEmpty() }?.let {
            adapter?.setData(it.mapTo(ArrayList()) { name: String? ->
                DrugDataBean(
                    name
                )
            })
        }
    }

    fun setDrugSelectListener(drugSelectListener: DrugSelectListener) {
        selectListener = drugSelectListener
    }

    fun bindClickListeners() {
        cancelText?.setOnClickListener(object : DismissClickListener(
            cancelText as View,
            300,
            this
        ) {})
        confirmText?.setOnClickListener(object : ConfirmClickListener(
            confirmText as View,
            300,
            this
        ) {})
    }

    /**
     * Passes null when the adapter has not been created yet, and does nothing when no listener is
     * set.
     */
    fun confirmSelection() {
        selectListener?.onDrugsSelected(adapter?.getSelectedDrugs())
    }
}
