/*
 * A TabLayout whose performClick and performLongClick return true without calling super, so
 * listeners set on the layout itself are not run through them.
 */
package com.lordator.red.trail.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

class CustomTabLayout : TabLayout {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context!!, attrs, defStyleAttr)


    override fun performClick(): Boolean {
        return true
    }

    override fun performLongClick(): Boolean {
        return true
    }
}
