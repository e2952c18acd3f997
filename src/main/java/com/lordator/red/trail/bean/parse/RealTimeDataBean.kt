/*
 * Wraps a list of per-field real-time results; it stays null when the key is absent.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class RealTimeDataBean: BaseBean() {

    var resultData: List<RealTimeResultBean>? = null

}
