/*
 * Predicate that is true for an analysis result item whose image id equals the id fixed at
 * construction.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import com.lordator.red.trail.bean.AnalysisResultItem

internal class ImageIdMatcher(private val imgId: String) : (AnalysisResultItem) -> Boolean {
    override fun invoke(analyze: AnalysisResultItem): Boolean {
        return imgId == analyze.imgId
    }
}
