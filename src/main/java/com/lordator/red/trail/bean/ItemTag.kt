package com.lordator.red.trail.bean

import com.lordator.red.trail.ui.main.task.adapter.AgreementPhotoAdapter

//用于传递item的一些Tag
data class ItemTag(
    var type: Int = -1,
    var position: Int = -1,
    var adapter: AgreementPhotoAdapter? = null,
    var payment: Payment? = null
)
