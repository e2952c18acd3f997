/*
 * Carries one OCR result: content holds the whole recognized text, and prism_wordsInfo splits it
 * into AliInfoBean entries, each with its word, a direction and the PosBean corner points of its
 * box. Field names equal the response keys in the sample, so renaming one stops it matching its
 * key.
 */
package com.lordator.red.trail.bean.ocr

import com.lordator.red.trail.bean.base.BaseBean

class ALiOcrDataBean : BaseBean() {
    /**
     * content : 1
     * height : 836
     * orgHeight : 836
     * orgWidth : 628
     * prism_version : 1.0.10
     * prism_wnum : 41
     * prism_wordsInfo : [{"angel":0,"charInfo":null,"direction":0,"pos":[{"x":36,"y":57},{"x":591,"y":57},{"x":591,"y":752},{"x":36,"y":753}],"prob":1,"word":"1"},{"angel":0,"charInfo":[{"x":232,"y":57},{"x":428,"y":60},{"x":428,"y":701},{"x":232,"y":699}],"direction":0,"pos":[{"x":232,"y":56},{"x":428,"y":56},{"x":428,"y":700},{"x":232,"y":700}],"prob":0,"word":"1"},{"angel":0,"charInfo":[{"x":260,"y":700},{"x":511,"y":700},{"x":511,"y":752},{"x":261,"y":751}],"direction":0,"pos":[{"x":260,"y":699},{"x":511,"y":699},{"x":511,"y":752},{"x":260,"y":752}],"prob":0,"word":"111"}]
     * sid : 58f53af41714551200153305_333adbfca5c745d7878ad6a57293734a
     * width : 628
     */
    /**
     * 整个字符串
     */
    var content: String? = null
    var height = 0
    var orgHeight = 0
    var orgWidth = 0
    var prism_version: String? = null

    /**
     * 识别区域
     */
    var prism_wnum: String? = null
    /**
     * In the sample each pos lists four corners clockwise from top-left; the first spans x 36 to
     * 591, a box 555 wide inside the 628-wide image.
     */
    var prism_wordsInfo: List<AliInfoBean>? = null
    var sid: String? = null
    var width = 0

    /**
     * Sample keys with no field here, such as prob and charInfo, have nowhere to be kept.
     */
    class AliInfoBean : BaseBean() {
        /**
         * angel : 0
         * charInfo : null
         * direction : 0
         * pos : [{"x":36,"y":57},{"x":591,"y":57},{"x":591,"y":752},{"x":36,"y":753}]
         * prob : 1
         * word : 1
         */
        var direction = 0
        var pos: List<PosBean>? = null

        /**
         * 识别的字符
         */
        var word: String? = null
    }

    class PosBean : BaseBean() {
        var x = 0
        var y = 0
    }
}
