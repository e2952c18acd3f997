/*
 * Handles the photo, OCR, scan, signature and field-trigger work for a table-style form screen,
 * and writes results back into form views or hands them to the activity. A widget callback such as
 * onOcrPhoto or onPhotoDataLoaded first records state on the shared FormInputParams: the active
 * photo source, the OCR mode in unit, the column id in resultText and sourceName. Later the
 * activity passes a captured file to pushForOcr or uploadPhoto. These upload the file and then
 * route on dataManager.unit, through dispatchOcr or dispatchOcrWithOrigin, to one of the recognize
 * requests. Each request goes through PatientMode.loadBase; its callback either calls setOcrValue
 * on matching BaseViews or passes a list or map to applyOcrList or applyOcrMap. Because the
 * dispatch and the request parameters read dataManager when they run, the widget callback has to
 * set those fields before an upload starts.
 */
package app.form.input

import android.app.Activity
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import apiservice.TrailApiService
import app.callback.ContentViewListener
import app.callback2.PushCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.validate.ColumnValueHelper
import app.zenvira.ZenviRaPresenter
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.photo.PhotoDataSource
import app.photo.PhotoSelectionListener as PhotoSelector
import apiclient.ApiClientHolder
import apiclient.PatientMode
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.QrManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ocr.OcrDataBean
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InitializeValueBean
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.TriggerEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.ui.camera.activity.CameraOcrActivity
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.activity.TableActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream

/**
 * Presenter for TableActivity whose data holder is FormInputParams. The inherited activity and
 * dataManager references are used by every method for dialogs, toasts, view lookup and shared form
 * state.
 */
