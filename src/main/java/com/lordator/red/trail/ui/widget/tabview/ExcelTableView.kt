/*
 * A FrameLayout that inflates a table layout holding a header row inside one horizontal scroll
 * view and a RecyclerView inside another. setTableData stores the config and installs an
 * ExcelTableAdapter over the body rows, which then renders them row by row.
 */
package com.lordator.red.trail.ui.widget.tabview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R

import tableui.CellData
import tableui.TableConfig

class ExcelTableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val headerRow: LinearLayout
    private val headerScroll: HorizontalScrollView
    private val scrollContent: HorizontalScrollView
    private val recyclerView: RecyclerView

    /**
     * Holds the defaults until setTableData supplies a config.
     */
    private var tableConfig = TableConfig()

    init {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and can
        // be found through it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_excel_table, this, true)
        headerRow = view.findViewById<LinearLayout>(R.id.headerRow)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        scrollContent = view.findViewById<HorizontalScrollView>(R.id.scrollContent)!!
        headerScroll = view.findViewById<HorizontalScrollView>(R.id.headerScroll)!!

        recyclerView.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the list does not hand its scroll events to an enclosing
        // scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun setTableData(
        header: List<CellData>,
        body: List<List<CellData>>,
        tableConfig: TableConfig = TableConfig()
    ) {
        // Each call builds a new adapter, which fully replaces the previously shown body rows.
        this.tableConfig = tableConfig

        // Body
        recyclerView.adapter = ExcelTableAdapter(body, tableConfig)
    }
}
