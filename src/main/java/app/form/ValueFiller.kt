package app.form

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.HospitalDDLBean
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBox
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.utils.L
import app.form2.FormViewUtils
import app.zenvira.GsonHelper
import com.google.gson.reflect.TypeToken

object ValueFiller {

    /**
     * Parse a JSON array string into a list of [ColumnValue].
     * Returns null for empty input or when parsing fails.
     */
    fun parseColumnValues(dataStr: String?): List<ColumnValue>? {
        if (dataStr.isNullOrEmpty()) return null
        var result: List<ColumnValue>? = null
        try {
            // The filter runs before parsing; its result is what Gson reads.
            val filteredJson: String = FormFieldHelper.instance.logFilterValue(dataStr) ?: ""
            L.d("filterNTag", "filterBrValue:$filteredJson")
            // Any exception in filtering or parsing is swallowed and null is returned.
            result = GsonHelper.getInstance().gson.fromJson(filteredJson, ColumnValueListType().type)
        } catch (e: Exception) {
            L.e("valueTag", "e:$e")
        }
        return result
    }

    // ===== Photo view lookup =====

    /**
     * Find the ChPhotoView child in a ViewGroup.
     */
    fun findPhotoView(viewGroup: ViewGroup): ChPhotoView? {
        // Returns the first ChPhotoView among direct children only; nested groups are not
        // searched.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ChPhotoView) {
                return child
            }
        }
        return null
    }

    /**
     * Find the matching ColumnValue for a given matchId from a list, preferring one with an input value.
     * For a BaseCheckView the editable flag is set depending on whether the value contains "#".
     */
    fun findMatchingValue(
        columnValues: List<ColumnValue>,
        matchId: String?,
        childAt: View
    ): ColumnValue? {
        L.d("setValueTag", "matchId:$matchId")
        var valueBean: ColumnValue? = null
        for (item in columnValues) {
            L.d("setValueTag", "FieldID:${item.fieldID}")
            // A null or empty matchId never matches, so the result is null.
            if (matchId.isNullOrEmpty() || item.fieldID.isNullOrEmpty()) continue
            if (item.fieldID != matchId) continue

            // Runs for every matching item until the early return, so the editable state follows
            // the returned item, or the last match if none has input.
            if (childAt is BaseCheckView) {
                val inputValue: String? = item.inputValue
                if (!inputValue.isNullOrEmpty() && inputValue.contains("#")) {
                    childAt.setEditable(true)
                } else {
                    childAt.setEditable(false)
                }
            } else if (childAt is ChPhotoView) {
                // A ChPhotoView gets a marker value with inputKey "Photo" on its first matching
                // field, before any inputValue is checked. fillViews only makes that view visible,
                // with no setValue and no nested fill.
                return ColumnValue().apply { inputKey = "Photo" }
            }

            // Keeps the first match whose inputValue is non-empty, otherwise the last match. For
            // ids x with values "", "5" and "7", the match with "5" is returned.
            valueBean = item
            if (!item.inputValue.isNullOrEmpty()) return item
        }
        return valueBean
    }

    /**
     * Fill views within a ViewGroup from a list of [ColumnValue].
     * Iterates children, finds matching values, and sets them on BaseView children.
     *
     * OCR mode behavior (isOCRValue=true):
     *   - notCover=true: set the value if the current input value is empty and the OCR
     *     input value is not, if the current input key is empty and the OCR input key
     *     is not, or if the OCR value has table values.
     *   - notCover=false: overwrite if the OCR value has content.
     *
     * Normal mode (isOCRValue=false): always overwrite.
     *
     * @param isOCRValue whether we are in OCR recognition mode
     * @param notCover   whether to avoid overwriting non-blank values
     */
    fun fillViews(
        columnValues: List<ColumnValue>,
        viewGroup: ViewGroup,
        notCover: Boolean = false,
        isOCRValue: Boolean = false
    ) {
        L.d("valueTag", "columnValues$columnValues")
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // Only direct children are scanned, and hidden ones are skipped, so values for hidden
            // fields are not applied.
            if (child !is BaseView || child.visibility != View.VISIBLE) continue

            L.d("valueTag", "viewColumnData" + child.viewColumnData?.mapName)

            val valueBean = findMatchingValue(columnValues, child.viewColumnData?.id, child)
            if (valueBean != null) {
                // This changes the bean inside columnValues itself, so the flag stays on the list
                // after the call.
                valueBean.isOcrValueData = isOCRValue
            }
            L.d("valueTag", "searchShowChild" + valueBean?.fieldName)

            if (valueBean != null && valueBean.inputKey == "Photo") {
                child.visibility = View.VISIBLE
            } else {
                if (valueBean != null) {
                    // Determine whether we should apply the value.
                    // In OCR mode with notCover: only fill empty parts of the current value.
                    val shouldFill = !isOCRValue || if (notCover) {
                        val currentValue = child.value
                        (currentValue.inputValue.isNullOrEmpty() &&
                                !valueBean.inputValue.isNullOrEmpty()) ||
                                (currentValue.inputKey.isNullOrEmpty() &&
                                        !valueBean.inputKey.isNullOrEmpty()) ||
                                !valueBean.inputTableValue.isNullOrEmpty()
                    } else {
                        // OCR non-notCover mode: fill unless the OCR value is empty
                        !valueBean.inputValue.isNullOrEmpty() ||
                                !valueBean.inputKey.isNullOrEmpty() ||
                                !valueBean.inputTableValue.isNullOrEmpty()
                    }

                    if (shouldFill) {
                        child.setValue(valueBean)
                    }
                }

                // Recursively fill nested parse view types
                when (child) {
                    is ChHierarchicalCheckBox -> child.fillValues(columnValues.toMutableList(), notCover, isOCRValue)
                    is BaseCheckView -> child.childLinearLayout?.let { fillViews(columnValues, it, notCover, isOCRValue) }
                    is ChRangeValueView -> child.childLinearLayout?.let { fillViews(columnValues, it, notCover, isOCRValue) }
                    is ChAutographView -> child.setChildValue(columnValues)
                }
            }
        }
    }

    // ===== Hospital DDL fill =====

    /**
     * Fill the research-center (ChEditText) field with the editable hospital options.
     * If only one option exists, auto-fill the research center, center no,
     * and center number fields.
     *
     * @param chargeHospital list of hospital DDL beans
     * @param viewGroup      ViewGroup to search for fields
     * @param addNewPatient  passed on with the options to the research-center field
     * @param optionListener callback for option selection
     */
    fun fillChargeHospital(
        chargeHospital: List<HospitalDDLBean>?,
        viewGroup: ViewGroup?,
        addNewPatient: Boolean,
        optionListener: ChEditText.OptionSelectListener
    ) {
        if (chargeHospital.isNullOrEmpty() || viewGroup == null) return

        val options = ArrayList<Option>()
        for (bean in chargeHospital) {
            // The count below is taken after this filter. Three beans with one editable take the
            // single-option path, and none editable leaves the form untouched.
            if (bean.is_EditHos != 1) continue
            val option = Option()
            option.selectData = bean.name
            option.selectValue = bean.number
            option.id = bean.id
            options.add(option)
        }

        if (options.size > 1) {
            val formViewUtils = FormViewUtils.instance
            // The English map name is tried first, then the Chinese one.
            val centerView: BaseView? =
                formViewUtils.findMapViewInGroup("research center", viewGroup)
                    ?: formViewUtils.findMapViewInGroup("研究中心", viewGroup)
            if (centerView != null) {
                centerView.setTextColor(R.color.black_66)
                if (centerView is ChEditText) {
                    centerView.setOptionSelectLister(optionListener)
                    centerView.setOptionData(options, addNewPatient)
                }
            }
        } else if (options.size == 1) {
            val option = options[0]
            // With one option the listener fires at once, as if the user had picked it.
            optionListener.onOptionSelected(option)
            val formViewUtils = FormViewUtils.instance
            val centerView = formViewUtils.findMapViewInGroup("research center", viewGroup)
                ?: formViewUtils.findMapViewInGroup("研究中心", viewGroup)
            if (centerView != null && centerView is ChEditText) {
                centerView.setContentText(option.selectData)
                centerView.setNeedFul(true)
                centerView.setUnClickableData(false)
            }
            val centerNoView = formViewUtils.findMapViewInGroup("center No", viewGroup)
                ?: formViewUtils.findMapViewInGroup("中心编号", viewGroup)
            if (centerNoView != null) {
                centerNoView.setContentText(option.selectValue)
                centerNoView.setNeedFul(true)
            }
            // This looks the field up by column name, not map name, so it can reach a field the
            // map-name lookup missed.
            val columnView = formViewUtils.findColumnViewInGroup("中心编号", viewGroup)
            if (columnView != null) {
                columnView.setContentText(option.selectValue)
                columnView.setNeedFul(true)
            }
        }
    }

    // ===== ID card fill =====

    /**
     * Fill ID card fields: name, id card number, race, home address, name short.
     *
     * @param idCardNameStr    patient name from ID card
     * @param idCardCodeStr    ID card number
     * @param idCardFolkStr    race/ethnicity
     * @param idCardAddressStr home address
     * @param viewGroup        ViewGroup to search for fields
     */
    fun fillIdCard(
        idCardNameStr: String?,
        idCardCodeStr: String?,
        idCardFolkStr: String?,
        idCardAddressStr: String?,
        viewGroup: ViewGroup?
    ) {
        viewGroup ?: return
        // If only one of name or code is given, the other field is still set, to null or empty.
        if (idCardNameStr.isNullOrEmpty() && idCardCodeStr.isNullOrEmpty()) return
        val formViewUtils = FormViewUtils.instance
        formViewUtils.findMapViewInGroup("name", viewGroup)?.setContentText(idCardNameStr)
        formViewUtils.findMapViewInGroup("id card", viewGroup)?.setContentText(idCardCodeStr)
        val raceView = formViewUtils.findMapViewInGroup("race", viewGroup)
        L.d("byMapName3", "byMapName3:$raceView")
        // Race and address are only written when present, so existing text survives.
        if (!idCardFolkStr.isNullOrEmpty()) {
            raceView?.setContentText(idCardFolkStr)
        }
        val addressView = formViewUtils.findMapViewInGroup("home address", viewGroup)
        if (!idCardAddressStr.isNullOrEmpty()) {
            addressView?.setContentText(idCardAddressStr)
        }
        // Always cleared, whatever the card holds.
        formViewUtils.findMapViewInGroup("name short", viewGroup)?.setContentText("")
    }

    // ===== Photo deserialization =====

    /**
     * Fill photo data from a JSON string into the ChPhotoView in a ViewGroup.
     *
     * @param imgStr    JSON array string of ImagesDataBean items
     * @param viewGroup ViewGroup to find the photo view in
     */
    fun fillPhotos(imgStr: String?, viewGroup: ViewGroup?) {
        viewGroup ?: return
        if (imgStr.isNullOrEmpty()) return
        var imageBeans: List<ImagesDataBean>? = null
        try {
            // On a parse failure imageBeans stays null and the method returns without touching the
            // view.
            imageBeans = GsonHelper.getInstance().gson.fromJson(imgStr, ImagesDataListType().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (imageBeans == null) return
        val updatePics = ArrayList<UpdatePic>()
        for (item in imageBeans) {
            L.d("valueTag", "Img_Url:${item.img_Url}")
            updatePics.add(
                UpdatePic(
                    100,
                    item.imgId,
                    item.img_Url,
                    item.img_Url,
                    1,
                    0,
                    item
                )
            )
        }
        // Without a direct ChPhotoView child, the parsed photos are dropped.
        val photoView = findPhotoView(viewGroup)
        photoView?.setPhotoData(updatePics)
    }

    // ===== Main fillFromJson orchestrator =====

    /**
     * Fill a ViewGroup's children from a JSON string of ColumnValue list.
     * This is the main entry point for value filling — it parses JSON,
     * toggles edit mode, and calls fillViews.
     *
     * @param dataStr    the JSON string containing ColumnValue array
     * @param viewGroup  the ViewGroup containing views to fill
     * @param notCover   whether to avoid overwriting non-blank values
     * @param isOCRValue whether the values come from OCR recognition
     */
    fun fillFromJson(dataStr: String?, viewGroup: ViewGroup?, notCover: Boolean = false, isOCRValue: Boolean = false) {
        L.d("valueTag", "dataStr:$dataStr")
        viewGroup ?: return
        if (dataStr.isNullOrEmpty()) return
        var valueList: List<ColumnValue>? = null
        try {
            val filteredJson: String = FormFieldHelper.instance.logFilterValue(dataStr) ?: ""
            L.d("filterNTag", "filterBrValue:$filteredJson")
            valueList = GsonHelper.getInstance().gson.fromJson(
                filteredJson,
                ColumnValueListTypeAlt().type
            )
        } catch (e: Exception) {
            L.e("valueTag", "e:$e")
        }
        L.d("valueTag", "valueList:${valueList == null || valueList.isEmpty()}")
        // A null or empty list returns before editMode is touched.
        if (valueList == null || valueList.isEmpty()) return

        // The flag is set while filling, except for OCR values, and cleared afterwards.
        FormViewUtils.instance.editMode = !isOCRValue
        L.d("valueTag", "isValueFilling-start:${FormViewUtils.instance.editMode}")
        fillViews(valueList, viewGroup, notCover, isOCRValue)
        L.d("valueTag", "isValueFilling-end:${FormViewUtils.instance.editMode}")
        // Ends false whatever value it held before the call.
        FormViewUtils.instance.editMode = false
    }

    // ===== Type tokens for Gson deserialization =====

    private class ColumnValueListType : TypeToken<List<ColumnValue>>()
    private class ImagesDataListType : TypeToken<List<ImagesDataBean>>()
    private class ColumnValueListTypeAlt : TypeToken<List<ColumnValue>>()
}
