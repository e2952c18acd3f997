package app.bean.wx

import java.io.Serializable

/**
 * Every field is nullable, so readers must handle any value being absent; Serializable allows
 * passing it where java.io.Serializable is needed.
 */
data class FromWxBean(
    val DataId: String?,
    val MongoId: String?,
    val PatientId: String?,
    val PatientName: String?,
    val ProjectId: String?,
    val UserId: String?,
    val VisitDate: String?,
    val VisitId: String?,
    val VisitName: String?,
    val VisitValue: String?,
    val HostId: String?,
    val EditStatus: Int?,
    val VisitType: Int?,
    val PatientNumber: String?,
    val TelFollowEditable:Int?
):Serializable
