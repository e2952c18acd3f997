/*
 * Base for indicator fragments: copies patientId and moduleId from the arguments bundle and makes
 * subclasses handle a time change.
 */
package com.lordator.red.trail.ui.follow.fragment

import com.lordator.red.trail.ui.base.fragment.BaseFragment

abstract class BaseIndicatorsFragment : BaseFragment() {

    var patientId: String? = null
    var moduleId: String? = null

    override fun initData() {
        val bundle = arguments ?: return
        patientId = bundle.getString("patientId")
        moduleId = bundle.getString("moduleId")
    }

    abstract fun onTimeChanged(time: String?)
}
