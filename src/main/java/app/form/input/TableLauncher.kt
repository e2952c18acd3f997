/*
 * Starts TableActivity for a result under REQUEST_TABLE, from either a Fragment or an Activity.
 * Both entry points go through buildIntent. It first serialises the medicine list and the existing
 * rows with the shared Gson and stores them in DraftStore, then puts every other argument in as an
 * extra. DraftStore holds one value per slot, so each launch overwrites what the previous launch
 * left there, and a null list clears its slot instead of keeping the old value.
 */
package app.form.input

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.draft.DraftStore
import app.zenvira.GsonHelper
import app.zenvira.IntentExtraKeys
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.ui.parse.activity.TableActivity

/**
 * Opens TableActivity to add or edit one table row, for result [REQUEST_TABLE]. The extras are the
 * keys FormInputParams reads; the medicine list and the rows already entered go through DraftStore,
 * where FormInputParams loads them to filter the medicine options.
 */
object TableLauncher {

    /**
     * The caller's onActivityResult must compare requestCode against this value to recognise the
     * table result.
     */
    const val REQUEST_TABLE = 333

    /**
     * Always sends is_submit_from as false, and is the only entry point that can pass sqlId and
     * rangeVersionId. Its parameter list puts patientId before visitId, unlike
     * startTableForActivity, so callers must follow each signature's own order.
     */
    fun startTableForFragment(
        fragment: Fragment,
        title: String?,
        data: InputTableValueBean?,
        tableId: String?,
        patientId: String?,
        visitId: String?,
        moduleId: String?,
        dataId: String?,
        position: Int,
        medicineList: List<MedicineResultBean.MedicineListBean>?,
        tableList: List<InputTableValueBean>?,
        viewColumn: ViewColumn?,
        ocrSupplier: Int,
        hostIdStr: String?,
        mongoId: String?,
        isNewTab: Boolean,
        showHideEntity: ShowHideEntity?,
        sqlId: String? = null,
        rangeVersionId: String? = null
    ) {
        val intent = buildIntent(
            fragment.requireContext(), title, data, tableId, patientId, visitId, moduleId, dataId,
            position, medicineList, tableList, false, viewColumn, ocrSupplier, hostIdStr, mongoId,
            isNewTab, showHideEntity, sqlId, rangeVersionId
        )
        // Starting from the fragment delivers the result to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_TABLE)
    }

    /**
     * Takes submitFrom from the caller but always sends null for sql_id and range_version_id. Here
     * patientId comes after dataId in the parameter list.
     */
    fun startTableForActivity(
        activity: Activity,
        title: String?,
        data: InputTableValueBean?,
        tableId: String?,
        visitId: String?,
        moduleId: String?,
        dataId: String?,
        patientId: String?,
        position: Int,
        medicineList: List<MedicineResultBean.MedicineListBean>?,
        tableList: List<InputTableValueBean>?,
        submitFrom: Boolean,
        viewColumn: ViewColumn?,
        ocrSupplier: Int,
        hostIdStr: String?,
        mongoId: String?,
        isNewTab: Boolean,
        showHideEntity: ShowHideEntity? = null
    ) {
        val intent = buildIntent(
            activity, title, data, tableId, patientId, visitId, moduleId, dataId, position,
            medicineList, tableList, submitFrom, viewColumn, ocrSupplier, hostIdStr, mongoId,
            isNewTab, showHideEntity, null, null
        )
        activity.startActivityForResult(intent, REQUEST_TABLE)
    }

    private fun buildIntent(
        context: Context,
        title: String?,
        data: InputTableValueBean?,
        tableId: String?,
        patientId: String?,
        visitId: String?,
        moduleId: String?,
        dataId: String?,
        position: Int,
        medicineList: List<MedicineResultBean.MedicineListBean>?,
        tableList: List<InputTableValueBean>?,
        submitFrom: Boolean,
        viewColumn: ViewColumn?,
        ocrSupplier: Int,
        hostIdStr: String?,
        mongoId: String?,
        isNewTab: Boolean,
        showHideEntity: ShowHideEntity?,
        sqlId: String?,
        rangeVersionId: String?
    ): Intent {
        val gson = GsonHelper.getInstance().gson
        // Stored before the intent is even built, so the JSON is in place before the activity
        // starts. A null list stores null and clears JSON left by an earlier launch.
        DraftStore.instance.saveMedicineJson(medicineList?.let { gson.toJson(it) })
        DraftStore.instance.saveInputTableJson(tableList?.let { gson.toJson(it) })
        // value_data, FROM_VIEW_COLUMN and child_field_visibility carry the beans themselves, so
        // those types must be Parcelable or Serializable for putExtra to accept them. Null
        // arguments are still put, and the receiver reads null for them.
        return Intent(context, TableActivity::class.java)
            .putExtra("title", title)
            .putExtra("value_data", data)
            .putExtra("table_id", tableId)
            .putExtra(IntentExtraKeys.PATIENT_ID_KEY, patientId)
            .putExtra(IntentExtraKeys.VISIT_ID_KEY, visitId)
            .putExtra(IntentExtraKeys.MODULE_ID_KEY, moduleId)
            .putExtra(IntentExtraKeys.DATA_ID_KEY, dataId)
            .putExtra("request_position", position)
            .putExtra("is_submit_from", submitFrom)
            .putExtra("FROM_VIEW_COLUMN", viewColumn)
            .putExtra("ocr_supplier", ocrSupplier)
            .putExtra("hostId_str", hostIdStr)
            .putExtra("mongo_id", mongoId)
            .putExtra("is_new_tab", isNewTab)
            .putExtra("sql_id", sqlId)
            .putExtra("range_version_id", rangeVersionId)
            .putExtra("child_field_visibility", showHideEntity)
    }
}
