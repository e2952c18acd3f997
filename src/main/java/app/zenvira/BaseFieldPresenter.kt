/*
 * Implements FormDataApi for a form-field fragment by turning each form request into a backend
 * call. These requests cover random assignment, drug sending, dropdowns, areas, visit dates,
 * hospitals, duplicate checks, code validation, real-time and show/hide linkage, and drug config.
 * Each call goes through PatientMode and its outcome is forwarded to the listener passed in.
 * Request ids are read from dataManager and Constants.UserCommon at the moment each method runs.
 * Most callbacks hand their subscription to fragment.addDisposables. Calls that show the loading
 * popup dismiss it in every result branch. Random requests first rebuild the form's current JSON
 * through latestFieldJson.
 */
package app.zenvira

import androidx.lifecycle.lifecycleScope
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
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import app.form.FormFieldHelper
import app.columnjson.ColumnJsonMapper
import app.submit.FieldDataSource
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DataReferenceDropDown
import com.lordator.red.trail.bean.RandomErrorDescription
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
import com.lordator.red.trail.bean.VisitDateRangeBean
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.submit.fragment.FieldHandleFragment
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.UploadUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Subclasses supply the concrete fragment T and a BaseQuestionArguments subtype K. The fragment T
 * shows and dismisses loading popups, collects subscriptions and gives string resources. The
 * dataManager K supplies the patient, data, visit, module and answer ids put into every request.
 */
