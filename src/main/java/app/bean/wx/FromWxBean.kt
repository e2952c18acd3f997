/*
 * Serializable data class that Gson fills from JSON, with each PascalCase key such as VisitId
 * bound to a camelCase property. Every property is nullable, so a key missing from the JSON leaves
 * that property null instead of failing.
 */
package app.bean.wx

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * editStatus, visitType and telFollowEditable are the only numeric fields; ids, names, dates and
 * values all stay strings as received.
 */
data class FromWxBean(
    @SerializedName("DataId")
    val dataId: String?,
    @SerializedName("MongoId")
    val mongoId: String?,
    @SerializedName("PatientId")
    val patientId: String?,
    @SerializedName("PatientName")
    val patientName: String?,
    @SerializedName("ProjectId")
    val projectId: String?,
    @SerializedName("UserId")
    val userId: String?,
    @SerializedName("VisitDate")
    val visitDate: String?,
    @SerializedName("VisitId")
    val visitId: String?,
    @SerializedName("VisitName")
    val visitName: String?,
    @SerializedName("VisitValue")
    val visitValue: String?,
    @SerializedName("HostId")
    val hostId: String?,
    @SerializedName("EditStatus")
    val editStatus: Int?,
    @SerializedName("VisitType")
    val visitType: Int?,
    @SerializedName("PatientNumber")
    val patientNumber: String?,
    @SerializedName("TelFollowEditable")
    val telFollowEditable:Int?
):Serializable
