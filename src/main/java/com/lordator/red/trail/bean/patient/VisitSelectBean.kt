package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

/**
 * The capitalised property names are the JSON keys, so keep their case when renaming.
 */
class VisitSelectBean:BaseBean() {
    var Text:String?=null
    var Value:String?=null
}
