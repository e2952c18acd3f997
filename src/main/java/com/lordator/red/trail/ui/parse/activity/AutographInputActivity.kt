/*
 * Hosts a form built from a JSON list of ViewColumn and prefilled from a JSON list of ColumnValue,
 * then returns the edited values as JSON to whoever started it for a result. The companion start
 * functions pack the inputs as string extras, initIntent unpacks them into fields, and init builds
 * the views into llContent inside a bottom sheet that it then expands. Tapping a signature field
 * stores it in currentChildView and opens AutographActivity. The result handler writes the
 * returned image paths into that field and into the time view right after it, then clears
 * currentChildView. Save serialises whatever llContent holds and finishes.
 */
package com.lordator.red.trail.ui.parse.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callback.DefaultPhotoActionListener
import app.callback.LoadingView
import app.callback2.onNoDoubleClick
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.form.ParseViewBuilder
import app.form.ValueFiller
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.databinding.ActivityAutographInputBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.weight.ChAutographChildView
import com.lordator.red.trail.ui.parse.weight.ChAutographTimeView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.NEED_SIGNATURE_PERMISSIONS
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken

class AutographInputActivity : BaseActivity(), LoadingView {
    private lateinit var binding: ActivityAutographInputBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Kept as the raw JSON string; it is only read in hideLoading, where ValueFiller applies it to
     * the views already built.
     */
    private var valueListJson: String? = null
    private var viewColumns: List<ViewColumn>? = null
    private var title: String? = null
    private var remark: String? = null
    private var patientId: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * The signature field awaiting a result from AutographActivity; set just before launching it
     * and reset to null on every result with that request code, whatever the result code.
     */
    private var currentChildView: ChAutographChildView? = null

