/*
 * Reads the edit screen's fields from the Intent extras once, at construction. A missing string
 * extra gives null, and a missing int extra gives 0, except visit_type, which gives -1.
 */
package app.visit

import android.content.Intent
import app.zenvira.BaseQuestionIntent

/**
 * 与 [VisitIntentArgs] 对称。
 */
class EditIntentArgs(intent: Intent) : BaseQuestionIntent(intent) {
    var hostId: String? = intent.getStringExtra("host_id")
    /**
     * The only field here that is not read from the Intent; it starts as null.
     */
    var signatureId: String? = null
    var mangoId: String? = intent.getStringExtra("mango_id")
    var editStatus: Int = intent.getIntExtra("edit_status", 0)
    var visitName: String? = intent.getStringExtra("visit_name")
    var extraValue: String? = intent.getStringExtra("")
    var columnDataId: String? = intent.getStringExtra("column_data_id")
    var patientName: String? = intent.getStringExtra("patient_name")
    var patientNumber: String? = intent.getStringExtra("patient_number")
    var isDeleted: Int = intent.getIntExtra("is_deleted", 0)
    var telFollowEditable: Int = intent.getIntExtra("tel_follow_editable", 0)
    var visitType: Int = intent.getIntExtra("visit_type", -1)
    var familyMemberId: String? = intent.getStringExtra("family_member_id")
}