class TableOcrPresenter(
    activity: TableActivity,
    tableDataManager: FormInputParams
) : ZenviRaPresenter<TableActivity, FormInputParams>(
    activity,
    tableDataManager
) {
    /**
     * Loaded on first access only. The request builders below call
     * Constants.UserCommon.getUserInfo() again themselves rather than reading this property, so
     * they see the user at request time.
     */
    val userInfo: UserInfoBean? by lazy { Constants.UserCommon.getUserInfo() }

    /**
     * Decodes the file into a bitmap, re-encodes it as JPEG at quality 70 and Base64-encodes the
     * bytes with DEFAULT flags, which insert line breaks. If the file cannot be decoded,
     * decodeFile yields null and the compress call throws; the catch turns that into an empty
     * string.
     */
    fun encodeImageToBase64(path: String): String {
        try {
            val bm = BitmapFactory.decodeFile(path) //根据路径里面的图片生成bitmap对象
            val baos = ByteArrayOutputStream()
            // Quality 70 makes the upload smaller than the source for typical photos; the
            // resulting byte count is logged on the next line.
            bm.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val b: ByteArray = baos.toByteArray() //将bitmap转为二进制
            L.d("d", "压缩后的大小=" + b.size)
            return Base64.encodeToString(b, Base64.DEFAULT) //获取base64
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure ends here with "", and callers receive an empty payload rather than an
        // exception.
        return ""
    }

    /**
     * Uploads the cropped file, records the returned remote path as a finished photo on the
     * current widget, then runs the OCR chosen by dataManager.unit through dispatchOcr. A null or
     * empty path returns before the loading dialog is shown.
     */
    fun pushForOcr(
        resultStr: String?,
        originStr: String?,
        fileCutPath: String?,
        isOriginal: Boolean
    ) {
        if (fileCutPath.isNullOrEmpty()) return
        // Both upload callbacks dismiss this dialog, so it stays up exactly as long as the upload
        // runs.
        activity.showDialogLoad()

        pushOcrPhoto(fileCutPath, isOriginal, object : PushCallback {
            override fun pushFail(msg: String?) {
                activity.dismissDialogLoad()
            }

            override fun pushSuccess(path: String) {
                activity.dismissDialogLoad()
                // The picture is stored already completed: status 1, progress 100, and url and
                // value both set to the remote path. It never passes through the in-progress
                // states used by uploadPicToOss.
                val updatePic = UpdatePic()
                updatePic.url = path
                updatePic.value = path
                updatePic.status = 1
                updatePic.progress = 100
                dataManager.dataInfo?.addPhoto(updatePic)
                // A null resultStr is passed on as "". fileCutPath is known non-null here because
                // of the isNullOrEmpty check, so recognizeAllBase64 can still read the local
                // cropped file.
                dispatchOcr(resultStr.orEmpty(), originStr, fileCutPath, path)
            }
        })
    }

    /**
     * Handles the picker result only when it is RESULT_OK with data. Each picture is tagged with
     * whether the current photo source is a ChPhotoWidget, the batch is appended to that source,
     * and then the TablePresenter is asked to upload anything still pending.
     */
    fun handleChooseResult(
        resultCode: Int,
        data: Intent?,
        parseDataManager: TablePresenter?,
        isChooseVideo: Boolean = false
    ) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { list, _ ->
                if (list.isNullOrEmpty()) return@getTakeImages
                val isChPhotoWidget = dataManager.dataInfo is ChPhotoWidget
                for (pic in list) {
                    pic.isChPhotoWidget = isChPhotoWidget
                    if (isChooseVideo) {
                        val isMore = Utils.isMoreThan(pic.url)
                        if (isMore) {
                            ToastUtils.showToast("请选择大小不超过500M的视频")
                            // This returns from the whole lambda, not just the loop. For example,
                            // with three videos where the second is over the limit, none of the
                            // three is appended and no upload starts.
                            return@getTakeImages
                        }
                    }
                }
                dataManager.dataInfo?.appendPhotos(list)
                parseDataManager?.uploadPendingPhotos()
            }
        }
    }

    /**
     * With isPush true, the local file is added to the widget as a placeholder and uploaded in the
     * background with no OCR. With isPush false, the file is uploaded behind a loading dialog and
     * only used for OCR; that upload is not added to the widget.
     */
    fun uploadPhoto(
        isPush: Boolean,
        resultStr: String?,
        originStr: String?,
        filePath: String?,
        isOriginal: Boolean
    ) {
        if (filePath.isNullOrEmpty()) return
        if (isPush) {
            val updatePic = UpdatePic()
            updatePic.url = filePath
            updatePic.isCheckOriginal = isOriginal
            dataManager.dataInfo?.addPhoto(updatePic)
            uploadPicToOss(updatePic)
            return
        }

        activity.showDialogLoad()
        pushOcrPhoto(filePath, isOriginal, object : PushCallback {
            override fun pushFail(msg: String?) {
                activity.dismissDialogLoad()
            }

            override fun pushSuccess(result: String) {
                activity.dismissDialogLoad()
                // An empty or null resultStr ends the flow after the upload, and no recognition
                // request is sent.
                if (!resultStr.isNullOrEmpty()) {
                    dispatchOcrWithOrigin(resultStr, originStr, result)
                }
            }
        })
    }

    /**
     * Resets the picture to status 0 and progress 0, then uploads it inside the activity's
     * lifecycleScope, so the launch is cancelled with the activity. Callbacks change this same
     * UpdatePic object in place. dataManager.dataInfo is read when each callback fires, so it
     * reaches whichever source is current at that moment, not necessarily the one that started the
     * upload.
     */
    fun uploadPicToOss(
        updatePic: UpdatePic
    ) {
        updatePic.status = 0
        //上传进度值
        updatePic.progress = 0
        dataManager.dataInfo?.removePhoto(updatePic)
        activity.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, object : PushListener {
                override fun pushFail(msg: String?) {
                    // Failure leaves the local url untouched and marks status 2 with progress 100.
                    updatePic.status = 2
                    updatePic.progress = 100
                    dataManager.dataInfo?.removePhoto(updatePic)
                }

                // Success replaces the local url with the remote path and copies it into value,
                // matching the completed state built in pushForOcr.
                override fun pushSuccess(path: String) {
                    updatePic.url = path
                    updatePic.value = path
                    updatePic.status = 1
                    updatePic.progress = 100
                    L.d("updateTag", "path:" + path)
                    dataManager.dataInfo?.removePhoto(updatePic)
                }

                override fun pushProgress(progress: Int) {
                    updatePic.progress = progress
                    dataManager.dataInfo?.removePhoto(updatePic)
                }
            })
        }
    }

    /**
     * Uploads a fresh UpdatePic that is not attached to any widget and forwards only the outcome
     * to the listener, which may be null. Progress reports are dropped, so callers rely on their
     * own loading dialog.
     */
    fun pushOcrPhoto(
        url: String,
        isOriginal: Boolean,
        ocrPhotoPushListener: PushCallback?
    ) {
        activity.lifecycleScope.launch {
            val updatePic = UpdatePic().apply {
                this.url = url
                this.isCheckOriginal = isOriginal
            }
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, object : PushListener {
                override fun pushFail(msg: String?) {
                    ocrPhotoPushListener?.pushFail(msg)
                }

                override fun pushSuccess(path: String) {
                    ocrPhotoPushListener?.pushSuccess(path)
                }

                override fun pushProgress(progress: Int) {

                }
            })
        }
    }


    /**
     * Writes server-side initial values into the form. The ready flag is consumed once: the first
     * call that sees it true sets it false and, if a PhotoSelector is found and is not in
     * selection mode, calls onPhotoSelected(99). After that, each bean whose fieldValue parses as
     * a ColumnValue is applied to every view with that field id.
     */
    fun fillTableValues(list: List<InitializeValueBean>) {
        val formInputParams: FormInputParams = dataManager
        if (formInputParams.ready) {
            formInputParams.ready = false
            val photoSelector: PhotoSelector? = FormFieldHelper.instance.findAutographView(activity.getContentLayout())
            if (photoSelector != null && !photoSelector.isSelectionMode())  {
                photoSelector.onPhotoSelected(99)
            }
        }
        for (it2 in list) {
            // Several views can share one field id, and each gets its own ColumnValue built below,
            // so no two views hold the same instance.
            val valueByFieldId: Iterable<BaseView>? = ViewVisibilityHelper.instance.findViewsById(it2.fieldId, activity.getContentLayout())
            val columnValue: ColumnValue? = GsonHelper.getInstance().fromJson2(it2.fieldValue, ColumnValue::class.java)
            if (columnValue != null && valueByFieldId != null) {
                for (it3 in valueByFieldId) {
                    val mViewColumnData: ViewColumn? = it3.getViewColumnData()
                    val value: ColumnValue = ColumnValue()
                    value.inputKey = columnValue.inputKey
                    value.inputImg = columnValue.inputImg
                    value.inputAudio = columnValue.inputAudio
                    value.currentUnit = it2.fieldUnit
                    value.fieldID = it2.fieldId
                    // A view without column data gets input type 0. Unit and id come from the
                    // server bean, and the title comes from the view.
                    value.fieldInputType = mViewColumnData?.columnInputType ?: 0
                    value.fieldName = it3.getTitle()
                    value.inputValue = columnValue.inputValue
                    value.inputTableValue = columnValue.inputTableValue
                    it3.setOcrValue(value)
                }
            }
        }
    }

    /**
     * Sends a general table OCR request. The linked fields found in the content layout are
     * collected into a new list and sent as JSON in fixedTableVal. A missing project or user
     * becomes "" rather than null, and hosId is always "".
     */
    fun recognizeTableGeneral(imgUrl: String) {
        val loadTableAllId = ColumnValueHelper.instance.collectLinkFields(activity.getContentLayout(), ArrayList())
        L.d("sendGeneralOcrTag", "loadTableAllId:" + loadTableAllId)
        val fixedTableVal: String = GsonHelper.getInstance().toJsonOrEmpty(loadTableAllId)

        // LinkedHashMap keeps the parameters in insertion order in the map handed to
        // getOcrTableGeneralResult.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        val projectBean: ProjectBean? = Constants.UserCommon.getProjectBean()
        map["projectId"] = projectBean?.id ?: ""
        map["moduleId"] = dataManager.moduleId.orEmpty()
        map["hosId"] = ""
        val userInfo: UserInfoBean? = Constants.UserCommon.getUserInfo()
        map["userId"] = userInfo?.userId ?: ""
        map["dataId"] = dataManager.dataId.orEmpty()
        map["ocrSupplier"] = dataManager.ocrSupplier
        map["imgUrl"] = imgUrl
        // columnId carries dataManager.resultText, which onOcrPhoto and onPhotoDataLoaded set from
        // the view column's id.
        map["columnId"] = dataManager.resultText
        map["fixedTableVal"] = fixedTableVal
        activity.showDialogLoad()
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getOcrTableGeneralResult(map), object : ResponseCallback<List<InitializeValueBean>?> {
            override fun success(data: List<InitializeValueBean>?) {
                L.d("ocrTableTag", "data:" + data)
                activity.dismissDialogLoad()
                if (data.isNullOrEmpty()) {
                    ToastUtils.showToast("没有识别结果")
                    return
                }
                ToastUtils.showToast("识别成功")
                // data cannot be null here because the isNullOrEmpty branch already returned.
                fillTableValues(data!!)
            }

            // A failed request only closes the dialog and shows no message, unlike
            // recognizeGeneralText and recognizeScale.
            override fun fail(msg: String?) {
                activity.dismissDialogLoad()
            }

            // Registering the Rx disposable with the activity ties the request's subscription to
            // the activity's disposable list.
            override fun subDis(disposable: Disposable?) {
                activity.addDisposables(disposable)
            }
        })
    }


    /**
     * Used from dispatchOcr when the local cropped file is still available. It sends the remote
     * imgUrl together with the Base64 of the cropped file through saveOcrResult. No loading dialog
     * is shown, and results go straight to activity.applyOcrList.
     */
    fun recognizeAllBase64(resultStr: String, fileCutPath: String, imgUrl: String) {
        L.d("ocrTableResultTag", "ocrSupplier:" + dataManager.ocrSupplier + ",oriMapName:" + dataManager.sourceName)
        L.d("ocrTableResultTag", "imagePath:" + imgUrl + ",resultStr:" + resultStr)

        val patientMode: PatientMode = PatientMode.getInstance()
        val apiClient: TrailApiService? = ApiClientHolder.getApiService()
        val projectId: String? = Constants.UserCommon.getProjectBean()?.id
        val moduleId: String = dataManager.moduleId.orEmpty()
        val userId: String? = Constants.UserCommon.getUserInfo()?.userId
        val dataId: String = dataManager.dataId.orEmpty()
        val ocrSupplier: Int = dataManager.ocrSupplier
        val resultText: String? = dataManager.resultText
        val encodeImageToBase64: String = encodeImageToBase64(fileCutPath)
        // apiClient is asserted non-null, so a missing TrailApiService throws here before any request
        // starts. An empty encodeImageToBase64 result is still sent as the image payload.
        patientMode.loadBase(apiClient!!.saveOcrResult(projectId, moduleId, "", userId, dataId, ocrSupplier, resultStr, imgUrl, "1", resultText, encodeImageToBase64),
                object : ResponseCallback<List<OcrDataBean>?> {
                    override fun success(data: List<OcrDataBean>?) {
                        L.d("ocrTableResultTag", "data:" + data)
                        if (data.isNullOrEmpty()) {
                            ToastUtils.showToast("没有识别结果")
                        } else {
                            ToastUtils.showToast("识别成功")
                        }
                        // This is reached in both branches. A null response is passed as null, and
                        // an empty list is passed as an empty mutable list, so the activity also
                        // handles the no-result case.
                        activity.applyOcrList(data?.toMutableList())
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        activity.addDisposables(disposable)
                    }
                })
    }


    /**
     * Same request flow as recognizeAllBase64, but it calls getOcrResult without image bytes,
     * because dispatchOcrWithOrigin has only the remote URL. apiClient is asserted non-null, so a
     * missing service throws before the request is made.
     */
    fun recognizeAllWithPic(resultStr: String, imgUrl: String) {
        L.d("ocrTableResultTag", "ocrSupplier:" + dataManager.ocrSupplier + ",oriMapName:" + dataManager.sourceName)
        L.d("ocrTableResultTag", "imagePath:" + imgUrl + ",resultStr:" + resultStr)
        val patientMode: PatientMode = PatientMode.getInstance()
        val apiClient: TrailApiService? = ApiClientHolder.getApiService()
        val projectId: String? = Constants.UserCommon.getProjectBean()?.id
        val moduleId: String = dataManager.moduleId.orEmpty()
        val userId: String? = Constants.UserCommon.getUserInfo()?.userId
        val dataId: String = dataManager.dataId.orEmpty()
        val ocrSupplier: Int = dataManager.ocrSupplier
        val resultText: String? = dataManager.resultText
        patientMode.loadBase(apiClient!!.getOcrResult(projectId, moduleId, "", userId, dataId, ocrSupplier, resultStr, imgUrl, "1", resultText),
                object : ResponseCallback<List<OcrDataBean>?> {

                    override fun success(data: List<OcrDataBean>?) {
                        L.d("ocrTableResultTag", "data:" + data)
                        if (data.isNullOrEmpty()) {
                            ToastUtils.showToast("没有识别结果")
                        } else {
                            ToastUtils.showToast("识别成功")
                        }
                        activity.applyOcrList(data?.toMutableList())
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        activity.addDisposables(disposable)
                    }
                })
    }


    /**
     * Key-value OCR for the general text modes. A null originStr is sent as "", and sourceName and
     * resultText come from what the widget callback stored.
     */
    fun recognizeGeneralText(originStr: String?, imgUrl: String) {
        L.d("ocrResultTag", "ocrSupplier:" + dataManager.ocrSupplier + ",oriMapName:" + dataManager.sourceName)
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().ocrMainKey(
                dataManager.moduleId.orEmpty(), Constants.UserCommon.getProjectBean()?.id, "", originStr.orEmpty(),
                Constants.UserCommon.getUserInfo()?.userId, dataManager.dataId.orEmpty(), imgUrl,
                dataManager.ocrSupplier, dataManager.sourceName, dataManager.resultText),
                object : ResponseCallback<String?> {
                    override fun success(data: String?) {
                        L.d("ocrResultTag", "data:" + data)
                        if (!data.isNullOrEmpty()) {
                            var bean: Map<String, String>? = null
                            try {
                                // The response body is itself a JSON object of string to string.
                                // If parsing fails, bean stays null, yet applyOcrMap is still
                                // called with null and the success toast still shows.
                                bean = GsonHelper.getInstance().getGson().fromJson(data,
                                        object : TypeToken<Map<String, String>>() {}.type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Logs only whether the parsed map is null or empty, not its contents.
                            L.d("ocrResultTag", "mapData:" + bean.isNullOrEmpty())
                            activity.applyOcrMap(bean)
                            ToastUtils.showToast("识别成功")
                        } else {
                            ToastUtils.showToast("没有识别结果")
                        }
                    }

                    override fun fail(msg: String?) {
                        L.d("ocrResultTag", "message:" + msg)
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        activity.addDisposables(disposable)
                    }
                })
    }

    /**
     * Opens the full-screen viewer at the tapped position. Null urls are kept as "" so the list
     * indices still line up with position.
     */
    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
        val pathUrls: MutableList<String> = ArrayList(imageList.size)
        for (item in imageList) {
            val path: String? = item.url
            pathUrls.add(path ?: "")
        }
        PhotoViewActivity.start(activity, position, ArrayList(pathUrls))
    }

    /**
     * Scale OCR: sends dataId, project, module, ocrSupplier, user, image URL, the given text and
     * resultText through ocrScaleResult. The success path parses into a HashMap the same way
     * recognizeGeneralText does, with the same null-on-failure behaviour.
     */
    fun recognizeScale(originStr: String?, imgUrl: String) {
        val patientMode: PatientMode = PatientMode.getInstance()
        val apiClient: TrailApiService? = ApiClientHolder.getApiService()
        val dataId: String = dataManager.dataId.orEmpty()
        val projectId: String? = Constants.UserCommon.getProjectBean()?.id
        val moduleId: String = dataManager.moduleId.orEmpty()
        val sourceName: Int = dataManager.ocrSupplier
        val userId: String? = Constants.UserCommon.getUserInfo()?.userId
        val resultText: String? = dataManager.resultText
        patientMode.loadBase(
                apiClient!!.ocrScaleResult(dataId, projectId, moduleId, "", sourceName, userId, imgUrl, originStr, resultText),
                object : ResponseCallback<String?> {
                    override fun success(data: String?) {
                        L.d("ocrResultTag", "data:" + data)
                        if (!data.isNullOrEmpty()) {
                            var bean: HashMap<String, String>? = null
                            try {
                                bean = GsonHelper.getInstance().getGson().fromJson(data,
                                        object : TypeToken<HashMap<String, String>>() {}.type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            activity.applyOcrMap(bean)
                            ToastUtils.showToast("识别成功")
                        } else {
                            ToastUtils.showToast("没有识别结果")
                        }
                    }

                    override fun fail(msg: String?) {
                        L.d("ocrResultTag", "message:" + msg)
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        activity.addDisposables(disposable)
                    }
                })
    }

    /**
     * Table OCR that fills views directly from the response. On a non-empty result it consumes the
     * ready flag the same way as fillTableValues, then builds a fresh ColumnValue for each view
     * matching each returned field id, with inputKey cleared.
     */
    fun recognizeTable(imagePath: String) {
        activity.showDialogLoad()
        val patientMode: PatientMode = PatientMode.getInstance()
        val apiClient: TrailApiService? = ApiClientHolder.getApiService()
        val projectId: String? = Constants.UserCommon.getProjectBean()?.id
        val moduleId: String = dataManager.moduleId.orEmpty()
        val userId: String? = Constants.UserCommon.getUserInfo()?.userId
        val dataId: String = dataManager.dataId.orEmpty()
        patientMode.loadBase(
                apiClient!!.getOcrTableResult(projectId, moduleId, "", userId, dataId, dataManager.ocrSupplier,
                        imagePath, dataManager.resultText),
                object : ResponseCallback<List<InitializeValueBean>?> {
                    override fun success(data: List<InitializeValueBean>?) {
                        activity.dismissDialogLoad()
                        if (data.isNullOrEmpty()) {
                            ToastUtils.showToast("没有识别结果")
                        } else {
                            ToastUtils.showToast("识别成功")
                            val formInputParams: FormInputParams = dataManager
                            if (formInputParams.ready) {
                                formInputParams.ready = false
                                val photoSelector: PhotoSelector? = FormFieldHelper.instance
                                        .findAutographView(activity.getContentLayout())
                                if (photoSelector != null && !photoSelector.isSelectionMode()) {
                                    photoSelector.onPhotoSelected(99)
                                }
                            }
                            for (it in data) {
                                val valueByFieldId: Iterable<BaseView>?  = ViewVisibilityHelper.instance.findViewsById(it.fieldId, activity.getContentLayout())
                                L.d("radioButtonTag", "valueByFieldId:$valueByFieldId")
                                if (valueByFieldId != null) {
                                    for (it2 in valueByFieldId) {
                                        val mViewColumnData: ViewColumn? = it2.getViewColumnData()
                                        val value: ColumnValue = ColumnValue()
                                        value.inputKey = ""
                                        value.currentUnit = it.fieldUnit
                                        value.fieldID = it.fieldId
                                        value.fieldInputType = mViewColumnData?.columnInputType ?: 0
                                        value.fieldName = it2.getTitle()
                                        // For table-type columns, fieldValue is JSON for a list of
                                        // InputTableValueBean and inputValue is blanked. Any other
                                        // column takes fieldValue verbatim. For example, "[{...}]"
                                        // on a text column ends up as literal text in inputValue.
                                        if (mViewColumnData != null && FormViewUtils.instance.isTableType(mViewColumnData.columnInputType)) {
                                            value.inputValue = ""
                                            // When a table column's fieldValue is empty,
                                            // inputTableValue keeps the default of the new
                                            // ColumnValue.
                                            if (!it.fieldValue.isNullOrEmpty()) {
                                                val valueBeanList: MutableList<InputTableValueBean>
                                                try {
                                                    valueBeanList = GsonHelper.getInstance().getGson().fromJson(it.fieldValue,
                                                            object : TypeToken<MutableList<InputTableValueBean>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    // This continue belongs to the inner loop over
                                                    // views. Only this view skips setOcrValue, and other
                                                    // views with the same field id are still filled.
                                                    continue
                                                }
                                                value.inputTableValue = valueBeanList
                                            }
                                        } else {
                                            value.inputValue = it.fieldValue
                                            value.inputTableValue = ArrayList()
                                        }
                                        L.d("tableBugTag", "InputTableValue:" + value.inputTableValue)
                                        it2.setOcrValue(value)
                                    }
                                }
                            }
                        }
                    }

                    // A failed request only dismisses the dialog; no message is shown.
                    override fun fail(msg: String?) {
                        activity.dismissDialogLoad()
                    }

                    override fun subDis(disposable: Disposable?) {
                        activity.addDisposables(disposable)
                    }
                })
    }

    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
        // The launching widget is kept on dataManager before AutoTextActivity opens with the
        // option list, current text and hint.
        dataManager.drownTextView = chDrownTextView
        AutoTextActivity.start(activity, drownList, normalStr, hintStr)
    }

    /**
     * Routes recognition by dataManager.unit, which comes from the column's activityName.
     * "scaleocr" passes resultStr into recognizeScale's originStr parameter. "tableocr" and
     * "tablegeneralocr" use only the image path. "allocr" also needs the local fileCutPath. "ocr"
     * sends originStr. Any other value, including "", sends resultStr to recognizeGeneralText.
     */
    fun dispatchOcr(resultStr: String, originStr: String?, fileCutPath: String, imagePath: String) {
        L.d("ocrResultTag", "columnActivityName:" + dataManager.unit)
        when (dataManager.unit) {
            "scaleocr" -> {
                recognizeScale(resultStr, imagePath)
            }

            "tableocr" -> {
                recognizeTable(imagePath)
            }

            "allocr" -> {
                recognizeAllBase64(resultStr, fileCutPath, imagePath)
            }

            "tablegeneralocr" -> {
                recognizeTableGeneral(imagePath)
            }

            "ocr" -> {
                recognizeGeneralText(originStr, imagePath)
            }

            else -> {
                recognizeGeneralText(resultStr, imagePath)
            }
        }
    }

    /**
     * Same routing as dispatchOcr, except that "allocr" goes to recognizeAllWithPic, because no
     * local file path is passed on this path.
     */
    fun dispatchOcrWithOrigin(resultStr: String, originStr: String?, imagePath: String) {
        L.d("ocrResultTag", "columnActivityName:" + dataManager.unit)
        when (dataManager.unit) {
            "scaleocr" -> {
                recognizeScale(resultStr, imagePath)
            }

            "tableocr" -> {
                recognizeTable(imagePath)
            }

            "allocr" -> {
                recognizeAllWithPic(resultStr, imagePath)
            }

            "tablegeneralocr" -> {
                recognizeTableGeneral(imagePath)
            }

            "ocr" -> {
                recognizeGeneralText(originStr, imagePath)
            }

            else -> {
                recognizeGeneralText(resultStr, imagePath)
            }
        }
    }

    /**
     * 绑定触发关系
     */

    fun bindTriggerConditions(
        beTriggeredId: String,
        conditionIdLists: MutableList<String>?,
        viewGroup: ViewGroup,
        tablePresenter: TablePresenter?
    ) {
        // Binds beTriggeredId to its condition fields. For every view of each condition id, it
        // rebuilds dataManager.triggers, copies the view's value and unit into entities that match
        // the condition, and calls saveRangeData when there are any. The same recomputation is
        // installed as an after-change listener.
        if (conditionIdLists.isNullOrEmpty()) return
        for (conditionId in conditionIdLists) {
            // The caller's list is stored by reference under beTriggeredId. The same entry is
            // rewritten on every pass, so later changes to that list are visible through
            // fieldValues.
            dataManager.fieldValues[beTriggeredId] = conditionIdLists
            val valueByFieldId: Iterable<BaseView>? = ViewVisibilityHelper.instance.findViewsById(conditionId, viewGroup)
            if (valueByFieldId == null) continue

            for (it2 in valueByFieldId) {
                // triggers is shared state on dataManager and is cleared for every view. After the
                // loops it holds only the entities computed for the last view processed.
                dataManager.triggers.clear()
                val map: Map<String, List<String>> = dataManager.fieldValues
                val id: String = it2.getViewColumnData()?.id ?: ""
                // The lookup uses the condition view's own column id, so entities are found only
                // when that id was itself registered as a beTriggeredId by an earlier or current
                // call.
                if (map[id] != null) {
                    for (str in map[id]!!) {
                        val entity: Collection<TriggerEntity>? = ColumnValueHelper.instance.findTriggerEntities(
                                str,
                                dataManager.sqlId,
                                dataManager.dataId,
                                dataManager.fromViewColumn?.tableColumn
                        )
                        if (!entity.isNullOrEmpty()) {
                            dataManager.triggers.addAll(entity)
                        }
                    }
                }
                for (it3 in dataManager.triggers) {
                    // An entity counts as belonging to this condition when either its fieldId or
                    // its tableId equals conditionId.
                    if (it3.fieldId == conditionId || it3.tableId == conditionId) {
                        it3.value = it2.getValue().inputValue
                        it3.unit = it2.unit
                    }
                }
                if (!dataManager.triggers.isNullOrEmpty() && tablePresenter != null) {
                    tablePresenter.saveRangeData(beTriggeredId, it2)
                }
                // A listener is installed only when the view has none. A later call for a
                // different beTriggeredId on the same view therefore keeps the first listener and
                // its captured ids.
                if (it2.getAfterChangedListener() == null) {
                    it2.setAfterContentChangedListener(object : ContentViewListener {
                        // The listener repeats the recomputation above, but it uses the content
                        // and unit delivered by the change event instead of reading getValue(). It
                        // passes the event's baseView to saveRangeData.
                        override fun onViewContent(baseView: BaseView, content: String?, unit: String?) {
                            dataManager.triggers.clear()
                            val map: Map<String, List<String>> = dataManager.fieldValues
                            val id: String = it2.getViewColumnData()?.id ?: ""
                            if (map[id] != null) {
                                for (str in map[id]!!) {
                                    val entity: Collection<TriggerEntity>? = ColumnValueHelper.instance.findTriggerEntities(
                                            str,
                                            dataManager.sqlId,
                                            dataManager.dataId,
                                            dataManager.fromViewColumn?.tableColumn
                                    )
                                    if (!entity.isNullOrEmpty()) {
                                        dataManager.triggers.addAll(entity)
                                    }
                                }
                            }
                            for (it3 in dataManager.triggers) {
                                if (it3.fieldId == conditionId || it3.tableId == conditionId) {
                                    it3.value = content
                                    it3.unit = unit
                                }
                            }
                            if (!dataManager.triggers.isNullOrEmpty()) {
                                tablePresenter?.saveRangeData(beTriggeredId, baseView)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Configures the QR or barcode scanner and starts it. A successful result is handed to
     * dataManager.scanView, which onScanResult sets; if it is null, the result is dropped. Only
     * the success callback is handled.
     */
    fun startScan() {
        //扫码配置
        val config =
                QrConfig.Builder()
                        .setDesText("扫描")
                        .setShowDes(false)
                        .setShowLight(true)
                        .setShowTitle(false)
                        .setShowAlbum(false)
                        .setNeedCrop(false)
                        .setCornerColor(Color.parseColor("#E42E30"))
                        .setLineColor(Color.parseColor("#E42E30"))
                        .setLineSpeed(3000)
                        .setScanType(3)
                        .setScanViewType(2)
                        .setCustombarcodeformat(13)
                        .setPlaySound(true)
                        .setDingPath(R.raw.qrcode)
                        .setIsOnlyCenter(true)
                        .setTitleText("")
                        .setTitleBackgroudColor(Color.parseColor("#262020"))
                        .setTitleTextColor(Color.WHITE)
                        .setShowZoom(true)
                        .setAutoZoom(true)
                        .setScreenOrientation(1)
                        .create()

        QrManager.getInstance().init(config).startScan(activity, object : QrManager.OnScanResultCallback {
            override fun onScanSuccess(result: String, path: String) {
                val scan = dataManager.scanView
                scan?.parseBarcode(result, path)
            }

        })
    }


    /**
     * The autograph view is kept on dataManager before AutographInputActivity opens with its
     * title, remark, child columns, child values and the patient id.
     */
    override fun onAutographSelected(chAutographView: ChAutographView) {
        dataManager.autographView = chAutographView
        AutographInputActivity.start(activity,
                chAutographView.getTitle(),
                chAutographView.getRemarkData(),
                chAutographView.getChildViewColumn(),
                chAutographView.getChildValue(),
                dataManager.patientId)
    }

    override fun onScanResult(scanView: ChScan) {
        dataManager.scanView = scanView
        // scanView must be stored before startScan, because the scan callback reads it from
        // dataManager instead of capturing it.
        startScan()
    }

    /**
     * Records the photo source, map name, OCR unit and column id that the later upload, dispatch
     * and recognize methods read. A null viewColumn leaves unit as "", which later falls into
     * dispatch's default branch. "allocr" and non-OCR taps open the capture dialog, and other OCR
     * units open CameraOcrActivity.
     */
    override fun onOcrPhoto(
        chPhotoView: PhotoDataSource,
        isOcr: Boolean,
        viewColumn: ViewColumn?
    ) {
        dataManager.dataInfo = chPhotoView
        dataManager.sourceName = chPhotoView.getMapName()
        dataManager.unit = viewColumn?.activityName ?: ""
        dataManager.resultText = viewColumn?.id
        if (isOcr) {
            if (dataManager.unit == "allocr") {
                activity.showCaptureDialog()
            } else {
                // startResultType is true only when unit is "ocr"; dataId is always sent empty.
                CameraOcrActivity.startWithVisit(activity,
                    startResultType = dataManager.unit == "ocr",
                    name = dataManager.unit,
                    menuName = dataManager.title,
                    requestCode = 4112,
                    moduleId = dataManager.moduleId,
                    visitId = dataManager.visitId,
                    patientId = dataManager.patientId,
                    dataId = "",
                    columnId = dataManager.columnId)
            }
        } else {
            activity.showCaptureDialog()
        }
    }

    /**
     * Stores the same four fields as onOcrPhoto, then opens a video-only picker without cropping,
     * limited to the widget's maximum count for this column.
     */
    override fun onPhotoDataLoaded(
        photoDataImpl: PhotoDataSource,
        viewColumn: ViewColumn?
    ) {
        dataManager.dataInfo = photoDataImpl
        dataManager.sourceName = photoDataImpl.getMapName()
        dataManager.unit = viewColumn?.activityName ?: ""
        dataManager.resultText = viewColumn?.id
        PictureUtils.onPickFromOnlyVideo(activity, isCrop = false, size = photoDataImpl.getMaxCount(viewColumn))
    }


    /**
     * Only dataInfo is updated here. unit, sourceName and resultText keep the values left by the
     * previous widget callback.
     */
    override fun onPhotoClick(chPhotoView: PhotoDataSource) {
        dataManager.dataInfo = chPhotoView
        activity.showCaptureDialog()
    }

    override fun isEditable(): Boolean {
        // This presenter always reports the form as editable.
        return true
    }

    /**
     * The three table callbacks below are left empty and do nothing in this presenter.
     */
    override fun handleTableEdit(chTableView: ChTableView) {

    }

    override fun onTableValueChanged(
        chTableView: ChTableView,
        data: InputTableValueBean?
    ) {

    }

    override fun onTableColumnChanged(
        chTableView: ChTableView,
        dataColumn: ViewColumn?,
        data: InputTableValueBean?,
        position: Int
    ) {

    }

    override fun showPhotoDetail(chPhotoView: PhotoDataSource, position: Int) {
        chPhotoView.removePhotoAt(position)
    }

    /**
     * Requires a network connection. When offline, it shows a toast and returns without touching
     * dataInfo or the picture. Otherwise it selects the widget, resets the picture to status 0 and
     * progress 0, and hands it to activity.updatePicture.
     */
    override fun editPhoto(chPhotoView: PhotoDataSource, updatePic: UpdatePic) {
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }
        dataManager.dataInfo = chPhotoView
        updatePic.status = 0
        updatePic.progress = 0
        activity.updatePicture(updatePic)
    }
}
