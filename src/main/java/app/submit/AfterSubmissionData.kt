/*
 * Unpacks the Intent extras that AfterSubmissionNavigator packs, once at construction, and holds
 * state shared with the presenter: the photo view last touched and the current question mode.
 */
package app.submit

import android.content.Intent
import app.zenvira.BaseQuestionIntent
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.visit.MenuItem
import java.io.Serializable

class AfterSubmissionData(intent: Intent) : BaseQuestionIntent(intent) {

    var currentPhotoView: PhotoDataSource? = null

    val questionModeExtra: Serializable? =
        intent.getSerializableExtra(AfterSubmissionNavigator.QUESTION_MODE_KEY)

    val activityName: String? = intent.getStringExtra(AfterSubmissionNavigator.ACTIVITY_NAME_KEY)

    /**
     * Defaults to true when the extra is absent.
     */
    val isShowPhoto: Boolean =
        intent.getBooleanExtra(AfterSubmissionNavigator.IS_SHOW_PHOTO_KEY, true)

    val menuItems: MutableList<MenuItem> = ArrayList()

    var ocrSupplier: Int = intent.getIntExtra(AfterSubmissionNavigator.OCR_SUPPLIER_KEY, 0)

    /**
     * These literal keys are the same strings as the navigator's IS_SHOW_FAST_ADD_KEY and
     * IS_EPRO_PATTERN_KEY.
     */
    val isShowFastAdd: Boolean = intent.getBooleanExtra("isShowFastAdd", false)

    val eproPattern: Int = intent.getIntExtra("isEproPattern", 0)


    /**
     * Is -1 when the extra is absent, which matches the navigator's default.
     */
    val visitType: Int = intent.getIntExtra("visit_type", -1)

    var questionMode: QuestionMode? =
        questionModeExtra?.let { it as QuestionMode }
}