abstract class BaseFieldPresenter<T : BaseFragment, K : BaseQuestionArguments>(
    val fragment: T,
    val dataManager: K
) : FormDataApi {

    /**
     * The token exposed to form code is the answer id held by dataManager, and it may be null.
     */
    override fun getToken(): String? {
        return dataManager?.answerId
    }

    /**
     * Rebuilds the form JSON from what is currently in the table, not from the stored snapshot. It
     * returns null when dataManager is not a FieldDataSource. It falls back to the stored dataJson
     * when the fragment is not a FieldHandleFragment, when there is no question mode, when
     * collection yields null, or when anything throws.
     */
    private fun latestFieldJson(): String? {
        //修改randomDataJson为表格最新的json数据
        val dataSource = dataManager as? FieldDataSource ?: return null
        val baseJson = dataSource.dataJson()
        val handleFragment = fragment as? FieldHandleFragment ?: return baseJson
        val questionMode = dataSource.questionMode() ?: return baseJson

        return try {
            // A null value list means nothing could be collected from the table content, so the
            // stored JSON is returned unchanged.
            val verifyList = FormFieldHelper.instance.collectAndCheckValues(
                handleFragment.getTableContent(),
                object : TextValidator {
                    override fun validate(text: String, questionType: Int): Boolean {
                        return false
                    }
                },
                false
            ) ?: return baseJson

            // The collected values are mapped to column JSON for the current question mode and
            // serialized with toJsonSafe. The string that keepValue returns becomes the result.
            FormFieldHelper.instance.keepValue(
                GsonHelper.instance.toJsonSafe(
                    ColumnJsonMapper.instance.toColumnJson(
                        verifyList,
                        questionMode
                    )
                )
            )
        } catch (throwable: Throwable) {
            // Any throwable from collection, mapping or serialization is logged and replaced by
            // the stored JSON, so the random request still goes out.
            L.d("randomDataJsonTag", "get latest field dataJson error:${throwable.message}")
            baseJson
        }
    }

    /**
     * Sends a random medicine request built from the ids and the latest form JSON. The listener
     * gets onFieldValue on success, or onFail with the server code and message.
     */
    override fun requestRandomData(randomDataListener: RandomDataListener?) {
       // The popup opened here is closed in both onResult and success, so every reply path
       // dismisses it.
       fragment.showLoadingPopup()
        val randomDataMap: MutableMap<String, Any?> = HashMap()
        // The JSON is read before the request map is built, so the server receives the table as it
        // is at the moment of the call, including unsaved edits.
        val randomDataJson = latestFieldJson()
        randomDataMap["patientId"] = dataManager.patientId
        randomDataMap["dataId"] = dataManager.dataId
        randomDataMap["projectId"] = Constants.UserCommon.getProjectBean()?.id
        randomDataMap["userId"] = Constants.UserCommon.getUserInfo()?.userId
        randomDataMap["moduleId"] = dataManager.moduleId
        randomDataMap["roleId"] = RoleUtils.getRoleId()
        // A null or empty JSON is sent as an empty string rather than omitted, so the DataJson key
        // is present in every request. The key keeps its capital D, unlike the other keys.
        randomDataMap["DataJson"] = randomDataJson?.takeIf { it.isNotEmpty() } ?: ""
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.apiService.randomMedicine(randomDataMap),
            object : CodedResultCallback<RandomResultBean?> {
                // Registering the subscription with the fragment ties its disposal to the
                // fragment.
                override fun subDis(d: Disposable?) {
                   fragment.addDisposables(d)
                }

                // Called with the server's code and message when the reply is not a success.
                override fun onResult(code: Int, message: String?) {
                   fragment.dismissDialogs()
                    randomDataListener?.onFail(code, message)
                }

                override fun success(resultBean: RandomResultBean?) {
                   fragment.dismissDialogs()
                    // A null bean closes the popup but calls neither listener method, so the
                    // caller gets no reply in that case.
                    resultBean ?: return
                    // The flag passed on is true only when showBtn equals 1, so 0 or any other
                    // value gives false.
                    randomDataListener?.onFieldValue(
                        resultBean.fieldValue,
                        resultBean.randField,
                        resultBean.showBtn == 1
                    )
                }
            }
        )
    }

    /**
     * The upload runs inside the fragment's lifecycleScope, so the coroutine is cancelled when
     * that lifecycle is destroyed. The file path and the original-image flag are wrapped in
     * UpdatePic. The push listener is handed straight to UploadUtils.commonOnlyUploadToAliOss.
     */
    override fun uploadFile(
        filePath: String?,
        isCheckOriginal: Boolean,
        aLiOssPushListener: PushListener?
    ) {
        fragment.lifecycleScope.launch {
            val file = UpdatePic(
                url = filePath,
                isCheckOriginal = isCheckOriginal
            )
            UploadUtils.commonOnlyUploadToAliOss(fragment, file, aLiOssPushListener)
        }
    }

    /**
     * Fetches reference dropdown data for a column and converts each returned entry into an Option
     * for the form. The entries are rendered in rectangle-icon mode and share the reference's
     * isSingle flag.
     */
    override fun loadDropData(columnId: String?, dropDataListener: DropDataListener?) {
       fragment.showLoadingPopup()
        //下拉框数据
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getDataReferenceDropdown(
                mutableMapOf<String, Any?>().apply {
                    this["projectId"] = Constants.UserCommon.getProjectBean()?.id
                    this["columnId"] = columnId
                    this["patientId"] = dataManager?.patientId
                }
            ),
            object : ResponseCallback<DataReferenceDropDown> {
                override fun subDis(d: Disposable?) {}

                override fun success(reference: DataReferenceDropDown?) {
                   fragment.dismissDialogs()

                    // Starts empty so that a null reference or a null optionList still reaches
                    // onSuccess, with an empty list.
                    val optionList = mutableListOf<Option>()
                    reference?.optionList?.let {
                        optionList.addAll(it.map {
                            Option().apply {
                                // Field mapping: saveField becomes the stored value, dataId
                                // becomes the selection value, and showField serves as both the
                                // display text and the remark.
                                selectData = it.saveField
                                selectValue = it.dataId
                                showFieldText = it.showField
                                queryFieldText = it.queryField
                                selectRemark = it.showField
                                isRectangleIconMode = true
                                isSingle = reference.isSingle
                            }
                        })
                    }
                    // An empty option list is reported as a success here. loadDropOptions, by
                    // contrast, treats an empty list as an error.
                    dropDataListener?.onSuccess(optionList)
                }

                override fun fail(msg: String?) {
                   fragment.dismissDialogs()
                    // A null failure message is replaced by an empty string before it reaches the
                    // listener.
                    dropDataListener?.onError(msg ?: "")
                }
            }
        )
    }

    /**
     * Asks the server to check and perform random grouping for the current record. The role id
     * comes from the first role in the project bean's roleList, not from RoleUtils. A missing
     * project id or role is sent as an empty string.
     */
    override fun requestRandomCheck(randomDataListener: RandomDataListener?) {
       fragment.showLoadingPopup()
        val userBean = Constants.UserCommon.getProjectBean()
        // As in requestRandomData, the JSON is rebuilt from the live table before the request is
        // made.
        val randomDataJson = latestFieldJson()
        PatientMode.getInstance().loadResult(
            ApiClientHolder.apiService.randomGroup(
                dataManager?.patientId,
                dataManager?.dataId,
                userBean?.id ?: "",
                Constants.UserCommon.getUserInfo()?.userId,
                userBean?.roleList?.firstOrNull()?.id ?: "",
                dataManager?.moduleId,
                randomDataJson?.takeIf { it.isNotEmpty() } ?: ""
            ),
            object : ResultDataCallback<RandomResultBean?, List<RandomErrorDescription>?> {
                override fun subDis(d: Disposable?) {
                   fragment.addDisposables(d)
                }

                // A non-success reply carries a list of error descriptions, and that list is
                // passed to the three-argument onFail.
                override fun onResult(
                    code: Int,
                    message: String?,
                    resultData: List<RandomErrorDescription>?
                ) {
                   fragment.dismissDialogs()
                    randomDataListener?.onFail(code, message, resultData)
                }

                override fun onSuccess(
                    result: RandomResultBean?,
                    resultData: List<RandomErrorDescription>?
                ) {
                   fragment.dismissDialogs()
                    // A null result dismisses the popup without notifying the listener.
                    result ?: return
                    randomDataListener?.onFieldValue(
                        result.fieldValue,
                        result.randField,
                        result.showBtn == 1
                    )
                }

                // A plain failure has no server code, so it is reported as code 0 through the
                // two-argument onFail.
                override fun fail(msg: String?) {
                   fragment.dismissDialogs()
                    randomDataListener?.onFail(0, msg)
                }
            }
        )
    }

    /**
     * Requests calculated column values for the page, sending the visit, module, data and patient
     * ids along with the project, user, role and the caller's valueList. Each id that is null or
     * empty is sent as an empty string. No loading popup is shown, so calculations run without
     * blocking the form.
     */
    override fun loadCalculateColIds(
        tableId: String?,
        valueList: String?,
        loadDataListener: CalculateColIdsListener?
    ) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.pageCalculate(
                dataManager?.visitId?.takeIf { it.isNotEmpty() } ?: "",
                dataManager?.moduleId?.takeIf { it.isNotEmpty() } ?: "",
                dataManager?.dataId?.takeIf { it.isNotEmpty() } ?: "",
                dataManager?.patientId?.takeIf { it.isNotEmpty() } ?: "",
                Constants.UserCommon.getProjectBean()?.id,
                Constants.UserCommon.getUserInfo()?.userId,
                RoleUtils.getRoleId(),
                valueList
            ),
            object : ResponseCallback<List<CalculateColIdsValue>?> {
                override fun subDis(d: Disposable?) {
                   fragment.addDisposables(d)
                }

                override fun success(result: List<CalculateColIdsValue>?) {
                    loadDataListener?.onSuccess(result)
                }

                override fun fail(msg: String?) {
                    // Null and empty messages both become an empty string, so the listener never
                    // receives null.
                    if (msg.isNullOrEmpty()) {
                        loadDataListener?.onError("")
                    } else {
                        loadDataListener?.onError(msg)
                    }
                }
            }
        )
    }

    /**
     * Loads the province, city and district list through loadVideoSimple. The raw list is
     * forwarded and may be null.
     */
    override fun loadAreaData(areaDataListener: AreaDataListener) {
        //省市区
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.apiService.getAreaList(),
            object : ResponseCallback<List<AreaBean>?> {
                override fun subDis(disposable: Disposable?) {
                   fragment.addDisposables(disposable)
                }

                override fun success(result: List<AreaBean>?) {
                    areaDataListener.onSuccess(result)
                }

                override fun fail(msg: String?) {
                    areaDataListener.onError(msg)
                }
            }
        )
    }

    /**
     * Fetches the allowed visit date range for the current patient and visit. A null patient id
     * and a null or empty visit id are both sent as empty strings.
     */
    override fun loadVisitDateRange(visitDataRangeListener: VisitDateRangeListener) {
        //访视日期范围
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getVisitDateRange(
                Constants.UserCommon.getProjectBean()?.id,
                dataManager?.patientId.orEmpty(),
                dataManager?.visitId?.takeIf { it.isNotEmpty() } ?: ""
            ),
            object : ResponseCallback<VisitDateRangeBean?> {
                override fun subDis(d: Disposable?) {
                   fragment.addDisposables(d)
                }

                override fun success(result: VisitDateRangeBean?) {
                    visitDataRangeListener.onSuccess(result)
                }

                override fun fail(msg: String?) {
                    visitDataRangeListener.onError(msg)
                }
            }
        )
    }

    /**
     * Asks whether medicines are waiting to be sent, posting only the patient, data and user ids.
     * The bean's resultData is forwarded. A null bean reaches onSuccess as null, not as an error.
     */
    override fun loadDrugSendData(drugSendListener: DrugSendListener?) {
       fragment.showLoadingPopup()
        //是否有待发送药品
        val requestBody = HashMap<String, Any?>().apply {
            this["patientId"] = dataManager?.patientId
            this["dataId"] = dataManager?.dataId
            this["userId"] = Constants.UserCommon.getUserInfo()?.userId
        }
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getUntreatedMedicine(requestBody),
            object : ResponseCallback<RandomResultBean?> {
                override fun subDis(d: Disposable?) {
                   fragment.addDisposables(d)
                }
                override fun success(resultBean: RandomResultBean?) {
                   fragment.dismissDialogs()
                    drugSendListener?.onSuccess(resultBean?.resultData)
                }

                override fun fail(msg: String?) {
                   fragment.dismissDialogs()
                    drugSendListener?.onError(msg)
                }
            }
        )
    }

    /**
     * Requests one page of hospitals matching the name, with the page size fixed at 20. The caller
     * steps through results by changing pageIndex.
     */
    override fun loadHospitals(
        hospitalName: String,
        pageIndex: Int,
        hospitalDataListener: HospitalDataListener
    ) {
        //获取医院列表
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.apiService.getHospitalsDropdown(hospitalName, pageIndex, 20),
            object : ResponseCallback<HospitalsBean?> {
                override fun success(result: HospitalsBean?) {
                    hospitalDataListener.onSuccess(result)
                }

                override fun fail(msg: String?) {
                    hospitalDataListener.onError(msg)
                }

                override fun subDis(disposable: Disposable?) {
                   fragment.addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Keyword-search dropdown options for a column. A null or empty option list is reported as an
     * error with the same fixed message as a request failure, meaning the list could not be
     * fetched. The server's own failure message is dropped.
     */
    override fun loadDropOptions(columnId: String?, dropDataListener: DropDataListener?) {
        //关键字搜索下拉框数据
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getDropdownOptions(
                Constants.UserCommon.getUserInfo()?.userId,
                dataManager?.dataId?.takeIf { it.isNotEmpty() } ?: "",
                columnId,
                dataManager.patientId
            ),
            object : ResponseCallback<SearchOptionBean?> {
                override fun success(result: SearchOptionBean?) {
                    if (result?.option.isNullOrEmpty()) {
                        dropDataListener?.onError(("获取列表失败"))
                    } else {
                        dropDataListener?.onSuccess(result?.option.orEmpty())
                    }
                }

                override fun subDis(disposable: Disposable?) {
                   fragment.addDisposables(disposable)
                }

                override fun fail(msg: String?) {
                    dropDataListener?.onError(("获取列表失败"))
                }
            }
        )
    }

    /**
     * Does nothing in this base class. As an override it stays open, so subclasses can supply the
     * behaviour.
     */
    override fun resetColumn(columnId: String?) {

    }

    /**
     * Sends the project id and the entered patient name for the duplicate-name check and forwards
     * the returned string unchanged.
     */
    override fun loadPatientData(patientName: String?, loadDataListener: PatientLoadListener?) {
        //获取患者姓名 检测重名
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getNameShort(Constants.UserCommon.getProjectBean()?.id, patientName),
            object : ResponseCallback<String> {
                override fun success(data: String?) {
                   loadDataListener?.onSuccess(data)
                }

                override fun fail(msg: String?) {
                   loadDataListener?.fail(msg)
                }

                override fun subDis(disposable: Disposable?) {
                   fragment.addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Checks for duplicate cards within the same administrative area. The mapName and value pair
     * is sent together with the project and current patient ids, and the CardMoreBean, which may
     * be null, is forwarded.
     */
    override fun repealCard(
        mapName: String,
        value: String,
        cardRepealDataListener: CardMoreListener?
    ) {
        //获取同行政重复卡信息
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.checkPatientRepeat(
                Constants.UserCommon.getProjectBean()?.id,
                dataManager.patientId,
                mapName,
                value
            ), object : ResponseCallback<CardMoreBean?> {
                override fun subDis(d: Disposable?) {
                    fragment.addDisposables(d)
                }

                override fun success(result: CardMoreBean?) {
                    cardRepealDataListener?.onSuccess(result)
                }

                override fun fail(msg: String?) {
                    cardRepealDataListener?.onError(msg)
                }
            }
        )
    }

    override fun checkCode(columnId: String?, value: String?, listener: CheckCodeListener?) {
        // An empty or null value returns before the popup opens, so the listener receives no
        // callback at all.
        if (value.isNullOrEmpty()) return
        fragment.showLoadingPopup()
       // The map keys mix capitalised names with a lowercase dataId. They go to validateModuleCode
       // exactly as written, so changing their case changes the request.
       PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.validateModuleCode(
                mutableMapOf<String, Any?>().apply {
                    this["VisitId"] = dataManager.visitId
                    this["ModuleId"] = dataManager.moduleId
                    this["ProjectId"] = Constants.UserCommon.getProjectBean()?.id
                    this["PatientId"] = dataManager.patientId
                    this["ColumnId"] = columnId
                    this["InputValue"] = value
                    this["dataId"] = dataManager.dataId
                }
            ),
            object : ResponseCallback<String?> {
                // The returned code string is passed on unchanged, and the popup is dismissed on
                // both paths.
                override fun success(code: String?) {
                   fragment.dismissDialogs()
                    listener?.onSuccess(code)
                }

                override fun fail(msg: String?) {
                   fragment.dismissDialogs()
                    listener?.onError(msg)
                }

                override fun subDis(disposable: Disposable?) {

                }
            })
    }

    /**
     * Saves the chosen medicine codes for the current patient, record, visit and module. The reply
     * is handled exactly as in requestRandomData, including a silent return on a null bean.
     */
    override fun saveRandomData(
        saveData: List<String>,
        randomDataListener: RandomDataListener?
    ) {
       fragment.showLoadingPopup()
        val saveRandomDataMap: MutableMap<String, Any?> = HashMap()
        saveRandomDataMap["patientId"] = dataManager.patientId
        saveRandomDataMap["dataId"] = dataManager.dataId
        saveRandomDataMap["visitId"] = dataManager.visitId
        saveRandomDataMap["moduleId"] = dataManager.moduleId
        saveRandomDataMap["userId"] = Constants.UserCommon.getUserInfo()?.userId
        // The caller's list of codes is placed in the map as given.
        saveRandomDataMap["medicineCodes"] = saveData
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.apiService.saveUntreatedMedicine(saveRandomDataMap),
            object : CodedResultCallback<RandomResultBean?> {
                override fun subDis(d: Disposable?) {
                   fragment.addDisposables(d)
                }

                override fun onResult(code: Int, message: String?) {
                   fragment.dismissDialogs()
                    randomDataListener?.onFail(code, message)
                }

                override fun success(resultBean: RandomResultBean?) {
                   fragment.dismissDialogs()
                    resultBean ?: return
                    randomDataListener?.onFieldValue(
                        resultBean.fieldValue,
                        resultBean.randField,
                        resultBean.showBtn == 1
                    )
                }
            }
        )
    }

    /**
     * Does nothing in this base class and remains overridable, like resetColumn.
     */
    override fun setColumnRed(columnId: String?, isRed: Boolean) {
    }

    /**
     * Sends the condition fields and the triggering column to the real-time endpoint through
     * loadFollow. The listener receives the resultData list, or null when the reply bean is null.
     */
    override fun loadRealTimeData(
        columnId: String?,
        valueList: List<RealTimeBean>?,
        loadDataListener: RealTimeCallback?
    ) {
        val realTimeBean = SendRealTimeBean().apply {
            // toMutableList copies the list, so later changes to the caller's valueList do not
            // alter the request bean. A null valueList leaves conditionFields null.
            this.conditionFields = valueList?.toMutableList()
            dataId = dataManager?.dataId
            patientId = dataManager?.patientId
            moduleId = dataManager?.moduleId
            visitId = dataManager?.visitId
            triggerColumnId = columnId
        }
        L.d("realTag", "columnId:" + columnId)
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.apiService.getInTimeDvp(realTimeBean),
            object : ResponseCallback<RealTimeDataBean?> {
                override fun success(result: RealTimeDataBean?) {
                    L.d("realTag", "data:" + (result == null))
                    // A null reply is passed on as a null result rather than as an error, so the
                    // listener must handle null in onRealTimeResult.
                    if (result == null) {
                        loadDataListener?.onRealTimeResult(null)
                        return
                    }
                   loadDataListener?.onRealTimeResult(result.resultData)
                }

                override fun fail(msg: String?) {
                    L.d("realTag", "message:" + msg)
                   loadDataListener?.onError(msg)
                }

                override fun subDis(disposable: Disposable?) {
                   fragment.addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Fetches show/hide linkage for a column given its linked field values. An empty value string
     * is rejected before any request is sent.
     */
    override fun loadShowHide(
        columnId: String?,
        valueListString: String?,
        loadDataListener: ShowHideListener?
    ) {
        // Without linked field values, the data_is_empty message is reported and nothing is sent.
        if (valueListString.isNullOrEmpty()) {
            L.d(
                "showHideTag",
                "跳过 NewMultiShowHide 无效请求：columnId=$columnId, linkfields 为空"
            )
           loadDataListener?.onError(fragment.getString(R.string.data_is_empty))
            return
        }
        PatientMode.getInstance().loadBase(//获取原始数据
            ApiClientHolder.apiService.newMultiShowHide(
                dataManager?.visitId,
                columnId,
                dataManager?.moduleId?.takeIf { it.isNotEmpty() } ?: "",
                dataManager?.dataId?.takeIf { it.isNotEmpty() } ?: "",
                if (dataManager?.patientId?.isNotEmpty() == true) dataManager.patientId else "",
                valueListString
            ),
            object : ResponseCallback<ShowHideEntity?> {
                override fun success(result: ShowHideEntity?) {
                    // A null entity is reported with the same empty-data message that fail uses.
                    // The listener therefore cannot tell a missing result apart from a request
                    // failure.
                    if (result == null) {
                       loadDataListener?.onError(fragment.getString(R.string.data_is_empty))
                        return
                    }
                   loadDataListener?.onSuccess(result)
                }

                override fun fail(msg: String?) {
                   loadDataListener?.onError(fragment.getString(R.string.data_is_empty))
                }

                override fun subDis(disposable: Disposable?) {
                   fragment.addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Loads the project's drug configuration. A null list is reported as an error with an empty
     * message, while an empty list is still delivered through onSuccess.
     */
    override fun loadDrugData(loadDataListener: DrugDataListener?) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getDrugConfig(
                Constants.UserCommon.getProjectBean()?.id
            ),
            object : ResponseCallback<List<DrugBean>?> {
                override fun success(result: List<DrugBean>?) {
                    if (result == null) {
                        loadDataListener?.onError("")
                        return
                    }
                    loadDataListener?.onSuccess(result)
                }

                override fun fail(msg: String?) {
                    loadDataListener?.onError(msg)
                }

                override fun subDis(disposable: Disposable?) {
                    fragment.addDisposables(disposable)
                }
            }
        )
    }
}
