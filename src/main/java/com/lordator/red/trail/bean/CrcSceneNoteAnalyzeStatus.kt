/*
 * Unannotated bean holding an analysis status, a message and integer progress.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

class CrcSceneNoteAnalyzeStatus : BaseBean() {
    var message: String? = null

    var progress: Int? = null

    var status: String? = null
}
