/*
 * Holds the request code and extra keys shared by callers and ImagePreviewActivity, plus two ways
 * to start that activity for a result. launch sends dataId and the photo-widget flag. show sends
 * the module type and isAdd instead, and neither dataId nor the flag. The activity forwards the
 * photo-widget flag and the visit, data, module and patient ids to its edit screen.
 */
package app.preview

import android.app.Activity
import app.zenvira.IntentExtraKeys
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.AnkoInternals

/**
 * Opens [ImagePreviewActivity] on a photo widget's list. The edited photos come back under
 * "mosaic_data" (an ArrayList<UpdatePic> of url/oldUrl pairs) for [REQUEST_CODE].
 */
object ImagePreviewLauncher {
    /**
     * Both entry points use this code, so the result does not show which one started the preview.
     */
    const val REQUEST_CODE = 11113
    /**
     * Read back with getSerializableExtra and cast to ArrayList<UpdatePic>; any other value ends
     * the preview at once.
     */
    const val IMAGE_LIST_KEY = "preview_image_list"
    /**
     * Zero-based start page; the activity reads 0 when it is absent.
     */
    const val POSITION_KEY = "preview_position"
    const val IS_PHOTO_WIDGET_KEY = "is_Photo_Widget"
    const val IS_OCR_MODE_KEY = "is_ocr_mode"
    const val IS_ADD_KEY = "is_add"
    const val MODULE_TYPE_KEY = "module_type"
    const val MOSAIC_DATA_KEY = "mosaic_data"

    fun launch(
        activity: Activity,
        images: ArrayList<UpdatePic>,
        position: Int,
        visitId: String?,
        dataId: String?,
        moduleId: String?,
        patientId: String?,
        isPhotoWidget: Boolean,
        isOCRMode: Boolean
    ) {
        // position is passed without a range check.
        AnkoInternals.internalStartActivityForResult(
            activity,
            ImagePreviewActivity::class.java,
            REQUEST_CODE,
            arrayOf<Pair<String, Any?>>(
                IMAGE_LIST_KEY to images,
                POSITION_KEY to position,
                IntentExtraKeys.VISIT_ID_KEY to visitId,
                IntentExtraKeys.DATA_ID_KEY to dataId,
                IntentExtraKeys.MODULE_ID_KEY to moduleId,
                IntentExtraKeys.PATIENT_ID_KEY to patientId,
                IS_PHOTO_WIDGET_KEY to isPhotoWidget,
                IS_OCR_MODE_KEY to isOCRMode
            )
        )
    }

    fun show(
        context: Activity,
        images: ArrayList<UpdatePic>,
        startKeepPosition: Int,
        patientId: String?,
        visitId: String?,
        moduleId: String?,
        moduleType: String?,
        isAdd: Boolean,
        isOCRMode: Boolean
    ) {
        // Without dataId or IS_PHOTO_WIDGET_KEY, the activity forwards null and false for them to
        // the edit screen.
        AnkoInternals.internalStartActivityForResult(
            context,
            ImagePreviewActivity::class.java,
            REQUEST_CODE,
            arrayOf<Pair<String, Any?>>(
                IMAGE_LIST_KEY to images,
                POSITION_KEY to startKeepPosition,
                IntentExtraKeys.VISIT_ID_KEY to visitId,
                IntentExtraKeys.MODULE_ID_KEY to moduleId,
                IntentExtraKeys.PATIENT_ID_KEY to patientId,
                MODULE_TYPE_KEY to moduleType,
                IS_ADD_KEY to isAdd,
                IS_OCR_MODE_KEY to isOCRMode
            )
        )
    }
}