    companion object {
        /**
         * Callers match this in their onActivityResult; the result Intent carries the values JSON
         * under RESULT_VALUE_LIST_KEY.
         */
        const val REQUEST_CODE = 13400
        const val RESULT_VALUE_LIST_KEY = "resultValueList"

        fun start(
            activity: Activity,
            title: String?,
            remark: String?,
            viewList: List<ViewColumn>?,
            valueList: List<ColumnValue>?,
            patientId: String? = ""
        ) {
            // Lists travel as JSON strings rather than parcelables; initIntent parses viewList
            // back with a TypeToken, while valueList stays raw JSON.
            AnkoInternals.internalStartActivityForResult(
                activity,
                AutographInputActivity::class.java,
                REQUEST_CODE,
                arrayOf(
                    "title" to title,
                    "remark" to remark,
                    "viewList" to GsonHelper.getInstance().toJson(viewList),
                    "valueList" to GsonHelper.getInstance().toJson(valueList),
                    "patientId" to patientId
                )
            )
        }

        fun start(
            fragment: Fragment,
            title: String?,
            remark: String?,
            viewList: List<ViewColumn>?,
            valueList: List<ColumnValue>?,
            patientId: String? = ""
        ) {
            // Same extras and keys as the Activity form of start; the result comes back to the fragment
            // instead of the activity.
            val pairs = arrayOf(
                "title" to title,
                "remark" to remark,
                "viewList" to GsonHelper.getInstance().toJson(viewList),
                "valueList" to GsonHelper.getInstance().toJson(valueList),
                "patientId" to patientId
            )
            fragment.startActivityForResult(
                AnkoInternals.createIntent(
                    fragment.requireContext(),
                    AutographInputActivity::class.java,
                    pairs
                ),
                REQUEST_CODE
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_autograph_input

    /**
     * Shows a toast saying the layout could not be created rather than any progress indicator.
     */
    override fun showLoading() {
        ToastUtils.showToast("创建布局失败")
    }

    /**
     * Values are filled only into the views llContent holds at the moment of this call; views
     * added afterwards would not receive them.
     */
    override fun hideLoading() {
        L.d(
            "autographTag", "columnLists:${binding.llContent.childCount}"
        )

        // 按传入的 valueList 回填表单的值
        ValueFiller.fillFromJson(
            valueListJson, binding.llContent
        )
        // 移除焦点
        binding.llContent.requestFocus()
    }

    override fun init() {
        // The first child of android.R.id.content is the root of the layout already set as
        // content, so the binding attaches to existing views instead of inflating new ones; the !!
        // makes a missing view crash here.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityAutographInputBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        // Bound to the toolbar's parent, so the head layout's root must be the view that directly
        // contains R.id.toolbar.
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
        // setupBottomSheet must run before setupChildViews: the latter expands the sheet through
        // bottomSheetBehavior, and while it is still null that ?. call does nothing.
        setupBottomSheet()
        setupChildViews()
        remark?.let {
            // remark is rendered as HTML; with a null remark tvContent is left untouched.
            binding.tvContent.loadData(it, "text/html", "UTF-8")
        }
    }

    override fun initEvent() {
        binding.igClose.let { iv ->
            iv.onNoDoubleClick(300L) {
                // Only toggles between expanded and collapsed; while dragging, settling, hidden or
                // half-expanded a tap does nothing. The arrow icon is swapped by the callback in
                // setupBottomSheet, not here.
                bottomSheetBehavior?.let { behavior ->
                    when (behavior.state) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }
        }
        binding.tvSave.let { tv ->
            tv.onNoDoubleClick(300L) {
                saveResult()
            }
        }
        binding.tvShow.let { tv ->
            tv.onNoDoubleClick(300L) {
                // Passes the field values as they currently stand in llContent, including unsaved
                // edits; onActivityResult here handles only AutographActivity.REQUEST_CODE.
                AutographEditActivity.start(
                    this@AutographInputActivity,
                    title,
                    remark,
                    FormFieldHelper.collectColumnValues(binding.llContent)
                )
            }
        }
    }


    override fun initIntent() {
        super.initIntent()
        valueListJson = intent.getStringExtra("valueList")
        remark = intent.getStringExtra("remark")
        patientId = intent.getStringExtra("patientId")
        // A parse failure is swallowed and leaves viewColumns null, which is then handed to
        // ParseViewBuilder.addColumnViews in setupChildViews.
        viewColumns = try {
            val type: Type = object : TypeToken<List<ViewColumn>>() {}.type
            val viewListJson: String? = intent.getStringExtra("viewList")
            GsonHelper.getInstance().gson.fromJson<List<ViewColumn>>(viewListJson, type)
        } catch (e: Exception) {
            null
        }
        title = intent.getStringExtra("title")
        L.d("autographTag", "viewList:$viewColumns")
    }

    /*
    查找该 ChAutographChildView 的下一个兄弟 ChAutographTimeView：
    1	遍历父布局的所有子 View
    2	找到当前 ChAutographChildView 的索引位置
    3	获取下一个兄弟 View，判断是否是 ChAutographTimeView
 */
    // 查找签名后的下一个兄弟时间控件
    fun findNextTimeView(chAutographChildView: ChAutographChildView?): ChAutographTimeView? {
        // Only the immediately following sibling is checked, comparing views with ==: with
        // children [sign A, time A, sign B], sign A yields time A, while sign B, being last,
        // yields null, as would a sign field followed by any other view type.
        if (chAutographChildView == null) return null
        for (i in 0 until binding.llContent.childCount) {
            val view = binding.llContent.getChildAt(i)
            if (view is ChAutographChildView) {
                if (view == chAutographChildView) {
                    val nextIndex = i + 1
                    if (nextIndex < binding.llContent.childCount) {
                        val nextView = binding.llContent.getChildAt(nextIndex)
                        if (nextView is ChAutographTimeView) {
                            return nextView
                        }
                    }
                }
            }
        }
        return null
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless constraintScroll's
        // layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.constraintScroll)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // The icon shows the next action: collapsed gives the up arrow, expanded the
                    // down arrow; every other state only logs and keeps the previous icon.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        L.d("bottomSheetTag", "STATE_COLLAPSED")
                        binding.igClose.setImageResource(R.drawable.up_arrow)
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> L.d("bottomSheetTag", "STATE_DRAGGING")
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        L.d("bottomSheetTag", "STATE_EXPANDED")
                        binding.igClose.setImageResource(R.drawable.down_arrow)

                    }

                    BottomSheetBehavior.STATE_HIDDEN -> L.d("bottomSheetTag", "STATE_HIDDEN")
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> L.d("bottomSheetTag", "STATE_HALF_EXPANDED")
                    BottomSheetBehavior.STATE_SETTLING -> L.d("bottomSheetTag", "STATE_SETTLING")
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // Blank support title so that only tvTitle displays the form title.
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        headBinding.tvTitle.text = title ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 签名页返回
            AutographActivity.REQUEST_CODE -> {
                // On cancel nothing is written, but currentChildView is still cleared below.
                if (resultCode == RESULT_OK) {
                    data?.let {
                        val saveDatePath = it.getStringExtra("saveDatePath")
                        val saveSignaturePath = it.getStringExtra("saveSignaturePath")
                        // 写回到currentChildView中
                        currentChildView?.setBitmapPath(saveSignaturePath)
                        // The date image goes to the time view directly after the signature field
                        // when one exists; otherwise saveDatePath is dropped.
                        findNextTimeView(currentChildView)?.setBitmapPath(saveDatePath)
                    }
                }
                // Cleared so a later result with this code cannot write into a field from an
                // earlier capture.
                currentChildView = null
            }
        }
    }

    private fun setupChildViews() {
        setupToolbar()
        val columnLists = binding.llContent
        // Beyond the defaults of DefaultPhotoActionListener, only signature taps are overridden,
        // routing each selected ChAutographChildView to startSignatureCapture.
        ParseViewBuilder.addColumnViews(columnLists, viewColumns, false, this, object :
            DefaultPhotoActionListener() {

            override fun onAutographChildSelected(chAutographChildView: ChAutographChildView) {
                startSignatureCapture(chAutographChildView)
            }
        })

        // 设置bottomSheetBehavior的状态
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


    private fun saveResult() {
        val resultIntent = Intent().apply {
            putExtra(
                RESULT_VALUE_LIST_KEY,
                (GsonHelper.getInstance().toJson(FormFieldHelper.collectColumnValues(binding.llContent)))
            )
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }


    // 启动签名捕获
    private fun startSignatureCapture(childView: ChAutographChildView) {
        // When requestAllPermission reports that not all permissions are granted, a toast is shown
        // and no capture starts; the user has to tap the field again.
        if (!PermissionUtils.requestAllPermission(this, NEED_SIGNATURE_PERMISSIONS)) {
            ToastUtils.showToast("未获取到相关权限")
            return
        }
        // Stored before launching so that onActivityResult knows which field to update.
        currentChildView = childView
        val findNextTimeView = findNextTimeView(childView)
        L.d("autographTag", "childNextTime:${findNextTimeView}")
        // The current image paths of the field and of its following time view go along, the time
        // path being null when no time view follows; patientId is forwarded as received.
        AutographActivity.start(
            this@AutographInputActivity, title = childView.title,
            signaturePath = childView.savePath,
            signatureDatePath = findNextTimeView?.savePath,
            patientId = patientId
        )
    }
}
