/*
 * Shows the local-photo row only when the fragment's patientImages list is non-empty, then sets
 * the highlighted upload prompt from that same list.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import android.view.View

/**
 * 本地图片状态统计 + UI 提示。
 */
class LocalImageStatusUpdater(private val fragment: RetrospetivePatientListFragment) {

    fun update() {
        fragment.binding?.llLocalPhoto?.visibility =
            if (fragment.patientImages.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.highlightCount(
            "存在本地图片${fragment.patientImages.size}张，请点击上传",
            fragment.patientImages
        )
    }
}
