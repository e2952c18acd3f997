/*
 * Mirrors an OCR reply: code and message, then data whose items each carry one recognized
 * itemstring, as in the sample's single item.
 */
package com.lordator.red.trail.bean.ocr

import com.lordator.red.trail.bean.base.BaseBean

/**
 * code : 0
 * message : success
 * data : {"session_id":"fGdr-d-bJs6luSY-TkXYuQapM5jtWoKq@prod-th","sa":"fGdr-d-bJs6luSY-TkXYuQapM5jtWoKq@prod-th","items":[{"itemstring":"5333889"}]}
 */
class OcrTenBean : BaseBean() {
    /**
     * A missing code key leaves 0, the same value the sample pairs with success.
     */
    var code = 0
    var message: String? = null
    var data: DataBean? = null
    class DataBean : BaseBean() {
        /**
         * session_id : fGdr-d-bJs6luSY-TkXYuQapM5jtWoKq@prod-th
         * sa : fGdr-d-bJs6luSY-TkXYuQapM5jtWoKq@prod-th
         * items : [{"itemstring":"5333889"}]
         */
        var session_id: String? = null
        var items: List<ItemsBean>? = null
    }
    class ItemsBean : BaseBean() {
        /**
         * itemstring : 5333889
         */
        var itemstring: String? = null
    }
}
