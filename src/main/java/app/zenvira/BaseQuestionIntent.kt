/*
 * Base class that copies ids from an Intent's string extras at construction, using
 * IntentExtraKeys; each stays null when its extra is missing.
 */
package app.zenvira

import android.content.Intent

abstract class BaseQuestionIntent(intent: Intent) {
    /**
     * Not read from the intent, so it starts null.
     */
    var sourceId: String? = null
    // 数据id
    var dataId: String? = intent.getStringExtra(IntentExtraKeys.DATA_ID_KEY)
    
    // 列id
    var columnId: String? = intent.getStringExtra(IntentExtraKeys.COLUMN_ID_KEY)
    
    //患者ID
    var patientId: String? = intent.getStringExtra(IntentExtraKeys.PATIENT_ID_KEY)
    
    //访问的ID
    var visitId: String? = intent.getStringExtra(IntentExtraKeys.VISIT_ID_KEY)
    
    // 模块id
    var moduleId: String? = intent.getStringExtra(IntentExtraKeys.MODULE_ID_KEY)
    /**
     * Uses a literal key and cannot be reassigned.
     */
    val skipVisit: String? = intent.getStringExtra("skipVisitStr")
}
