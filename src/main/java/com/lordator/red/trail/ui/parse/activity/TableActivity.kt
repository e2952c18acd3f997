/*
 * Hosts a form for one table row whose column views are built at runtime, and returns the row to
 * the caller or submits it. initIntent reads the launch intent into one FormInputParams object
 * that init hands to both presenters, so that object is the state they all share. initIntent must
 * run before init, because reading the lateinit field earlier throws. Column views are built into
 * the content LinearLayout by UIModeImpl, and hideLoading later fills them with values. Camera,
 * gallery, OCR and helper-screen results come back through onActivityResult and are written into
 * fields or the photo list. saveTable reads the values back and either submits them or finishes
 * with the row as JSON.
 */
package com.lordator.red.trail.ui.parse.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.callback.LoadingView
import app.callback.TextValidator
import app.callback2.ScanCallback
import app.callback2.SoftKeyboardWatcher
import app.callback2.ViewClickUtils
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.form.input.FormInputParams
import app.form.input.TableOcrPresenter
import app.form.input.TablePresenter
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import io.reactivex.disposables.Disposable
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AutomaticCoding
import com.lordator.red.trail.bean.ReplaceImages
import com.lordator.red.trail.bean.ocr.OcrDataBean
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivityTableBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.OcrTextView
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.OCRDiscernUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.flyco.dialog.widget.ActionSheetDialog
import com.google.gson.Gson
import com.blankj.utilcode.util.StringUtils
import tablerules.ColumnValueFilter
import java.util.UUID
import com.luck.picture.lib.config.PictureConfig

/**
 * Implements LoadingView, but only the hideLoading override does work; it fills values and applies
 * visibility rules once loading ends.
 */
class TableActivity : BaseActivity(), LoadingView {

    private lateinit var binding: ActivityTableBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Holds the intent data and the row's editing state, such as the ready flag, the pending
     * result views and the photo list, and is shared by reference with both presenters.
     */
    private lateinit var tableDataManager: FormInputParams

    /**
     * Both presenters are created in init; until then every call through them is skipped by the
     * safe calls.
     */
    private var viewPresenter: TablePresenter? = null
    private var ocrPresenter: TableOcrPresenter? = null

    private var mTipsDialog: TipsDialog? = null
    /**
     * Each dialog is built on first use and then reused; captureDialogAuto passes the OCR flag to
     * capture and allows up to 9 gallery picks, while captureDialog allows 1.
     */
    private var captureDialogAuto: ActionSheetDialog? = null
    private var captureDialog: ActionSheetDialog? = null
    val userInfo: UserInfoBean? by lazy {
        Constants.UserCommon.getUserInfo()
    }

    /**
     * Builds the column views, fills them from JSON and reads them back on save; bindPresenters
     * sets its listeners.
     */
    private val uiMode = UIModeImpl(this, "")

    override fun init() {
        // The first child of the content frame is the already-inflated layout root, so both
        // bindings attach to existing views instead of inflating new ones.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTableBinding.bind(root)
        // The header binding attaches to the toolbar's parent view, so the toolbar has to sit
        // directly inside the header layout root.
        headBinding = LayoutHeadViewBinding.bind(
            root.findViewById<View>(R.id.toolbar)!!.parent as View
        )
        // Both presenters get the same FormInputParams instance, so a change one presenter makes
        // to it is seen by the other presenter and by this activity.
        viewPresenter = TablePresenter(this, tableDataManager)
        ocrPresenter = TableOcrPresenter(this, tableDataManager)
        // bindPresenters also runs initToolbar, which reads tableDataManager, before initUiMode
        // builds the column views.
        bindPresenters()
        initUiMode()
    }

    override fun initIntent() {
        tableDataManager = FormInputParams(intent)
        // Overwrites sourceId with the range_version_id extra, which is null when the extra is
        // absent.
        tableDataManager.sourceId = intent.getStringExtra("range_version_id")
        L.d("tableTag", "columnJson:${tableDataManager.fromViewColumn}")
        L.d("tableTag", "valueData:${tableDataManager.inputTableValue}")
    }

