/*
 * Pending and weekly counts, a reminder time and entry text; each stays null when omitted.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

class CrcSceneNoteSummary : BaseBean() {
    //  待完成总数
    var pendingTotal: Int? = null

    //  本周总数
    var weekTotal: Int? = null

    //  提醒时间
    var remindTime: String? = null

    //  记录入口文案
    var recordEntry: String? = null
}
