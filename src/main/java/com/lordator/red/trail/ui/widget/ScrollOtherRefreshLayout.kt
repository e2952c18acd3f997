package com.lordator.red.trail.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Pull-to-refresh / load-more container of the list screens (SmartRefreshLayout).
 */
class ScrollOtherRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs)
