/*
 * Builds the patient list and unread-count requests from the current user and project held in
 * Constants.UserCommon, and hands each request with the caller's callback to loadBase or
 * loadVersion, both inherited from PatientMode. Before a filter is sent, loadPatients turns null,
 * empty or a placeholder value into an empty string. The companion creates one shared instance on
 * first use, and getInstance returns it.
 */
package patient

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L

class PatientRepository : PatientMode() {
    /**
     * Each filter has its own placeholder rule. searchText is blanked only when null or empty.
     * transformStatus, groupId and isInGroup are also blanked for "0". The other filters are
     * blanked for the literal text "null". For example, groupId "0" is sent as "" and groupId "12"
     * is sent unchanged. The bare "" after pageSize is always sent as given.
     */
    fun loadPatients(
        searchText: String?,
        transformStatus: String?,
        groupId: String?,
        hospital: String?,
        patientDataStatus: String?,
        pageIndex: Int,
        pageSize: Int,
        orderType: String?,
        tableName: String?,
        isInGroup: String?,
        cureStatus: String?,
        treatStatus: String?,
        loadListener: ResponseCallback<List<HomePatientBean?>?>?
    ) {
        // 空值以及 "0" / "null" 占位值一律按空字符串提交
        loadBase(
            ApiClientHolder.getApiService().getPatientList(
                Constants.UserCommon.userInfo?.userId,
                Constants.UserCommon.projectBean?.id,
                if (searchText.isNullOrEmpty()) "" else searchText,
                if (transformStatus.isNullOrEmpty() || transformStatus == "0") "" else transformStatus,
                if (groupId.isNullOrEmpty() || "0" == groupId) "" else groupId,
                if (hospital.isNullOrEmpty() || "null" == hospital) "" else hospital,
                if (patientDataStatus.isNullOrEmpty() || "null" == patientDataStatus) "" else patientDataStatus,
                pageIndex,pageSize, "",
                if (orderType.isNullOrEmpty() || "null" == orderType) "" else orderType,
                if (tableName.isNullOrEmpty() || "null" == tableName) "" else tableName,
                if (isInGroup.isNullOrEmpty() || "0" == isInGroup) "" else isInGroup,
                if (cureStatus.isNullOrEmpty() || "null" == cureStatus) "" else cureStatus,
                if (treatStatus.isNullOrEmpty() || "null" == treatStatus) "" else treatStatus
            ), loadListener
        )
    }
    /**
     * Unlike getPatientList, this passes the project id before the user id, plus the fixed "2".
     * The request goes through loadVersion rather than loadBase, and the result reaches the
     * callback as an Int?.
     */
    fun loadPatientCount(loadListener: ResponseCallback<Int?>?) {
        loadVersion(ApiClientHolder.getApiService().getUserHasUnread(Constants.UserCommon.projectBean?.id, Constants.UserCommon.userInfo?.userId,"2"),loadListener
        )
    }

    companion object {
        /**
         * This is a public var, so other code can replace it or set it to null; the getter below
         * recreates it on its next read.
         */
        var sInstance: PatientRepository? = null
        val orCreateInstance: PatientRepository?
            get() {
                L.d("dbTag", "PatientMode:" + sInstance)
                if (sInstance == null) {
                    sInstance = PatientRepository()
                }
                return sInstance
            }

        /**
         * The getter assigns sInstance before returning it, so on this path the !! receives the
         * value that was just set.
         */
        fun getInstance(): PatientRepository {
            return orCreateInstance!!
        }


    }
}
