package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Any of the three sections may be null when the response leaves it out.
 */
class CrcSceneNoteHomeSummary : BaseBean() {
    var centerInfo: CrcSceneNoteCenterInfo? = null

    var todoSummary: CrcSceneNoteTodoSummary? = null

    var sceneNoteSummary: CrcSceneNoteSummary? = null

}
