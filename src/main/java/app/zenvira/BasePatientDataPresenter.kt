/*
 * Implements the FormDataApi form callbacks for patient data screens by turning each request into
 * a server call. Each method reads ids from the data manager and the project and user from
 * Constants.UserCommon. It builds the request through ApiClientHolder's service, runs it through
 * one of PatientMode's loaders and passes the response on to the caller's listener. Most
 * subscriptions are handed to the activity through addDisposables, and the methods that show the
 * activity's loading dialog dismiss it in their success and failure callbacks. The randomisation
 * request and check send the current form as DataJson, which getLatestDataJson rebuilds from the
 * live page on an add-patient screen.
 */
package app.zenvira

import androidx.lifecycle.lifecycleScope
import app.addpatient.AddPatientParams
import app.callback.AreaDataListener
import app.callback.CalculateColIdsListener
import app.callback.CardMoreListener
import app.callback.CheckCodeListener
import app.callback.DropDataListener
import app.callback.DrugDataListener
import app.callback.DrugSendListener
import app.callback.FormDataApi
import app.callback.HospitalDataListener
import app.callback.PatientLoadListener
import app.callback.RandomDataListener
import app.callback.ShowHideListener
import app.callback.TextValidator
import app.callback.VisitDateRangeListener
import app.callback2.CodedResultCallback
import app.callback2.PushListener
import app.callback2.RealTimeCallback
import app.callback2.ResultDataCallback
import app.form.FormFieldHelper
import app.validate.ColumnValueHelper
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DataReferenceDropDown
import com.lordator.red.trail.bean.RandomErrorDescription
import com.lordator.red.trail.bean.VisitDateRangeBean
import com.lordator.red.trail.bean.parse.AreaBean
import com.lordator.red.trail.bean.parse.CalculateColIdsValue
import com.lordator.red.trail.bean.parse.CardMoreBean
import com.lordator.red.trail.bean.parse.DrugBean
import com.lordator.red.trail.bean.parse.HospitalsBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.RandomResultBean
import com.lordator.red.trail.bean.parse.RealTimeBean
import com.lordator.red.trail.bean.parse.RealTimeDataBean
import com.lordator.red.trail.bean.parse.SearchOptionBean
import com.lordator.red.trail.bean.parse.SendRealTimeBean
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.UploadUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Generic over the activity, which supplies the loading dialog, disposable tracking, lifecycle
 * scope and strings, and over the data manager, whose patient, data, visit and module ids are read
 * each time a method runs, so a request always carries the values current at that moment.
 */
