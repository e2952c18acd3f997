package com.lordator.red.trail.ui.patient.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import app.callback.LoadingView
import com.lordator.red.trail.bean.ReplaceImages
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.convertMosaicUrl
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import launch.ActivityLaunchFlags

class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {

    companion object {

        private const val REQUEST_CODE_CAMERA = 188
        private const val REQUEST_CODE_UPDATE_PHOTO = 0
        private const val REQUEST_CODE_UPDATE_VIDEO = 1009
        private const val REQUEST_CODE_DIALOG = 333
        private const val REQUEST_CODE_CAMERA_OCR = 11113
        private const val RESULT_CODE_OCR_FILL = 11111
        private const val REQUEST_CODE_OCR_TEXT = 2020
        private const val REQUEST_CODE_OCR_PHOTO = 4112
        private const val REQUEST_CODE_MOSAIC = 8233
        private const val REQUEST_CODE_TO_MOSAIC = 11
        private const val REQUEST_CODE_REPLACE_PICTURE = 4160
        private const val REQUEST_CODE_IMAGE_REQUEST = 1092
        private const val REQUEST_CODE_DRAWN_TEXT = 1033
        private const val REQUEST_CODE_AUTOGRAPH = 13400

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Launch requests are handled before any other request code and return at once, so they
        // never reach the branches below; an empty or missing parsed id leaves the stored data id
        // unchanged.
        if (ActivityLaunchFlags.isLaunchRequest(requestCode)) {
            val id = ActivityLaunchFlags.parseDataId(data?.getStringExtra("dataId"))
            if (!id.isNullOrEmpty()) patientDataManager.setDataId(id)
            return
        }

        // callback of camera fill-in
        if (requestCode == REQUEST_CODE_CAMERA_OCR && resultCode == RESULT_CODE_OCR_FILL && data != null) {
            val jsonData = data.getStringExtra("ocr_result_json")
            patientDataManager.setAppSessionId(jsonData)
            val menuChild = GsonHelper.instance.gson.fromJson(jsonData, MenuChild::class.java)
            val moduleCollection = menuChild.moduleCollection
            // Only the first module is used; a null collection, or a module with no fields, passes
            // null as dataJson.
            val moduleCollectionBean = moduleCollection?.get(0)
            val dataJson = moduleCollectionBean?.let {
                if (it.fieldCollection.isNullOrEmpty()) null else GsonHelper.instance.gson.toJson(it.fieldCollection)
            }
            // Fields are filled with props hidden only when the activity name is exactly
            // "tableocr".
            uiMode.fillData(formParentView = binding.llContent, dataJson = dataJson, propInvisible = patientDataManager.activityName == "tableocr", fill = true)
            ToastUtils.showToast("\u586b\u5165\u6210\u529f")
        }
        // photos edited in the mosaic screen take the place of their originals
        if (requestCode == REQUEST_CODE_CAMERA_OCR && resultCode == Activity.RESULT_OK && data != null) {
            // These two REQUEST_CODE_CAMERA_OCR checks are separate ifs, not part of the else-if
            // chain below; a result matches at most one of them, since each needs a different
            // result code.
            if ((patientDataManager.getPhotoCallback() is ChPhotoWidget) || patientDataManager.isaddNewPatient()) {
                val mosaicData = data.getSerializableExtra("mosaic_data")
                // An extra that is not a list gives an empty list, so no photo is replaced.
                val updatePicList = if (mosaicData is ArrayList<*>) {
                    (mosaicData as? ArrayList<UpdatePic>) ?: ArrayList()
                } else {
                    ArrayList()
                }
                patientDataManager.getPhotoCallback()?.getPhotoList()?.forEach {
                    updatePicList.forEach { updatePic ->
                        if (convertMosaicUrl(it.url) == updatePic.oldUrl) {
                            it.url = updatePic.url
                            patientDataManager.getPhotoCallback()?.removePhoto(it)
                        }
                    }
                }
            }
        }
        // This branch runs for every result code, including cancel. Root views are registered
        // before the presenter handles the result.
        if (requestCode == REQUEST_CODE_DIALOG) {
            ViewVisibilityHelper.registerRootViews(this, binding.llContent)
            presenter?.handleTableResult(resultCode, data)
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { pictures, _ ->
                if (pictures.isNullOrEmpty()) return@getTakeImages

                val isPhoto = patientDataManager.getPhotoCallback() is ChPhotoWidget
                // Each picture records whether the current callback is a ChPhotoWidget, before it
                // is appended.
                pictures.forEach { it.isChPhotoWidget = isPhoto }


                patientDataManager.getPhotoCallback()?.appendPhotos(pictures)

                val autoGraffiti = getUserInfo()?.project?.get(0)?.isAutoGraffiti
                // Only the value "1" shows the pictures first. Any other value, including null,
                // uploads them directly.
                if (autoGraffiti == "1") {
                    showPictures(pictures)
                } else {
                    uploadPics(pictures)
                }
            }
        } else if (requestCode == REQUEST_CODE_UPDATE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { pictures, _ ->
                if(pictures.isNullOrEmpty())return@getTakeImages
                // One oversized item drops the whole batch, so none of the pictures are appended
                // or uploaded.
                pictures.forEach { it ->
                    if(Utils.isMoreThan(it.url)){
                        ToastUtils.showToast("\u8bf7\u9009\u62e9\u5927\u5c0f\u4e0d\u8d85\u8fc7500M\u7684\u89c6\u9891")
                        return@getTakeImages
                    }
                }
                patientDataManager.getPhotoCallback()?.appendPhotos(pictures)
                uploadPics(pictures)
            }
        } else if (requestCode == REQUEST_CODE_UPDATE_VIDEO && resultCode == Activity.RESULT_OK) {
            // nothing to do for this result
        } else if (requestCode == REQUEST_CODE_OCR_TEXT && resultCode == Activity.RESULT_OK && data != null) {

            val ocrResult = data.getStringExtra("ocr_result")
            L.d("ocrResultTag", "ocrData:$ocrResult")

            val drawnView = FormViewUtils.findOcrTextView(binding.llContent)
            drawnView?.setContent(ocrResult)
            FormFieldHelper.fillViewValue(binding.llContent, ocrResult)
        } else if (requestCode == REQUEST_CODE_MOSAIC && resultCode == Activity.RESULT_OK && data != null) {
            // The pictures are read here, but the callback ignores them.
            PictureUtils.getTakeImages(data) { _, _ -> }
        } else if (requestCode == REQUEST_CODE_OCR_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            val filePath = data.getStringExtra("key_camera_value_data")
            val cutPathData = data.getStringExtra("key_camera_value_cut_data")
            val isOriginal = data.getBooleanExtra("isOriginal", false)
            L.d("cameraOcrTag", "filePath:$filePath")
            val activityName = data.getStringExtra("activity_name")
            val resultData = data.getStringExtra("automatic_coding_data")
            // The addition switch is on when the extra is absent.
            val isSuperAdditionSwitch = data.getBooleanExtra("key_is_addition_open", true)
            val picture = UpdatePic().apply {
                url = filePath
                cutPath = cutPathData
                superAddition = isSuperAdditionSwitch
                autoCodingData = resultData
                needOcrTag = activityName
            }

            picture.isChPhotoWidget = patientDataManager.getPhotoCallback() is ChPhotoWidget
            patientDataManager.getPhotoCallback()?.addPhoto(picture)
            val autoGraffiti = getUserInfo()?.project?.get(0)?.isAutoGraffiti
            if (autoGraffiti == "1") {
                showPictures(mutableListOf(picture))
            } else {
                uploadPics(mutableListOf(picture))
                // Recognition runs only on the direct-upload path, and only when the preference is
                // checked. Its key joins the project id and title, e.g. id "p1" and title "A" give
                // "p1_A"; a null project puts "null" in the key.
                val bool = AppPreferences.isOcrChecked("${Constants.UserCommon.getProjectBean()?.id}_${patientDataManager.getTitle()}")
                if (bool) {
                    // This branch is reached only when the flag is not "1", so online needs both
                    // the "allocr" request id and a flag of exactly "0"; a null flag gives false.
                    val onLine = patientDataManager.getOcrRequestId() == "allocr" && getUserInfo()?.project?.get(0)?.isAutoGraffiti == "0"
                    runOcrDiscern(cutPathData, isOriginal, isSuperAdditionSwitch, onLine)
                }
            }
        } else if (requestCode == REQUEST_CODE_TO_MOSAIC && resultCode == Activity.RESULT_OK && data != null) {
            val imgPath = data.getStringExtra("image_data")
            MosaicActivity.start(this@AddPatientActivity, imgPath)
        } else if (requestCode == REQUEST_CODE_REPLACE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("mosaic_path")
            val originalPath = data.getStringExtra("old_path")
            // Replacement happens only when both the new path and the old path are non-empty.
            if (!(path.isNullOrEmpty() || originalPath.isNullOrEmpty())) {
                replacePicture(originalPath, path)
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_REQUEST) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                val dataList = data.getSerializableExtra("result_data_value") as? ArrayList<ReplaceImages>
                // When the extra is absent the position is -1.
                val position = data.getIntExtra("old_data_position", -1)
                if (dataList != null && dataList.isNotEmpty()) {
                    // the chosen images replace the photo at this position
                    patientDataManager.getPhotoCallback()?.removePhotoAt(position)
                    val updatePics = mutableListOf<UpdatePic>()
                    dataList.forEach { item ->
                        updatePics.add(UpdatePic(100, item.imageId, item.imageUrl, item.imageUrl, 1, 0, null))
                    }
                    patientDataManager.getPhotoCallback()?.appendPhotos(updatePics)

                } else {
                    val photo = patientDataManager.getPhotoCallback()?.getPhoto(position)
                    photo?.imgsBean?.approveStatus = 0
                    patientDataManager.getPhotoCallback()?.removePhoto(photo)

                }
                val isTransfer = data.getBooleanExtra("IS_SAVE_NOT_MY_SELF_IMG", false)
                if (isTransfer) {
                    val photo = patientDataManager.getPhotoCallback()?.getPhoto(position)
                    photo?.imgsBean?.approveStatus = 0
                    photo?.imgsBean?.approve_Type = 0
                    patientDataManager.getPhotoCallback()?.removePhoto(photo)
                } else {
                    patientDataManager.getPhotoCallback()?.removePhotoAt(position)
                }

            }
        } else if (requestCode == REQUEST_CODE_DRAWN_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                patientDataManager.getDrownTextView()?.setResultText(data?.getStringExtra("result_str"))
            }
            // The drawn-text view is cleared for every result code, so the reference is never kept
            // after this request.
            patientDataManager.setDrownTextView(null)
        } else if (requestCode == REQUEST_CODE_AUTOGRAPH) {
            if (resultCode == Activity.RESULT_OK) {
                patientDataManager.getAutographView()?.setResultChildValue(data?.getStringExtra("resultValueList"))
            }
            // The autograph view is cleared even when the result is not RESULT_OK.
            patientDataManager.setAutographView(null)
        }
    }


}
