/*
 * Reads the visit unit's fields from the Intent extras at construction and also holds mutable
 * screen state for that unit. A missing string extra gives null, and a missing int extra gives 0,
 * except visit_type, which gives -1.
 */
package app.visit

import android.content.Intent
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.bean.visit.MenuItem
import app.zenvira.BaseQuestionIntent
import java.util.ArrayList

/**
 * 从 Intent 中读取的回访单元业务字段。
 */
class VisitIntentArgs(intent: Intent) : BaseQuestionIntent(intent) {
    /**
     * This is a val that is always 0 and cannot be reassigned.
     */
    val pendingMode: Int = 0
    var hostId: String? = intent.getStringExtra("host_id")
    /**
     * signatureId and dataJson start as null and are not taken from the Intent.
     */
    var signatureId: String? = null
    var dataJson: String? = null
    var mangoId: String? = intent.getStringExtra("mango_id")
    var editStatus: Int = intent.getIntExtra("edit_status", 0)
    var visitName: String? = intent.getStringExtra("visit_name")
    var visitDateRange: String? = intent.getStringExtra("visit_date_range")
    var childMenuList: String? = intent.getStringExtra("child_menu_list")
    var columnDataId: String? = intent.getStringExtra("column_data_id")
    var patientName: String? = intent.getStringExtra("patient_name")
    var patientNumber: String? = intent.getStringExtra("patient_number")
    var telFollowEditable: Int = intent.getIntExtra("tel_follow_editable", 0)
    var visitType: Int = intent.getIntExtra("visit_type", -1)
    var familyMemberId: String? = intent.getStringExtra("family_member_id")

    /**
     * menuItems is a fixed list reference whose contents can change, while configMenus starts as
     * null. These fields, and the counters below them, are never read from the Intent; pageIndex
     * starts at 1 and the rest start at 0 or false.
     */
    val menuItems: MutableList<MenuItem> = ArrayList()
    var configMenus: MutableList<ConfigMenuXC>? = null
    var selectedPosition: Int = 0
    var autoSubmit: Boolean = false
    var fieldCount: Int = 0
    var pendingStatus: Int = 0
    var uploadStatus: Int = 0
    var pageIndex: Int = 1
}