abstract class BasePatientDataPresenter<T : BaseActivity, K : BaseQuestionIntent>(
    val activity: T,
    val dataManager: K
) : FormDataApi {

    /**
     * Sends the patient, data, project, user, module and role ids together with the latest
     * DataJson, shows the loader, and reports either the randomised field value or a coded failure
     * to the listener.
     */
    override fun requestRandomData(listener: RandomDataListener?) {
        activity.showDialogLoad()
        // Entries are put even when their value is null, for example a missing project or user, so
        // each key is present in the map.
        val jsonParam: MutableMap<String, Any?> = HashMap()
        val fullDataJson = getLatestDataJson()
        val project = Constants.UserCommon.getProjectBean()
        val userInfo = Constants.UserCommon.getUserInfo()
        jsonParam["patientId"] = dataManager.patientId
        jsonParam["dataId"] = dataManager.dataId
        jsonParam["projectId"] = project?.id
        jsonParam["userId"] = userInfo?.userId
        jsonParam["moduleId"] = dataManager.moduleId
        // The role id comes from RoleUtils here, while requestRandomCheck takes the first role in
        // the project's roleList instead.
        jsonParam["roleId"] = RoleUtils.getRoleId()
        // A null DataJson from getLatestDataJson is sent as an empty string, never as null.
        jsonParam["DataJson"] = fullDataJson.orEmpty()

        // loadBaseWithCode reports failures through onResult with a numeric code and a message,
        // and both are forwarded unchanged to onFail.
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.getApiService().randomMedicine(jsonParam),
            object : CodedResultCallback<RandomResultBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: RandomResultBean?) {
                    activity.dismissDialogLoad()
                    // A null response body dismisses the loader but does not call the listener at
                    // all, so the caller receives no callback in that case.
                    data?.let {
                        // showBtn is turned into a Boolean that is true only when it equals 1; a
                        // value of 0 or 2 both give false.
                        listener?.onFieldValue(
                            it.fieldValue,
                            it.randField,
                            it.showBtn == 1
                        )
                    }
                }

                override fun onResult(result: Int, message: String?) {
                    activity.dismissDialogLoad()
                    listener?.onFail(result, message)
                }

            })
    }

    /**
     * Starts an upload of the local file described by filePath, and progress and the result are
     * reported only through the push listener passed in.
     */
    override fun uploadFile(
        filePath: String?,
        isCheckOriginal: Boolean,
        aLiOssPushListener: PushListener?
    ) {
        // A coroutine in the activity's lifecycleScope is cancelled when that lifecycle is
        // destroyed, so an upload still pending at that point stops with the screen.
        activity.lifecycleScope.launch {
            val picData = UpdatePic(
                url = filePath,
                isCheckOriginal = isCheckOriginal
            )
            // This method returns as soon as the coroutine is launched, before any upload work has
            // happened.
            UploadUtils.commonOnlyUploadToAliOss(activity, picData, aLiOssPushListener)
        }
    }

    /**
     * Fetches the reference dropdown entries for a column of this patient and converts them into
     * Option items for the form's picker, showing the loader while the request runs.
     */
    override fun loadDropData(
        columnId: String?,
        dropDataListener: DropDataListener?
    ) {
        activity.showDialogLoad()
        val paramsMap = mutableMapOf<String, Any?>()
        val project = Constants.UserCommon.getProjectBean()
        paramsMap["projectId"] = project?.id
        paramsMap["columnId"] = columnId
        paramsMap["patientId"] = dataManager.patientId

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getDataReferenceDropdown(paramsMap),
            object : app.callback2.ResponseCallback<DataReferenceDropDown?> {
                override fun subDis(disposable: Disposable?) {

                }

                override fun success(data: DataReferenceDropDown?) {
                    activity.dismissDialogLoad()
                    val optionList = ArrayList<Option>()
                    val referenceOptionList = data?.optionList
                    // A null response or an empty optionList still ends in onSuccess, with an
                    // empty list rather than an error.
                    if (data != null && !referenceOptionList.isNullOrEmpty()) {
                        // Each entry maps as follows: saveField becomes selectData, dataId becomes
                        // selectValue, queryField becomes queryFieldText, and showField fills both
                        // showFieldText and selectRemark.
                        val tempOptions = referenceOptionList.map { item ->
                            Option().apply {
                                selectData = item.saveField
                                selectValue = item.dataId
                                showFieldText = item.showField
                                queryFieldText = item.queryField
                                selectRemark = item.showField
                                isRectangleIconMode = true
                                // isSingle is a response-level flag that is copied onto every
                                // option, so all options in one list share the same selection
                                // mode.
                                isSingle = data.isSingle
                            }
                        }
                        optionList.addAll(tempOptions)
                    }
                    dropDataListener?.onSuccess(optionList)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    // A null failure message is passed to the listener as an empty string.
                    dropDataListener?.onError(message.orEmpty())
                }
            })
    }

    /**
     * Checks randomisation grouping for the current form and reports either the field value or the
     * server's coded failure together with its list of error descriptions.
     */
    override fun requestRandomCheck(listener: RandomDataListener?) {
        activity.showDialogLoad()
        val project = Constants.UserCommon.getProjectBean()
        val userInfo = Constants.UserCommon.getUserInfo()
        val fullDataJson = getLatestDataJson()

        // loadResult pairs the result bean with a typed list of RandomErrorDescription that
        // travels with coded results.
        PatientMode.getInstance().loadResult(
            ApiClientHolder.getApiService().randomGroup(
                dataManager.patientId,
                dataManager.dataId,
                project?.id.orEmpty(),
                userInfo?.userId,
                project?.roleList?.firstOrNull()?.id.orEmpty(),
                dataManager.moduleId,
                fullDataJson.orEmpty()
            ),
            object :
                ResultDataCallback<RandomResultBean?, List<RandomErrorDescription>?> {
                // Leaves handling of message-only replies to the callback interface's default
                // behaviour.
                override fun onMessage(
                    message: String?,
                    data: List<RandomErrorDescription>?
                ) {
                    super.onMessage(message, data)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun onSuccess(
                    data: RandomResultBean?,
                    resultData: List<RandomErrorDescription>?
                ) {
                    activity.dismissDialogLoad()
                    data?.let {
                        listener?.onFieldValue(it.fieldValue, it.randField, it.showBtn == 1)
                    }
                }

                // A plain failure is reported with code 0 and no error list, which separates it
                // from a coded result handled below.
                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    listener?.onFail(0, message)
                }

                // A coded result forwards the server's code, its message and any error
                // descriptions, so the caller can list which fields blocked randomisation.
                override fun onResult(
                    result: Int,
                    message: String?,
                    resultData: List<RandomErrorDescription>?
                ) {
                    activity.dismissDialogLoad()
                    listener?.onFail(result, message, resultData)
                }
            }
        )
    }

    /**
     * Requests server-side values for calculated columns from the current form values, without a
     * loader; visit, module, data and patient ids are sent as empty strings when they are null.
     */
    override fun loadCalculateColIds(
        tableId: String?,
        valueList: String?,
        loadDataListener: CalculateColIdsListener?
    ) {
        val project = Constants.UserCommon.getProjectBean()
        val userInfo = Constants.UserCommon.getUserInfo()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().pageCalculate(
                dataManager.visitId.orEmpty(),
                dataManager.moduleId.orEmpty(),
                dataManager.dataId.orEmpty(),
                dataManager.patientId.orEmpty(),
                project?.id,
                userInfo?.userId,
                RoleUtils.getRoleId(),
                valueList
            ),
            object : app.callback2.ResponseCallback<List<CalculateColIdsValue>?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: List<CalculateColIdsValue>?) {
                    loadDataListener?.onSuccess(data)
                }

                override fun fail(message: String?) {
                    // The failure is logged under calculateTag, and the listener always receives a
                    // non-null message.
                    L.d("calculateTag", "message:$message")
                    loadDataListener?.onError(message.orEmpty())
                }
            })
    }

    /**
     * Loads the full area list, which takes no parameters, and passes both the data and the
     * failure message through unchanged, even when they are null.
     */
    override fun loadAreaData(areaDataListener: AreaDataListener) {
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().getAreaList(),
            object : app.callback2.ResponseCallback<List<AreaBean>?> {
                override fun success(data: List<AreaBean>?) {
                    areaDataListener.onSuccess(data)
                }

                override fun fail(message: String?) {
                    areaDataListener.onError(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }
            })
    }

    /**
     * Asks for the allowed date range of the current visit, keyed by project, patient and visit,
     * and gives the bean or the error to the listener.
     */
    override fun loadVisitDateRange(visitDataRangeListener: VisitDateRangeListener) {
        val project = Constants.UserCommon.getProjectBean()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitDateRange(
                project?.id,
                dataManager.patientId.orEmpty(),
                dataManager.visitId.orEmpty()
            ),
            object : app.callback2.ResponseCallback<VisitDateRangeBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: VisitDateRangeBean?) {
                    visitDataRangeListener.onSuccess(data)
                }

                override fun fail(message: String?) {
                    visitDataRangeListener.onError(message)
                }
            })
    }

    /**
     * Fetches the medicines not yet dispensed for this patient's data record, showing the loader;
     * only the patient, data and user ids are sent.
     */
    override fun loadDrugSendData(listener: DrugSendListener?) {
        activity.showDialogLoad()
        val jsonParam: MutableMap<String, Any?> = HashMap()
        jsonParam["patientId"] = dataManager.patientId
        jsonParam["dataId"] = dataManager.dataId
        val userInfo = Constants.UserCommon.getUserInfo()
        jsonParam["userId"] = userInfo?.userId

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getUntreatedMedicine(jsonParam),
            object : app.callback2.ResponseCallback<RandomResultBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: RandomResultBean?) {
                    activity.dismissDialogLoad()
                    // A null response reaches the listener as onSuccess(null) and is not treated
                    // as an error.
                    listener?.onSuccess(data?.resultData)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    listener?.onError(message)
                }
            })
    }

    /**
     * Searches hospitals by name one page at a time, with the page size fixed at 20, so page
     * pageIndex returns at most 20 entries.
     */
    override fun loadHospitals(
        hospitalName: String,
        pageIndex: Int,
        hospitalDataListener: HospitalDataListener
    ) {
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().getHospitalsDropdown(hospitalName, pageIndex, 20),
            object : app.callback2.ResponseCallback<HospitalsBean?> {
                override fun success(data: HospitalsBean?) {
                    hospitalDataListener.onSuccess(data)
                }

                override fun fail(message: String?) {
                    hospitalDataListener.onError(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }
            })
    }

    /**
     * Loads dropdown options for a column of this data record without a loader and passes the
     * options through unchanged.
     */
    override fun loadDropOptions(
        columnId: String?,
        dropDataListener: DropDataListener?
    ) {
        val userInfo = Constants.UserCommon.getUserInfo()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getDropdownOptions(
                userInfo?.userId,
                dataManager.dataId.orEmpty(),
                columnId,
                dataManager.patientId
            ),
            object : app.callback2.ResponseCallback<SearchOptionBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: SearchOptionBean?) {
                    val list = data?.option
                    // A null or empty option list is reported as the same fixed failure text used
                    // for network failures, so the caller cannot tell the two apart.
                    if (list.isNullOrEmpty()) {
                        dropDataListener?.onError("获取列表失败")
                        return
                    }
                    dropDataListener?.onSuccess(list)
                }

                override fun fail(message: String?) {
                    // The server's message is discarded here and replaced by the fixed failure
                    // text.
                    dropDataListener?.onError("获取列表失败")
                }
            })
    }

    /**
     * Sends the typed patient name along with the project id to getNameShort and returns the plain
     * string result unchanged.
     */
    override fun loadPatientData(
        patientName: String?,
        loadDataListener: PatientLoadListener?
    ) {
        val project = Constants.UserCommon.getProjectBean()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getNameShort(project?.id, patientName),
            object : app.callback2.ResponseCallback<String?> {
                override fun success(data: String?) {
                    loadDataListener?.onSuccess(data)
                }

                override fun fail(message: String?) {
                    loadDataListener?.fail(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }
            })
    }

    /**
     * Sends a field name and its value, together with the project and patient ids, to
     * checkPatientRepeat and passes the resulting CardMoreBean or the error to the listener.
     */
    override fun repealCard(
        mapName: String,
        value: String,
        cardRepealDataListener: CardMoreListener?
    ) {
        val project = Constants.UserCommon.getProjectBean()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().checkPatientRepeat(
                project?.id,
                dataManager.patientId,
                mapName,
                value
            ),
            object : app.callback2.ResponseCallback<CardMoreBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: CardMoreBean?) {
                    cardRepealDataListener?.onSuccess(data)
                }

                override fun fail(message: String?) {
                    cardRepealDataListener?.onError(message)
                }
            })
    }

    /**
     * Intentionally does nothing in this base presenter; the column colouring request is accepted
     * and ignored.
     */
    override fun setColumnRed(columnId: String?, isRed: Boolean) {

    }

    /**
     * Validates a code typed into a column against the server for this visit, module, patient and
     * data record, showing the loader while the check runs.
     */
    override fun checkCode(
        columnId: String?,
        value: String?,
        listener: CheckCodeListener?
    ) {
        // A null or empty value returns before the loader appears, and the listener gets no
        // callback, neither success nor error.
        if (value.isNullOrEmpty()) {
            return
        }
        activity.showDialogLoad()
        val project = Constants.UserCommon.getProjectBean()
        val paramMap = mutableMapOf<String, Any?>()
        // The keys are capitalised as written except dataId, and null ids are put into the map as
        // null values.
        with(paramMap) {
            put("VisitId", dataManager.visitId)
            put("ModuleId", dataManager.moduleId)
            put("ProjectId", project?.id)
            put("PatientId", dataManager.patientId)
            put("ColumnId", columnId)
            put("InputValue", value)
            put("dataId", dataManager.dataId)
        }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().validateModuleCode(paramMap),
            object : app.callback2.ResponseCallback<String?> {
                override fun subDis(disposable: Disposable?) {

                }

                override fun success(data: String?) {
                    activity.dismissDialogLoad()
                    listener?.onSuccess(data)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    listener?.onError(message)
                }
            })
    }

    /**
     * Sends the current values of the trigger column's condition fields and returns the real-time
     * results, without a loader.
     */
    override fun loadRealTimeData(
        columnId: String?,
        valueList: List<RealTimeBean>?,
        loadDataListener: RealTimeCallback?
    ) {
        val param = SendRealTimeBean().apply {
            // toMutableList makes a copy, so later changes to the caller's list do not alter the
            // request; a null list leaves conditionFields null.
            conditionFields = valueList?.toMutableList()
            dataId = dataManager.dataId
            patientId = dataManager.patientId
            moduleId = dataManager.moduleId
            visitId = dataManager.visitId
            triggerColumnId = columnId
        }
        L.d("realTag","columnId:$columnId")
        // This request goes through PatientMode.loadFollow rather than loadBase.
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getInTimeDvp(param),
            object : app.callback2.ResponseCallback<RealTimeDataBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: RealTimeDataBean?) {
                    L.d("realTag","data:${data==null}")
                    // A null body is reported as a null result and not as an error, so the
                    // listener must handle null in onRealTimeResult.
                    if (data == null) {
                        loadDataListener?.onRealTimeResult(null)
                        return
                    }
                    loadDataListener?.onRealTimeResult(data.resultData)
                }

                override fun fail(message: String?) {
                    L.d("realTag","message:$message")
                    loadDataListener?.onError(message)
                }
            })
    }

    /**
     * Saves the chosen medicine codes for the patient's visit and module, showing the loader, and
     * reports the returned field value the same way requestRandomData does; no DataJson is sent.
     */
    override fun saveRandomData(saveData: List<String>, listener: RandomDataListener?) {
        activity.showDialogLoad()
        val jsonParam: MutableMap<String, Any?> = HashMap()
        jsonParam["patientId"] = dataManager.patientId
        jsonParam["dataId"] = dataManager.dataId
        jsonParam["visitId"] = dataManager.visitId
        jsonParam["moduleId"] = dataManager.moduleId
        val userInfo = Constants.UserCommon.getUserInfo()
        jsonParam["userId"] = userInfo?.userId
        jsonParam["medicineCodes"] = saveData
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.getApiService().saveUntreatedMedicine(jsonParam),
            object : CodedResultCallback<RandomResultBean?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: RandomResultBean?) {
                    activity.dismissDialogLoad()
                    data?.let {
                        // As in requestRandomData, a null body only dismisses the loader, and the
                        // button flag is true only for showBtn equal to 1.
                        listener?.onFieldValue(data.fieldValue, data.randField, data.showBtn == 1)
                    }
                }

                override fun onResult(result: Int, message: String?) {
                    activity.dismissDialogLoad()
                    listener?.onFail(result, message)
                }
            })
    }

    /**
     * Asks which fields to show or hide after the column changes, given the serialised
     * linked-field values.
     */
    override fun loadShowHide(
        columnId: String?,
        valueListString: String?,
        loadDataListener: ShowHideListener?
    ) {
        // An empty linked-field string skips the request and reports the data_is_empty message
        // straight away, so no network call is made.
        if (valueListString.isNullOrEmpty()) {
            L.d("showHideTag", "跳过 NewMultiShowHide 无效请求：columnId=$columnId, linkfields 为空")
            loadDataListener?.onError(activity.getString(R.string.data_is_empty))
            return
        }
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().newMultiShowHide(
                dataManager.visitId,
                columnId,
                dataManager.moduleId.orEmpty(),
                dataManager.dataId.orEmpty(),
                dataManager.patientId.orEmpty(),
                valueListString
            ),
            object : app.callback2.ResponseCallback<ShowHideEntity?> {
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

                override fun success(data: ShowHideEntity?) {
                    if (data == null) {
                        loadDataListener?.onError(activity.getString(R.string.data_is_empty))
                        return
                    }
                    loadDataListener?.onSuccess(data)
                }

                override fun fail(message: String?) {
                    // Any failure is also reported as the data_is_empty message, so the server's
                    // own message never reaches the listener.
                    loadDataListener?.onError(activity.getString(R.string.data_is_empty))
                }
            })
    }

    /**
     * Loads the project's drug configuration list with no loader, logging the listener, the data
     * and any failure under drugBugTag.
     */
    override fun loadDrugData(
        loadDataListener: DrugDataListener?
    ) {
        L.d("drugBugTag","loadDataListener:$loadDataListener")
        val project = Constants.UserCommon.getProjectBean()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getDrugConfig(project?.id),
            object : app.callback2.ResponseCallback<List<DrugBean>?> {
                override fun success(data: List<DrugBean>?) {
                    L.d("drugBugTag","data:${data}")
                    // A null list is reported as an error with an empty message, while an empty
                    // but non-null list goes to onSuccess.
                    if (data == null) {
                        loadDataListener?.onError("")
                        return
                    }
                    loadDataListener?.onSuccess(data)
                }

                override fun fail(message: String?) {
                    L.d("drugBugTag","message:$message")
                    loadDataListener?.onError(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }
            })
    }

    /**
     * A no-op in this base presenter; the reset request for the column is ignored.
     */
    override fun resetColumn(columnId: String?) {

    }

    /**
     * The token handed to the form is the data manager's sourceId, which may be null.
     */
    override fun getToken(): String? {
        return dataManager.sourceId
    }

    /**
     * Delegates to the default defined by FormDataApi.
     */
    override fun isReady(): Boolean {
        return super.isReady()
    }

    /**
     * Delegates the range lookup for the field and range key to FormDataApi's default.
     */
    override fun getFieldRange(
        fieldName: String,
        rangeKey: String
    ): RangeBean.RangesBean? {
        return super.getFieldRange(fieldName, rangeKey)
    }

    /**
     * The page is rebuilt into DataJson only when the activity is an AddPatientActivity, the data
     * manager is an AddPatientParams and its configChild is set. In every other case, and whenever
     * collecting or building fails, the stored dataJson value is returned instead. That value is
     * null when the data manager is not an AddPatientParams.
     */
    fun getLatestDataJson(): String? {
        val currentDataManager = dataManager
        // The stored dataJson is read first so that every early return and the catch block below
        // can fall back to it.
        val fullDataJson: String? = (currentDataManager as? AddPatientParams)?.dataJson
        // After this check the compiler smart-casts currentDataManager to AddPatientParams for the
        // lines that follow.
        if (activity !is AddPatientActivity || currentDataManager !is AddPatientParams) {
            return fullDataJson
        }
        val configChild = currentDataManager.configChild ?: return fullDataJson

        return try {
            // 根据页面最新输入值重新生成 DataJson
            val latestFieldValues = FormFieldHelper
                .collectAndCheckValues(
                    activity.contentView,
                    object : TextValidator {
                        override fun validate(text: String, type: Int): Boolean {
                            return false
                        }
                    },
                    false
                ) ?: return fullDataJson
            val macInfo = ColumnValueHelper
                .buildSaveDataJson(latestFieldValues.toMutableList(), configChild)
            val structuredJson = GsonHelper.getInstance().toJsonSafe(macInfo)
            // Whatever keepValue returns for the serialised JSON becomes the function's result on
            // this path.
            FormFieldHelper.keepValue(structuredJson)
        } catch (throwable: Throwable) {
            L.d("patientRandomTag", "get latest dataJson error:${throwable.message}")
            fullDataJson
        }
    }
}