    override fun initEvent() {
        // Save reacts at most once per 300 ms, measured from the last click that was accepted.
        headBinding.tvRight.setOnClickListener(DebouncedClickListener(headBinding.tvRight, 300, this))
        SoftKeyboardWatcher.register(this, object : SoftKeyboardWatcher.SoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {
            }

            override fun onKeyboardHidden(height: Int) {
                // Closing the keyboard clears focus from whichever child of the content layout
                // holds it.
                if (getContentLayout().focusedChild != null) {
                    getContentLayout().focusedChild?.clearFocus()
                }
            }
        })
    }

    /**
     * Handles camera results tagged ocr: a non-empty cutData is parsed, recognition starts on the
     * uncut file path, and the graffiti image is added as a finished photo (status 1, progress
     * 100); an empty cutData does nothing at all, not even OCR.
     */
    private fun handleAutomaticOcr(filePath: String?, cutData: String?, isUseCardNameDetect: Boolean, isSaveOriginal: Boolean) {
        if (!StringUtils.isEmpty(cutData)) {
            // Gson throws on malformed JSON, and nothing in this method catches the exception.
            val automaticCoding = Gson().fromJson(
                cutData,
                AutomaticCoding::class.java
            ) as AutomaticCoding
            runCameraOcr(filePath, isSaveOriginal)
            val updatePic = UpdatePic()
            updatePic.url = automaticCoding.graffitiUrl
            updatePic.value = automaticCoding.graffitiUrl
            updatePic.status = 1
            updatePic.progress = 100
            tableDataManager.dataInfo?.addPhoto(updatePic)
        }
    }

    /**
     * Handles camera results tagged allocr: the recognised fields already sit inside cutData, so
     * they go straight to applyOcrList without a new recognition run; the graffiti image is added
     * the same way as in handleAutomaticOcr.
     */
    private fun handleAutomaticCoding(cutData: String) {
        if (!StringUtils.isEmpty(cutData)) {
            val automaticCoding = Gson().fromJson(
                cutData,
                AutomaticCoding::class.java
            ) as AutomaticCoding
            // toMutableList gives applyOcrList its own list, so the in-place sort there leaves the
            // parsed bean's list unchanged.
            applyOcrList(automaticCoding.ocrField.toMutableList())
            val updatePic = UpdatePic()
            updatePic.url = automaticCoding.graffitiUrl
            updatePic.value = automaticCoding.graffitiUrl
            updatePic.status = 1
            updatePic.progress = 100
            tableDataManager.dataInfo?.addPhoto(updatePic)
        }
    }

    fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            // Back navigation still reports RESULT_OK, but with an empty INTENT_TABLE string;
            // saveTable instead puts the row JSON in that extra.
            setResult(
                RESULT_OK, Intent()
                .putExtra(
                    "INTENT_TABLE", ""
                )
            )
            finish()
        }
        // Save is hidden only when the existing row has isInvalid equal to 1; a new row has a null
        // inputTableValue and keeps the button visible.
        headBinding.tvRight.visibility = if (tableDataManager.inputTableValue?.isInvalid == 1) View.GONE else View.VISIBLE
        headBinding.tvRight.text =  getString(R.string.save)
        if (!tableDataManager.title.isNullOrEmpty()){
            headBinding.tvTitle.text = tableDataManager.title
        }
    }

    /**
     * The last click time is updated only on accepted clicks; with a 300 ms delay, clicks at 1000,
     * 1200 and 1400 ms give accept, ignore (200 is not over 300) and accept (400 measured from
     * 1000).
     */
    private class DebouncedClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val activity: TableActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            val shouldReact =
                (now - lastClickTime) > delayMillis || target is android.widget.Checkable

            if (shouldReact) {
                ViewClickUtils.setLastClickTime(target, now)
                activity.saveTable()
            }
        }
    }

    /**
     * Returns true only when the new-row show/hide entity was applied; an existing row or a
     * missing childVisibility returns false, and hideLoading then falls back to each view's
     * linked-field rules.
     */
    private fun applyShowHideRules(): Boolean {
        if (tableDataManager.inputTableValue != null) {
            return false
        }
        val showHideEntity = tableDataManager.childVisibility
        if (showHideEntity == null) {
            L.d("tableShowHideTag", "TableActivity 新增表格字段显隐 Data: null")
            return false
        }
        L.d(
            "tableShowHideTag",
            "TableActivity 新增表格字段显隐 Data: show=${showHideEntity.show}, hide=${showHideEntity.hide}"
        )
        ViewVisibilityHelper.instance.applyShowHide(showHideEntity, getContentLayout())
        return true
    }

    fun getContentGroup(): ViewGroup? {
        return getContentLayout()
    }

    /**
     * Unlike back navigation, no data intent comes with the result, so the caller gets no
     * INTENT_TABLE extra.
     */
    fun finishWithoutResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * A null bean is ignored; ranges and triggers are handled separately, so an empty range list
     * still lets the triggers load options one by one through viewPresenter.
     */
    fun applyRangeBean(rangeData: RangeBean?) {
        if (rangeData == null) {
            return
        }

        val ranges = rangeData.ranges

        if (!ranges.isNullOrEmpty()) {
            ColumnValueHelper.instance.applyWarnRanges(
                "",
                rangeData.ranges?.filterNotNull(),
                getContentLayout()
            )
        }
        val triggers = rangeData.triggers
        if (triggers.isNullOrEmpty()) {
            return
        }
        for (trigger in triggers) {
            viewPresenter?.loadOptions(trigger)
        }
    }

    /**
     * Only ChRangeValueView instances among type-70 views and ChTableView instances among type-9
     * views are touched; operationType 1 applies the matched range and then disables input, 2
     * skips matching and resets, and any other value only applies.
     */
    fun applyRangeValues(rangeList: List<RangeBean.RangesBean>, operationType: Int) {
        FormViewUtils.instance.findViewsByType(getContentLayout(), 70).forEach { view ->
            if (view is ChRangeValueView) {
                val unitName = view.unit ?: ""
                val tableValueId = view.getViewColumnData()?.id
                System.out.println("ColumnName=" + view.getViewColumnData()?.columnName)
                // Matching needs the same column id and the same unit: a view with unit "mg"
                // matches only an entry whose unitName is "mg", and a view without a unit matches
                // only entries with a null or empty unitName; the first match wins, and null means
                // none.
                val matched: RangeBean.RangesBean? = if (unitName.isEmpty()) {
                    rangeList.filter { it.id == tableValueId && it.unitName.isNullOrEmpty() }
                } else {
                    rangeList.filter { it.id == tableValueId && it.unitName == unitName }
                }.firstOrNull()
                if (operationType != 2) {
                    // The full list is passed along with the match, which can be null.
                    view.onRangeChanged(matched, rangeList.toMutableList())
                }
                when (operationType) {
                    1 -> view.disableRangeInputs()
                    2 -> view.resetRangeValues()
                }
            }
        }

        FormViewUtils.instance.findViewsByType(getContentLayout(), 9).forEach { view ->
            if (view is ChTableView) {
                // Table views always get the whole list; the flag is true only for operationType
                // 2.
                view.updateReferenceRanges(operationType == 2, rangeList)
            }
        }
    }

    /**
     * A null key becomes an empty string, and the id list is copied into a mutable list before it
     * goes to ocrPresenter together with viewPresenter.
     */
    fun notifyTriggerChanged(triggerKey: String?, needTriggerIds: List<String>?) {
        ocrPresenter?.bindTriggerConditions(
            triggerKey.orEmpty(),
            needTriggerIds?.toMutableList(),
            getContentLayout(),
            viewPresenter
        )
    }

    /**
     * ready works as a one-shot flag: the first call after it is set clears it and calls
     * onPhotoSelected(99) on the autograph view when that view is not in selection mode, even if
     * the map turns out empty.
     */
    fun applyOcrMap(ocrMap: Map<String, String>?) {
        if (tableDataManager.ready) {
            tableDataManager.ready = false
            val tableAutographView =
                FormFieldHelper.instance.findAutographView(getContentLayout())
            if (tableAutographView != null && !tableAutographView.isSelectionMode()){
                tableAutographView.onPhotoSelected(99)
            }
        }
        L.d(
            "ocrResultTag",
            "ocrMapList:${ocrMap == null || ocrMap.isEmpty()}"
        )
        if (ocrMap == null || ocrMap.isEmpty()) {
            return
        }
        val radioButtonView =
            FormViewUtils.instance.findRadioButton(getContentLayout())
        // Once the map has entries, the radio button view first gets this fixed text; a later
        // OcrTextView match overwrites it with that entry's value.
        radioButtonView?.setContentText("是")
        for ((mapName, value) in ocrMap) {
            L.d(
                "ocrResultTag",
                "mapName:" + mapName + ",value:" + value
            )
            // Entries with an empty name or empty value are skipped, so they never clear a field.
            if (mapName.isEmpty() || value.isNullOrEmpty()) {
                continue
            }
            // When no view is found the value is dropped without notice.
            val fieldView = FormViewUtils.instance.findVisibleViewInGroup(mapName, getContentLayout())
            L.d("ocrResultTag", "findByShowMapName:$fieldView")
            fieldView?.setContentText(value)
            if (fieldView is OcrTextView) {
                FormViewUtils.instance.findRadioButton(getContentLayout())?.setContentText(value)
            }
        }
    }

    /**
     * Uses the same one-shot ready handling as applyOcrMap, except that unit allocr skips it and
     * leaves ready set.
     */
    fun applyOcrList(ocrMapList: MutableList<OcrDataBean>?) {
        if (tableDataManager.ready) {
            if (tableDataManager.unit != "allocr") {
                tableDataManager.ready = false
                val tableAutographView =
                    FormFieldHelper.instance.findAutographView(getContentLayout())
                if (tableAutographView != null && !tableAutographView.isSelectionMode()){
                    tableAutographView.onPhotoSelected(99)
                }
            }
        }
        if (ocrMapList == null || ocrMapList.isEmpty()) {
            return
        }
        // Sorts in place by OcrDataBean's natural order; when two entries share a mapName, the one
        // sorted later is written last and its value stays.
        ocrMapList.sort()
        for (ocrMapBean in ocrMapList) {
            val mapName = ocrMapBean.mapName
            val value = ocrMapBean.value
            L.d("ocrTableResultTag", "mapName:$mapName,value:$value")
            if (mapName.isNullOrEmpty() || value.isNullOrEmpty()) {
                continue
            }
            val fieldView = FormViewUtils.instance.findVisibleViewInGroup(mapName, getContentLayout())
            L.d("ocrTableResultTag", "findByShowMapName:$fieldView")
            fieldView?.setContentText(value)
        }
    }

    /**
     * Returns null when viewPresenter has not been created yet.
     */
    fun updatePicture(pic: UpdatePic): Unit? {
        return viewPresenter?.uploadPhoto(pic)
    }

    fun showCaptureDialog() {
        if (captureDialogAuto == null) {
            val isOCR = Utils.isOCR(tableDataManager.unit)
            captureDialogAuto = ActionSheetDialog(
                this,
                arrayOf("拍照", "相册"),
                null
            ).isTitleShow(false)
            captureDialogAuto?.setOnOperItemClickL { _, _, position, _ ->
                if (position == 0) {
                    L.d("patientTag", "patient:拍照")
                    PictureUtils.onPickFromCapture(
                        this,
                        isOCR
                    )
                } else {
                    L.d("patientTag", "patient:相册")
                    PictureUtils.onPickFromGallery(
                        this,
                        false,
                        false,
                        false,
                        false,
                        9
                    )
                }
                captureDialogAuto?.dismiss()
            }
        }
        // captureDialogAuto is always assigned above, so the non-null assertion holds; checking
        // isShowing keeps a second show from being stacked.
        if (!captureDialogAuto!!.isShowing) {
            captureDialogAuto?.show()
        }
    }

    fun showPhotoChoiceDialog() {
        if (captureDialog == null) {
            captureDialog = ActionSheetDialog(this, arrayOf("拍照", "相册"), null).isTitleShow(false)
            captureDialog?.setOnOperItemClickL { _, _, position, _ ->
                if (position == 0) {
                    L.d("patientTag", "patient:拍照")
                    PictureUtils.onPickFromCapture(
                        this
                    )
                } else {
                    L.d("patientTag", "patient:相册")
                    PictureUtils.onPickFromGallery(
                        this,
                        false,
                        false,
                        false,
                        false,
                        1
                    )
                }
                captureDialog?.dismiss()
            }
        }
        if (!captureDialog!!.isShowing) {
            captureDialog?.show()
        }
    }

    private fun saveTable() {
        // The base class's closeMethod runs before any values are read.
        closeMethod()
        val valueList =
            uiMode.getColumnValues(getContentLayout(), object : TextValidator {
                override fun validate(msg: String, autoCheckMarkId: Int): Boolean {
                    showTipsDialog(msg)
                    return true
                }
            })
        L.d(
            "bugTableTag",
            "valueList:" + (valueList == null || valueList.isEmpty())
        )
        // A null or empty list ends the save and leaves the activity open.
        if (valueList == null || valueList.isEmpty()) {
            return
        }
        // At least one column needs a non-empty inputValue; otherwise a toast is shown and nothing
        // is saved.
        val isHasValue = valueList.any { columnValue ->
            !columnValue.inputValue.isNullOrEmpty()
        }
        if (!isHasValue) {
            ToastUtils.showToast(getString(R.string.fill_in_the_content))
            return
        }
        // In submitFrom mode the values go to the presenter and this method does not finish the
        // activity.
        if (tableDataManager.submitFrom) {
            viewPresenter?.submitValues(valueList.toMutableList())
            return
        }
        val inputTableValueBean = InputTableValueBean()
        inputTableValueBean.fieldCollection = valueList.toMutableList()
        // Editing keeps the existing rowid; a new row, or one whose rowid is blank, gets a random
        // UUID.
        inputTableValueBean.rowid = (
            if (tableDataManager.inputTableValue?.rowid
                    .isNullOrEmpty()
            ) UUID.randomUUID().toString() else tableDataManager.inputTableValue
                ?.rowid
        )
        // requestPosition is sent back with the JSON.
        setResult(
            RESULT_OK, Intent().putExtra(
                "INTENT_TABLE",
                GsonHelper.getInstance().toJsonSafe(inputTableValueBean)
            )
                .putExtra(
                    "request_position",
                    tableDataManager.requestPosition
                )
        )
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both chooser paths go to ocrPresenter together with viewPresenter; request code 0 adds a
        // trailing true.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            ocrPresenter?.handleChooseResult(resultCode, data, viewPresenter)
        } else if (requestCode == 0) {
            ocrPresenter?.handleChooseResult(resultCode, data, viewPresenter, true)
        } else if (requestCode == 8233) {
            if (resultCode == RESULT_OK && data != null) {
                PictureUtils.getTakeImages(data) { pictures, _ ->
                    pictures?.isEmpty()
                }
            }
        } else if (requestCode == 4112 && resultCode == RESULT_OK && data != null) {
            // For the camera screen result, activity_name picks the ocr or allocr handler; without
            // a name, the cut path is recognised only when OCR is checked for this project and
            // title.
            val isSaveOriginal: Boolean = data.getBooleanExtra("isOriginal", false)
            val filePath = data.getStringExtra("key_camera_value_data")
            val fileCutPath = data.getStringExtra("key_camera_value_cut_data")
            val activityName = data.getStringExtra("activity_name")
            val cutData = data.getStringExtra("automatic_coding_data")
            val projectBean = Constants.UserCommon.getProjectBean()
            // The key is built from the project id and the title, for example "p1_Vitals"; a null
            // project gives "null_Vitals" because the template prints null.
            val have = AppPreferences.isOcrChecked(
                "${projectBean?.id}_${tableDataManager.title}"
            )
            if (!StringUtils.isEmpty(activityName)){
                if (activityName == "ocr"){
                    val isUseCardNameDetect = data.getBooleanExtra("key_is_addition_open", true)
                    handleAutomaticOcr(filePath, cutData, isUseCardNameDetect, isSaveOriginal)
                } else if (activityName == "allocr"){
                    handleAutomaticCoding(cutData.orEmpty())
                }
            }else{
                L.d("cameraOcrTag", "filePath:$filePath")
                if (!have) {
                    return
                }
                if (tableDataManager.unit == "allocr")  {
                    // With unit allocr, isAutoGraffiti equal to "0" on the first project sends the
                    // file straight to pushForOcr; a null user or project list makes the
                    // comparison false, and local recognition is used.
                    runOcrDiscern(fileCutPath, isSaveOriginal , userInfo?.project?.get(0)?.isAutoGraffiti == "0")
                }else{
                    runOcrDiscern(fileCutPath, isSaveOriginal ,false)
                }
            }
        } else if (requestCode == AutoTextActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val drownTextView = tableDataManager.drownTextView
                // The stored text view gets result_str only on RESULT_OK, but the reference is
                // cleared in every case so a later result cannot reach a stale view.
                drownTextView?.setResultText(data?.getStringExtra("result_str"))
            }
            tableDataManager.drownTextView = null
        } else if (requestCode == AutographInputActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val autographView: ChAutographView? = tableDataManager.autographView
                // Same pattern as above for the autograph view: the value is set only on success,
                // and the reference is always cleared.
                autographView?.setResultChildValue(data?.getStringExtra("resultValueList"))
            }
            tableDataManager.autographView = null
        } else if (requestCode == 1092 && resultCode == RESULT_OK && data != null) {
            // as? gives null when the extra is missing or is not an ArrayList; old_data_position
            // defaults to -1.
            val list = data.getSerializableExtra("result_data_value") as? ArrayList<ReplaceImages>
            val oldDataPosition = data.getIntExtra("old_data_position", -1)
            if (!list.isNullOrEmpty()) {
                // Replaces the photo at the old position with one UpdatePic per returned image,
                // built from its imageId and imageUrl (the URL is passed twice), progress 100 and
                // status 1.
                tableDataManager.dataInfo?.removePhotoAt(oldDataPosition)
                val pics = ArrayList<UpdatePic>()
                for (replaceImage in list!!) {
                    pics.add(
                        UpdatePic(
                            100,
                            replaceImage.imageId,
                            replaceImage.imageUrl,
                            replaceImage.imageUrl,
                            1,
                            0,
                            null
                        )
                    )
                }
                tableDataManager.dataInfo?.appendPhotos(pics)
            } else {
                // With no replacements, the photo at the old position has approveStatus reset to 0
                // and is removed.
                val updatePic = tableDataManager.dataInfo?.getPhoto(oldDataPosition)
                updatePic?.imgsBean?.approveStatus = 0
                tableDataManager.dataInfo?.removePhoto(updatePic)
            }
            // The IS_SAVE_NOT_MY_SELF_IMG flag resets both approval fields of the photo now at the
            // old position and removes it; otherwise an empty list removes the photo at that
            // position.
            if (data.getBooleanExtra("IS_SAVE_NOT_MY_SELF_IMG", false)) {
                val updatePic = tableDataManager.dataInfo?.getPhoto(oldDataPosition)
                updatePic?.imgsBean?.approveStatus = 0
                updatePic?.imgsBean?.approve_Type = 0
                tableDataManager.dataInfo?.removePhoto(updatePic)
            } else if (list.isNullOrEmpty()) {
                tableDataManager.dataInfo?.removePhotoAt(oldDataPosition)
            }
        }
    }

    /**
     * One dialog instance is reused; the confirm listener is set again on every call, and the text
     * is refreshed after the dialog is shown.
     */
    private fun showTipsDialog(msg: String) {
        if (mTipsDialog == null) {
            mTipsDialog = TipsDialog(this)
        }
        mTipsDialog?.show()
        mTipsDialog?.setConfirmListener {
            if (mTipsDialog != null) {
                mTipsDialog?.dismiss()
            }
        }
        mTipsDialog?.setShowCancelAndRefresh(false)
        mTipsDialog?.setContentTextAndRefresh(msg)
    }

    /**
     * Applies only to new rows: history values are matched to the current views by column name,
     * and views with no matching entry are left unchanged.
     */
    fun fillDefaultValues() {
        if (tableDataManager.inputTableValue != null) {
            return
        }
        val historyValues =
            tableDataManager.historyValues
        if (historyValues.isNullOrEmpty()) {
            return
        }
        val targetViews = ViewVisibilityHelper.instance.getAllViews(getContentLayout())
        // ColumnValueFilter builds a map from column name to value, using the view column names
        // and historyValues.
        val valueMap = ColumnValueFilter
            .mapValuesByColumn(targetViews.map { baseView -> baseView.getViewColumnData()?.columnName }, historyValues)
        targetViews
            .forEach { baseView ->
                val columnName = baseView.getViewColumnData()?.columnName
                valueMap[columnName]?.let { baseView.setValue(it) }
            }
    }

    override fun showLoading() {
    }

    /**
     * The order of steps is fixed: register the root, push medicine select data, fill the existing
     * row, apply history defaults, then run the visibility handling after every value is set.
     */
    override fun hideLoading() {
        ViewVisibilityHelper.instance.registerRootView(this, getContentLayout())
        val medicineBeanList = tableDataManager.medicineLists
        if (!medicineBeanList.isNullOrEmpty()) {
            for (medicineBean in medicineBeanList) {
                // Every view with the medicine's field id gets that medicine's select data.
                ViewVisibilityHelper.instance.findViewsById(medicineBean.fieldId, getContentLayout())
                    ?.forEach { baseView ->
                        baseView.setSelectData(medicineBean.selectData)
                    }
            }
        }
        val fieldCollection =
            tableDataManager.inputTableValue?.fieldCollection
        L.d(
            "tableTag",
            "fieldCollection:${fieldCollection == null}"
        )
        if (fieldCollection != null) {
            L.d("tableTag", "fieldCollection1:${fieldCollection.size}")
            // fillData takes a JSON string, so the existing fieldCollection is serialised back to
            // JSON.
            uiMode.fillData(
                GsonHelper.getInstance().getGson().toJson(fieldCollection),
                getContentLayout()
            )
        }
        // 初始历史数据字段回填（仅新增表格时生效）
        fillDefaultValues()
        // When no new-row visibility entity was applied, only views that have linedIds submit
        // their own show/hide values.
        if (!applyShowHideRules()) {
            ViewVisibilityHelper.instance.getAllViews(getContentLayout()).forEach { baseView ->
                if (!baseView.getViewColumnData()?.linedIds.isNullOrEmpty()) {
                    baseView.submitShowHideValues()
                }
            }
        }
        // Moves focus to the container itself once filling is done.
        getContentLayout().requestFocus()
    }

    /**
     * The unit picks the recognition mode (allocr gives 1, ocr gives 2, anything else 0); the
     * loading dialog is dismissed on both result and cancel, and the subscription is handed to
     * addDisposables.
     */
    fun runCameraOcr(filePath: String?, isSaveOriginal: Boolean) {
        showDialogLoad()
        val ocrSupplier = tableDataManager.ocrSupplier
        val ocrUiMode = when (tableDataManager.unit) {
            "allocr" -> 1
            "ocr" -> 2
            else -> 0
        }
        OCRDiscernUtils.ocrDiscernResult(
            this,
            filePath,
            ocrSupplier,
            ocrUiMode,
            object : ScanCallback {
            override fun onResult(base64: String?, base64Uncut: String?) {
                dismissDialogLoad()
                // The cut and uncut images go to ocrPresenter together with the original path and
                // the isSaveOriginal flag.
                ocrPresenter?.uploadPhoto(
                    false, base64, base64Uncut,
                    filePath, isSaveOriginal
                )
            }
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

            override fun onCancel() {
                dismissDialogLoad()
                ToastUtils.showToast("识别失败")
            }
        })
    }

    private fun runOcrDiscern(filePath: String?, isSaveOriginal: Boolean, isAllOcr : Boolean) {
        showDialogLoad()
        // With isAllOcr, no local recognition runs and the cut path goes to pushForOcr with null
        // images; otherwise this works like runCameraOcr.
        if (isAllOcr){
            ocrPresenter?.pushForOcr(null, null, filePath, isSaveOriginal)
        }else{
            val ocrSupplier = tableDataManager.ocrSupplier
            val ocrUiMode = when (tableDataManager.unit) {
                "allocr" -> 1
                "ocr" -> 2
                else -> 0
            }
            OCRDiscernUtils.ocrDiscernResult(
                this,
                filePath,
                ocrSupplier,
                ocrUiMode,
                object : ScanCallback {
                override fun onResult(base64: String?, base64Uncut: String?) {
                    dismissDialogLoad()
                    ocrPresenter?.uploadPhoto(
                        false, base64, base64Uncut,
                        filePath, isSaveOriginal
                    )
                }
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun onCancel() {
                    dismissDialogLoad()
                    ToastUtils.showToast("识别失败")
                }
            })
        }
    }

    private fun bindPresenters() {
        // ocrPresenter receives the parse events and viewPresenter receives the parse-data events
        // from uiMode.
        uiMode.parseListener = ocrPresenter
        uiMode.parseDataListener = viewPresenter
        initToolbar()
    }

    private fun initUiMode() {
        // Range loading starts before the column views are built.
        viewPresenter?.loadRanges()
        val column = tableDataManager.fromViewColumn
        val isEdit = column?.tableColumn
        // isInvalid is true unless RoleUtils reports isCRA or isPM; the later argument is true
        // only for an existing row whose isInvalid is 1.
        val isInvalid = !RoleUtils.isCRA() && !RoleUtils.isPM()
        val isAutomaticCodeCompletion = tableDataManager.inputTableValue
        uiMode.addColumnViews(getContentLayout(),
            isEdit, true, "", isInvalid,
            isAutomaticCodeCompletion?.isInvalid == 1, null, this, true)
    }

    fun getTableCode(): String? {
        return tableDataManager.tableId
    }

    fun getContentLayout(): LinearLayout {
        return binding.llContent
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_table
    }

    /**
     * releaseAudio runs every time; removeRootView runs only when binding was set, because
     * getContentLayout would throw on an uninitialized lateinit if init never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        ViewVisibilityHelper.instance.releaseAudio(this)
        if (this::binding.isInitialized) {
            ViewVisibilityHelper.instance.removeRootView(this, getContentLayout())
        }
    }
}
