/*
 * Mirrors an OCR reply of code, message, seq and data, where data lists items that each give the
 * recognized itemstring, its box as itemcoord and a per-character words list with confidences. The
 * nested classes follow the response shape level by level, and field names equal the response
 * keys.
 */
package com.lordator.red.trail.bean.ocr

import com.lordator.red.trail.bean.base.BaseBean

/**
 * code : 0
 * data : {"session_id":"fGdr-d-bJs6luSY-TkXYuQapM5jtWoKq@prod-th","sa":"","items":[{"itemcoord":{"height":32,"width":354,"x":384,"y":419},"itemstring":"高血压患者信息","words":[{"character":"高","confidence":0.9998},{"character":"血","confidence":0.9998},{"character":"压","confidence":0.9997},{"character":"患","confidence":0.9998},{"character":"者","confidence":0.9999},{"character":"信","confidence":0.9997},{"character":"息","confidence":0.9998}]}]}
 * message : success
 * seq :
 */
class TenCentOcrBean : BaseBean() {
    var code = 0
    var message: String? = null
    var seq: String? = null
    /**
     * OcrDataBean here resolves to the nested class below, not the package-level OcrDataBean with
     * mapName and sort, because the nested name shadows it inside this class.
     */
    var data: OcrDataBean? = null

    class OcrDataBean :BaseBean() {
        /**
         * session_id : fGdr-d-bJs6luSY-TkXYuQapM5jtWoKq@prod-th
         * sa :
         * items : [{"itemcoord":{"height":32,"width":354,"x":384,"y":419},"itemstring":"高血压患者信息","words":[{"character":"高","confidence":0.9998},{"character":"血","confidence":0.9998},{"character":"压","confidence":0.9997},{"character":"患","confidence":0.9998},{"character":"者","confidence":0.9999},{"character":"信","confidence":0.9997},{"character":"息","confidence":0.9998}]}]
         */

        var session_id: String? = null
        var items: List<OcrItemDataBean>? = null

    }

    class OcrItemDataBean :BaseBean() {
        /**
         * itemcoord : {"height":32,"width":354,"x":384,"y":419}
         * itemstring : 高血压患者信息
         * words : [{"character":"高","confidence":0.9998},{"character":"血","confidence":0.9998},{"character":"压","confidence":0.9997},{"character":"患","confidence":0.9998},{"character":"者","confidence":0.9999},{"character":"信","confidence":0.9997},{"character":"息","confidence":0.9998}]
         */
        var itemstring: String? = null
        var itemcoord: OcrCordBean? = null
        var words: List<OcrWordBean>? = null

    }

    /**
     * In the sample, x 384 plus width 354 gives 738 and y 419 plus height 32 gives 451.
     */
    class OcrCordBean  : BaseBean() {
        /**
         * height : 32
         * width : 354
         * x : 384
         * y : 419
         */
        var height = 0
        var width = 0
        var x = 0
        var y = 0
    }

    class OcrWordBean  : BaseBean() {
        /**
         * character : 高
         * confidence : 0.9998
         */
        var character: String? = null
        /**
         * A Float defaulting to 0f; the sample's seven characters score from 0.9997 to 0.9999.
         */
        var confidence = 0f
    }

}
