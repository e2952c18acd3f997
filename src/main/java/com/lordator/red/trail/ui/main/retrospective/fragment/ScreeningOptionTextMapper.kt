package com.lordator.red.trail.ui.main.retrospective.fragment

import com.lordator.red.trail.bean.ScreeningOption

// 筛选项转为显示文本
val ScreeningOptionTextMapper: (ScreeningOption) -> CharSequence = { it.text }
