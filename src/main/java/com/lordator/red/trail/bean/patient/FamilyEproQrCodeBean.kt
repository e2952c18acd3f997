package com.lordator.red.trail.bean.patient

/**
 * ExpireTime is kept as raw text. Nothing here parses or checks it.
 */
class FamilyEproQrCodeBean {
    var EntryUrl:String?=null
    var ExpireTime:String?=null
}
