/*
 * Declares the data backend that form views call for uploads, lookups and server-side checks. Each
 * request method returns nothing and delivers its outcome later through the listener passed in,
 * using that listener's success or error method. Only getToken, isReady and getFieldRange answer
 * directly. The last two have defaults, false and null, which an implementation inherits unless it
 * overrides them.
 */
package app.callback

import app.callback2.PushListener
import app.callback2.RealTimeCallback
import com.lordator.red.trail.bean.parse.RealTimeBean
import com.lordator.red.trail.ui.parse.base.RangeBean

interface FormDataApi {
    /**
     * Listener parameters here and below are nullable, so an implementation must check for null
     * before reporting a result.
     */
    fun uploadFile(
        filePath: String?,
        isCheckOriginal: Boolean,
        aLiOssPushListener: PushListener?
    )

    fun loadPatientData(patientName: String?, loadDataListener: PatientLoadListener?)
    fun loadDropData(columnId: String?, dropDataListener: DropDataListener?)
    fun loadRealTimeData(
        columnId: String?, valueList: List<RealTimeBean>?,
        loadDataListener: RealTimeCallback?
    )

    fun loadShowHide(columnId: String?, valueListString: String?, loadDataListener: ShowHideListener?)
    fun checkCode(columnId: String?, value: String?, checkCodeListener: CheckCodeListener?)
    fun requestRandomData(randomDataListener: RandomDataListener?)
    fun loadCalculateColIds(tableId: String?, valueList: String?, loadDataListener: CalculateColIdsListener?)
    fun saveRandomData(saveData: List<String>, randomDataListener: RandomDataListener?)
    fun requestRandomCheck(randomDataListener: RandomDataListener?)
    fun getToken(): String?
    fun resetColumn(columnId: String?)
    fun setColumnRed(columnId: String?, isRed: Boolean)
    fun loadDrugData(loadDataListener: DrugDataListener?)
    fun loadDrugSendData(drugSendDataListener: DrugSendListener?)

    /**
     * 卡片菜单响应接口
     *
     * @param cardRepealDataListener 回调
     */
    fun repealCard(mapName: String, value: String, cardRepealDataListener: CardMoreListener?)

    /**
     * 加载地区数据的方法。
     *
     * @param areaDataListener 回调
     */
    fun loadAreaData(areaDataListener: AreaDataListener)

    /**
     * 加载就诊时间范围
     *
     * @param visitDataRangeListener
     */
    fun loadVisitDateRange(visitDataRangeListener: VisitDateRangeListener)

    /**
     * 加载医院列表
     *
     * @param hospitalName 医院名称
     * @param pageIndex 页码
     */
    fun loadHospitals(
        hospitalName: String,
        pageIndex: Int,
        hospitalDataListener: HospitalDataListener
    )

    /**
     * Defaults to false, so an implementation that never overrides it always reports not ready.
     */
    fun isReady(): Boolean = false

    /**
     * A null result means no range is known for this field and unit.
     */
    fun getFieldRange(field: String, unit: String): RangeBean.RangesBean? = null

    fun loadDropOptions(columnId: String?, dropDataListener: DropDataListener?)
}
