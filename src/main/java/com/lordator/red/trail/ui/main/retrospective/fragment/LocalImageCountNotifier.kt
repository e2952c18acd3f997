/*
 * Shows the size of a given local-image list as the fragment's highlighted upload prompt.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import entity.PatientImage

class LocalImageCountNotifier(
    private val list: List<PatientImage>,
    private val fragment: RetrospetivePatientListFragment
) {
    fun update() {
        fragment.highlightCount("存在本地图片${list.size}张，请点击上传", list)
    }
}
