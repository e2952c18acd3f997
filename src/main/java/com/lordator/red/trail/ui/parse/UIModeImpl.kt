/*
 * Builds a dynamic form inside a ViewGroup supplied by the caller, then reads values from it or
 * fills values into it. addColumnViews clears the container and adds an optional photo block, an
 * optional visit selector and one view per column. The other methods work on that same container
 * by delegating to FormFieldHelper and ValueFiller. description, showPhoto, isAfter and the two
 * listeners must be set before addColumnViews, because they are read while the views are created.
 * Tapping the container background hides the soft keyboard, with the taps throttled.
 */
package com.lordator.red.trail.ui.parse

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.Fragment
import app.callback.LoadingView
import app.callback.PhotoActionListener
import app.callback.FormDataApi
import app.callback.TextValidator
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import app.zenvira.AppPreferences
import app.form.FormFieldHelper
import app.form.ParseViewFactory
import app.form.ValueFiller
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.VisitSelectBean
import com.lordator.red.trail.bean.user.HospitalDDLBean
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChVisitSelectView
import com.lordator.red.trail.utils.Utils

/**
 * launchName is only compared in addColumnViews, where "FieldHandleFragment" turns column type 7
 * into 0.
 */
class UIModeImpl @JvmOverloads constructor(
    val context: Context,
    private val launchName: String? = null,
) {
    var description: String? = null
    var showPhoto = false
    var isAfter = false

    // 监听事件
    var parseListener: PhotoActionListener? = null
    var parseDataListener: FormDataApi? = null
    fun addColumnViews(
        viewParent: ViewGroup?,
        columnLists: List<ViewColumn>?,
        isFlag: Boolean,
        activeName: String?,
        isShowAdd: Boolean,
        isUnClickable: Boolean,
        visitSelectList: List<VisitSelectBean>?,
        parseToolListener: LoadingView?,
        isTableActivity: Boolean = false
    ) {

        // 给这个布局加入自定义的的View
        if (viewParent == null || columnLists == null || columnLists.isEmpty()) {
            // A null container or an empty column list calls showLoading and returns without
            // hideLoading. The container's existing views are left in place.
            parseToolListener?.showLoading()
            return
        }
        // Each call sets a new 300ms throttled listener, replacing the previous one.
        viewParent.setOnClickListener(ThrottledClickListener(viewParent, 300, this))
        //先将viewParent的内容清空
        viewParent.removeAllViews()
        viewParent.setBackgroundColor(Color.parseColor("#F7F8FA"))
        //添加照片
        if (isFlag && showPhoto) {
            viewParent.addView(
                ParseViewFactory.createPhotoView(
                    context, description, parseListener, isShowAdd
                )
            )
            viewParent.addView(ParseViewFactory.createDividerLine(context))
        }

        // The visit selector is left out if any column has mapName "Related_Visit_Field_Map_". For
        // example, two columns with one such mapName and a non-empty visitSelectList add no
        // selector.
        var showVisitSelect = true
        for (col in columnLists) {
            if (col.mapName == "Related_Visit_Field_Map_") {
                showVisitSelect = false
            }
        }
        if (!visitSelectList.isNullOrEmpty() && showVisitSelect) {
            val selectView = ChVisitSelectView(context)
            selectView.setOptionList(visitSelectList)
            viewParent.addView(selectView)
        }

        for (column in columnLists) {
            // This changes the caller's ViewColumn itself, so the type stays 0 after this call
            // returns.
            if ("FieldHandleFragment" == launchName && column.columnType == 7) {
                column.columnType = 0
            }
            viewParent.addView(
                ParseViewFactory.createViewForColumn(
                    context,
                    column,
                    isShowAdd,
                    parseListener,
                    parseDataListener,
                    isFlag,
                    isAfter,
                    false,
                    isUnClickable,
                    isTableActivity
                )
            )
        }
        // hideLoading runs only on this path, after every column view has been added.
        parseToolListener?.hideLoading()
    }

    // 获取全部的图片列表
    fun getPhotoList(viewGroup: ViewGroup?): List<UpdatePic>? {
        // Only direct children are searched, and the photos of the first ChPhotoView found are
        // returned. A null container or no photo view gives null.
        if (viewGroup != null) {
            for (i in 0 until viewGroup.childCount) {
                val childAt = viewGroup.getChildAt(i)
                if (childAt is ChPhotoView) {
                    return childAt.getPhotoList()
                }
            }
        }
        return null
    }

    /**
     * 从View布局中获取所有的key value值
     */
    /**
     * @param needCheckRequired 是否检查必填项是否填写
     */
    fun getColumnValues(
        viewGroup: ViewGroup?,
        onNullListener: TextValidator,
        needCheckRequired: Boolean = true,
    ): List<ColumnValue>? {
        return FormFieldHelper
            .collectAndCheckValues(viewGroup, onNullListener, needCheckRequired)
    }

    /**
     * 将服务器上拉到的字段名和值展示在View上
     */
    fun showColumnValues(viewColumnList: List<ColumnValue>, viewGroup: ViewGroup?) {
        if (viewGroup == null) {
            return
        }
        ValueFiller.fillViews(viewColumnList, viewGroup)
    }

    /**
     * 增加选择医院的控件
     */
    fun showHospitalOptions(
        chargeHospital: List<HospitalDDLBean>?, viewGroup: ViewGroup?,
        addNewPatient: Boolean, optionListener: ChEditText.OptionSelectListener,
    ) {

        // With a stored hospital id, only hospitals whose id equals it are kept, which can leave
        // an empty list. With no stored id, every hospital is kept. For example, a stored id "5"
        // and hospitals "3" and "5" keep only "5".
        val hospitalId = AppPreferences.hospitalId
        val hId: CharSequence = hospitalId ?: ""
        val filterData: MutableList<HospitalDDLBean> = ArrayList()
        if (hId.length > 0) {
            if (chargeHospital != null) {
                for (hospital in chargeHospital) {
                    if (hospital.id == hId) {
                        filterData.add(hospital)
                    }
                }
            }
        } else {
            if (chargeHospital != null) {
                filterData.addAll(chargeHospital)
            }
        }

        ValueFiller.fillChargeHospital(filterData, viewGroup, addNewPatient, optionListener)
    }

    /**
     * 填入id card信息
     */
    fun fillIdCard(
        idCardNameStr: String?, idCardCodeStr: String?,
        idCardFolkStr: String?, idCardAddressStr: String?, viewGroup: ViewGroup?,
    ) {
        ValueFiller.fillIdCard(idCardNameStr, idCardCodeStr, idCardFolkStr, idCardAddressStr, viewGroup)
    }

    /**
     * 设置照片上传类型
     */
    fun setPhotoOptions(viewGroup: ViewGroup?, isShowType: Boolean, isShowTip3: Boolean, isShowDemo: Boolean) {
        // Only the first child is checked, which holds the photo view when addColumnViews added
        // the photo block. Otherwise nothing is changed.
        if (viewGroup != null && viewGroup.childCount > 0) {
            val childAt = viewGroup.getChildAt(0) ?: return
            if (childAt is ChPhotoView) {
                childAt.setShowType(isShowType)
                childAt.setDemoShow(isShowDemo)
                childAt.setShowTips3(isShowTip3)
            }
        }
    }

    /**
     * 展示图片
     */
    fun showImage(viewGroup: ViewGroup?, imgStr: String?) {
        ValueFiller.fillPhotos(imgStr, viewGroup)
    }

    /**
     * 填入从拍照解析完的数据
     */
    fun fillData(
        dataStr: String?, viewGroup: ViewGroup?,
        notCover: Boolean = false, isOCRValue: Boolean = false,
    ) {
        ValueFiller.fillFromJson(dataStr, viewGroup, notCover, isOCRValue)
    }

    /**
     * 加载院内就诊的数据
     */
    fun loadColumnData(columnDataId: String?, columnModuleId: String?, viewGroup: ViewGroup?) {
        FormFieldHelper.bindVisitSelect(columnDataId, columnModuleId, viewGroup)
    }

    fun loadReadonlyColumnData(columnDataId: String?, columnModuleId: String?, viewGroup: ViewGroup?, isRead: Boolean) {
        FormFieldHelper.bindVisitSelectIfRead(columnDataId, columnModuleId, viewGroup, isRead)
    }

    /**
     * A click counts if more than intervalMillis have passed since the last time stored on the
     * listener's own view, or always if that view is Checkable. The time is stored on the view, so
     * it carries over when addColumnViews sets a new listener. Ignored clicks do not update the
     * time. With 300ms, clicks at 1000, 1200 and 1400 give accepted, ignored, then accepted, since
     * 1400 minus 1000 is 400. On an accepted click, the keyboard is closed when the context is an
     * Activity.
     */
    private class ThrottledClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val uiMode: UIModeImpl,
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - this.view.getLastClickTime()) > intervalMillis || this.view is Checkable) {
                this.view.setLastClickTime(currentTime)
                // 关闭键盘
                val group = this.view as ViewGroup
                if (uiMode.context is Activity) {
                    Utils.closeMethod(uiMode.context)
                } else if (uiMode.context is Fragment) {
                    Utils.closeMethod(uiMode.context.requireActivity())
                }
            }
        }
    }
}
