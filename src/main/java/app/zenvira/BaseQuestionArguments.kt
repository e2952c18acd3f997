/*
 * Base class that reads question settings from an argument Bundle when constructed: the OCR
 * supplier and a serialized QuestionMode whose ids fill the id fields.
 */
package app.zenvira

import android.os.Bundle
import com.lordator.red.trail.bean.task.QuestionMode

abstract class BaseQuestionArguments(arguments: Bundle?) {
    var ocrSupplier: Int = 0
    var questionMode: QuestionMode? = null
    var moduleId: String? = null
    var visitId: String? = null
    var patientId: String? = null
    var dataId: String? = null
    var rowId: String? = null
    var answerId: String? = null

    init {
        //如果它不是空的，它会从传入的参数中兑现一堆变量
        arguments?.apply {
            // getInt yields 0 when the key is absent.
            ocrSupplier = getInt("ocr_supplier")
            val serializable = getSerializable("question_mode")
            if (serializable != null) {
                questionMode = serializable as QuestionMode
            }
            // These ids stay null if no QuestionMode was stored.
            moduleId = questionMode?.moduleId
            visitId = questionMode?.visitId
            patientId = questionMode?.patientId
            dataId = questionMode?.dataId
            rowId = questionMode?.rowId
        }
    }
}
