/*
 * Builds the Intent that opens AfterSubmissionActivity. Caller arguments and some QuestionMode ids
 * go in as extras under the keys declared here, and AfterSubmissionData reads them back. The photo
 * flag passes through shouldShowPhoto first, so the global no-image config overrides the caller.
 */
package app.submit

import android.content.Context
import android.content.Intent
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.utils.Constants

/**
 * 表单页（AfterSubmissionActivity）的跳转与 Intent 装配入口。
 */
object AfterSubmissionNavigator {

    fun startAfterSubmission(
        context: Context,
        mode: QuestionMode?,
        activeName: String?,
        fromSubmit: Boolean,
        ocrSupplier: Int,
        isEproPattern: Int,
        visitType: Int = -1,
        isShowFastAdd: Boolean = false
    ) {
        context.startActivity(
            Intent(context, AfterSubmissionActivity::class.java)
                .putExtra(QUESTION_MODE_KEY, mode)
                .putExtra(ACTIVITY_NAME_KEY, activeName)
                .putExtra(IS_SHOW_PHOTO_KEY, shouldShowPhoto(fromSubmit))
                .putExtra(OCR_SUPPLIER_KEY, ocrSupplier)
                .putExtra(IS_EPRO_PATTERN_KEY, isEproPattern)
                .putExtra(IS_SHOW_FAST_ADD_KEY, isShowFastAdd)
                .putExtra("data_id", mode?.dataId)
                .putExtra("visit_id", mode?.visitId)
                .putExtra("module_id", mode?.moduleId)
                .putExtra("patient_id", mode?.patientId)
                .putExtra("column_id", mode?.columnId)
                .putExtra("visit_type", visitType)
        )
    }

    /**
     * Intent extra 的 key。
     */
    const val QUESTION_MODE_KEY = "question_mode"
    /**
     * Changing any key value breaks the matching read in AfterSubmissionData, and some of those
     * reads use the literal strings.
     */
    const val ACTIVITY_NAME_KEY = "activity_name"
    const val IS_SHOW_PHOTO_KEY = "is_show_photo"
    const val OCR_SUPPLIER_KEY = "ocr_supplier"
    const val IS_EPRO_PATTERN_KEY = "isEproPattern"
    const val IS_SHOW_FAST_ADD_KEY = "isShowFastAdd"

    /**
     * 拍照/相册全局开关合并：当前 Config 配置「无影像模式」时全局禁拍，否则用调用方传入值。
     * （config 为空时 isNoMedia=false，即不禁拍）
     */
    fun shouldShowPhoto(isShowPhoto: Boolean): Boolean {
        val isNoMedia = Constants.Config.config?.features?.noImageModel == 1
        // Only a noImageModel of exactly 1 forces false; 0 or any other value passes the caller's
        // flag through.
        return if (isNoMedia) false else isShowPhoto
    }
}
