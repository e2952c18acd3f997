/*
 * Renders one page of record-list results into a LinearLayout as day-labelled cards and reports
 * counts through onCount. A stale or failed response reports 0, 0; an active failure also shows an
 * empty message. For type "pending", records are filtered by fragment.shouldShowRecord. An
 * appended page is deduplicated by non-empty recordId against fragment.historyRecords and drawn
 * after the existing cards, while a non-append load passes the page to appendVoiceRecords and
 * rebuilds the layout.
 */
package com.lordator.red.trail.ui.main.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.CrcSceneNoteRecord
import com.lordator.red.trail.bean.CrcSceneNoteRecordList
import io.reactivex.disposables.Disposable

private class RecordListCallback(
        private val isActive: () -> Boolean,
        private val onCount: ((Int, Int) -> Unit)?,
        private val fragment: CrcNativeHomeFragment,
        private val layout: LinearLayout,
        private val type: String?,
        private val page: Int,
        private val append: Boolean
) :
        ResponseCallback<CrcSceneNoteRecordList> {
    override fun success(data: CrcSceneNoteRecordList?) {
        if (!isActive()) {
            onCount?.invoke(0, 0)
            return
        }
        val records =
                if (type == "pending") {
                    (data?.list.orEmpty()).filter(fragment::shouldShowRecord)
                } else {
                    data?.list.orEmpty()
                }
        val pageRecords =
                if (records.isEmpty() && page != 1) {
                    emptyList<CrcSceneNoteRecord>()
                } else {
                    records
                }
        if (pageRecords.isEmpty()) {
            onCount?.invoke(0, data?.totalCount ?: 0)
            // When appending, an empty page keeps the existing cards instead of showing the empty
            // view.
            if (!append) {
                fragment.showRecordEmpty(layout, "暂无速记记录")
            }
            return
        }
        var renderRecords: List<CrcSceneNoteRecord> = pageRecords
        if (records.isNotEmpty()) {
            if (append) {
                // 跳过已存在的记录（按非空 recordId 去重）
                val knownIds = fragment.historyRecords.map { it.recordId.orEmpty() }.toMutableSet()
                val added = mutableListOf<CrcSceneNoteRecord>()
                renderRecords = added
                records.forEach { record ->
                    val recordId = record.recordId.orEmpty()
                    if (recordId.isNotEmpty() && knownIds.contains(recordId)) {
                        return@forEach
                    }
                    fragment.historyRecords.add(record)
                    added.add(record)
                    if (recordId.isNotEmpty()) {
                        knownIds.add(recordId)
                    }
                }
            } else {
                // Without append, the whole page goes to appendVoiceRecords and is drawn in full.
                fragment.appendVoiceRecords(records.toMutableList())
            }
        }
        // The no-more footer is removed so new cards follow the last card rather than the footer.
        val noMoreFooter = layout.findViewWithTag<View>("scene_note_no_more_footer")
        if (noMoreFooter != null) {
            layout.removeView(noMoreFooter)
        }
        if (!append) {
            layout.removeAllViews()
        }

        // On append, the last day label is found by scanning children from the end, so a page that
        // continues the same day gets no second header.
        var lastDayLabel =
                if (append) {
                    (layout.childCount - 1 downTo 0).firstNotNullOfOrNull { index ->
                        val view = layout.getChildAt(index)
                        if (view is TextView && view.tag == "scene_note_day_label") {
                            view.text?.toString()
                        } else {
                            null
                        }
                    }.orEmpty()
                } else {
                    ""
                }
        renderRecords.forEach { record ->
            val dayLabel = fragment.formatRecordDay(record.createdTime)
            // A header is added only when the day differs from the previous record's.
            if (dayLabel != lastDayLabel) {
                layout.addView(
                        fragment.createTextView(dayLabel, 12f, "#8A9A9A", true)
                                .apply { tag = "scene_note_day_label" },
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fragment.dpToPx(24))
                )
                lastDayLabel = dayLabel
            }
            fragment.buildRecordCard(layout, record) { fragment.openRecordDetail(record) }
        }
        // records.size counts before deduplication, so skipped duplicates are still included.
        onCount?.invoke(records.size, data?.totalCount ?: 0)
    }

    override fun fail(message: String?) {
        if (!isActive()) {
            onCount?.invoke(0, 0)
            return
        }
        onCount?.invoke(0, 0)
        // A null message falls back to the default failure text.
        fragment.showRecordEmpty(layout, message ?: "速记记录加载失败，请稍后重试")
    }

    override fun subDis(disposable: Disposable?) {
        fragment.subDis(disposable)
    }
}
