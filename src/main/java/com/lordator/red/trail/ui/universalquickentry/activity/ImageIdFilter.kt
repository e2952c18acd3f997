/*
 * Predicate that keeps analysis result items whose image id equals the id given at construction.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import com.lordator.red.trail.bean.AnalysisResultItem

internal class ImageIdFilter(private val imgId: String) : (AnalysisResultItem) -> Boolean {
    override fun invoke(analyze: AnalysisResultItem): Boolean {
        return imgId == analyze.imgId
    }
}
