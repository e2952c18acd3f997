/*
 * Shows the case images uploaded for one module of a pre-screen visit and lets the user review,
 * tag, date, delete or hand off each one. init reads the intent extras, and loadCaseData then
 * fetches the module list and the image list; the first image goes into the large preview and
 * fetchImgInfo fills in its report names and date. imgList, moduleOptions, checkedOptions and
 * selectedIndex are shared by the thumbnail adapter, the click handlers, updateImgInfo and
 * deleteCaseImg, which all use selectedIndex to find the current image in imgList. Changes made in
 * the date picker or the module dialog are saved at once through updateImgInfo, and a RESULT_OK
 * from a child screen reloads the whole list.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.form2.DateTimePicker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CaseImgInfo
import com.lordator.red.trail.bean.CaseImgItem
import com.lordator.red.trail.bean.HandleCaseDto
import com.lordator.red.trail.bean.PreScreenVisitPatient
import com.lordator.red.trail.bean.event.RefreshScreenEvent
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.ActivityHandleQuestionBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.prefilter.adapter.MyBannerAdapter
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView
import com.lordator.red.trail.utils.Utils
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Review screen for one module's case images; its layout comes from getLayoutId and its views are
 * bound in init.
 */
class HandleScreenQaActivity :BaseActivity(){

    /**
     * Passed to the adapter at construction. The code only changes it in place (clear, addAll,
     * removeAt) and then calls notifyDataSetChanged, so both sides keep using the same instance.
     */
    private val imgList: MutableList<CaseImgItem> = mutableListOf()
    //模块选择
    private val moduleOptions:MutableList<Option> = mutableListOf()

    private  var adapter:BaseRecyclerAdapter<CaseImgItem>?=null

    private lateinit var binding:ActivityHandleQuestionBinding
    private lateinit var headBinding:LayoutHeadViewBinding
    private lateinit var emptyView:View

    /**
     * Set only when loadCaseData succeeds. Until then the handle button passes null patient name,
     * number and visit name.
     */
    private var visitPatient: PreScreenVisitPatient?=null

    /**
     * Filled from intent extras in init, with a missing extra becoming "". Sent unchanged as
     * request parameters.
     */
    private var patientId:String = ""
    private var visitId:String = ""
    private var dataId = ""
    private var moduleId = ""
    private var projectId = ""

    /**
     * Holds the semicolon-separated image list shown in the tips banner; it and the three strings
     * below come only from the intent.
     */
    private var dialogCaseImg = ""
    private var moduleName = ""
    private var moduleMsg = ""
    private var imgMsg = ""

    /**
     * Keeps the last date picked, so the picker can start from it; setCalendarDate updates it.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Modules ticked for the current image. fetchImgInfo replaces it from the server and the
     * module dialog replaces it from the user; updateImgInfo joins its ids to save them.
     */
    private val checkedOptions:MutableList<Option> = mutableListOf()
    /**
     * Index into imgList of the image in the preview. It is set to 0 on each load and moved by
     * thumbnail clicks and deletes.
     */
    private var selectedIndex = 0

    /**
     * The picker, check dialog and bottom dialog are created on first use; the first two are then
     * reused on later opens.
     */
    private var timePicker:DateTimePicker?=null

    private var checkTool: CheckTool?=null

    private var bottomDialog:BottomDialogView?=null

    /**
     * Relies on the activity layout already being the first child of the content view when init
     * runs. The header binding is rooted at the toolbar's parent view, and rl_empty is kept for
     * loadCaseData.
     */
    private fun bindView(){
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!
        val rootView = contentView.getChildAt(0)
        binding = ActivityHandleQuestionBinding.bind(rootView)
        val headerView = rootView.findViewById<Toolbar>(R.id.toolbar)!!.parent
        headBinding = LayoutHeadViewBinding.bind(headerView as View)
        emptyView = rootView.findViewById(R.id.rl_empty)!!
    }

    /**
     * Order matters: views must be bound before anything touches binding, extras must be read
     * before initHeader uses moduleName as the title, and the adapter must be installed before
     * loadCaseData fills imgList.
     */
    override fun init() {
        bindView()
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        moduleId = intent.getStringExtra("moduleId") ?: ""
        dialogCaseImg = intent.getStringExtra("dialogCaseImg") ?: ""
        moduleName = intent.getStringExtra("moduleName") ?: ""
        moduleMsg = intent.getStringExtra("moduleMsg") ?: ""
        imgMsg = intent.getStringExtra("imgMsg") ?: ""
        projectId = Constants.UserCommon.getProjectBean()?.id ?: ""
        initHeader()

        initAdapter()
        bindClickListeners()
        loadCaseData()
    }

    private fun initAdapter(){
        // Thumbnail adapter over imgList. Each row's look depends on approveType, approveStatus
        // and whether the row is selectedIndex.
        adapter = object : BaseRecyclerAdapter<CaseImgItem>(this, imgList, R.layout.screen_img_item_layout){
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(holder: BaseRcvHolder, t: CaseImgItem, position: Int) {
                val image = holder.findView(R.id.iv_image) as ImageView
                val statusView = holder.findView(R.id.rl_item_status) as RelativeLayout
                // A null type counts as a normal image. Only type 99 items skip the network image
                // and show a fixed icon instead.
                if (t.approveType == null || t.approveType != 99){
                    Glide.with(this@HandleScreenQaActivity)
                        .load(t.imgUrl)
                        .placeholder(R.drawable.default_icon)
                        .into(image)
                }else {
                    // For type 99, status 0 shows case_error_type1; any other status, null
                    // included, shows case_error_type2.
                    if (t.approveStatus == null || t.approveStatus != 0){
                        image.setImageResource(R.mipmap.case_error_type2)
                    }else image.setImageResource(R.mipmap.case_error_type1)
                }
                // The status overlay appears only for normal images with approveStatus 2. Type 99
                // items never show it.
                statusView.visibility = if (t.approveStatus == 2 && (t.approveType == null || t.approveType != 99)) View.VISIBLE else View.GONE
                holder.itemView.setBackgroundResource(
                    if (selectedIndex == position) R.drawable.img_select_shape else R.drawable.img_unselect_shape
                )
                // Moves the selection and redraws every row so the highlight follows. A type 99
                // item does not change the preview, remark or fetched info, which stay from the
                // previously selected image; only the buttons update.
                holder.itemView.setOnClickListener {
                    selectedIndex = position
                    notifyDataSetChanged()
                    if (t.approveType == null || t.approveType != 99){
                        Glide.with(this@HandleScreenQaActivity)
                        .load(t.imgUrl)
                        .placeholder(R.drawable.default_icon)
                        .into(binding.ivPreview)
                        binding.tvRemark.text = t.remark ?: ""
                        fetchImgInfo(t.imgId)
                    }
                    // Null type or status is passed as -1. A null type therefore falls into the
                    // else branch of updateButtons.
                    updateButtons(t.approveType ?: -1, t.approveStatus ?: -1, t.remark ?: "")
                }
            }
        }
        // Horizontal thumbnail strip above the preview.
        binding.imgRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.imgRecyclerView.adapter = adapter
    }

    /**
     * Loads everything for this module and resets the screen to the first image. It runs from init
     * and again after a child screen returns RESULT_OK.
     */
    private fun loadCaseData(){
        showDialogLoad()
        val paramsMap: MutableMap<String, Any?> = mutableMapOf(
            "patientId" to patientId,
            "visitId" to visitId,
            "dataId" to dataId,
            "projectId" to projectId,
            "moduleId" to moduleId
        )

        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getHandleCaseData(paramsMap), object :
            ResponseCallback<HandleCaseDto> {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun success(response: HandleCaseDto?) {
                dismissDialogLoad()
                // A null response closes the loading dialog and leaves every list and view as it
                // was.
                response?.let {
                    visitPatient = it.preScreenVisitPatient
                    moduleOptions.clear()
                    moduleOptions.addAll(it.preScreenModuleList.map { module ->
                        Option().apply {
                            selectData = module.moduleName
                            selectValue = module.moduleId
                        }
                    })
                    imgList.clear()
                    imgList.addAll(it.visitImgList)
                    // The list is rebuilt, so the selection goes back to the first image, matching
                    // the adapter's highlight.
                    selectedIndex = 0

                    // Sets up the first image the same way a click on position 0 would.
                    if (imgList.isNotEmpty()){
                        if (imgList[0].approveType == null || imgList[0].approveType != 99){
                            Glide.with(this@HandleScreenQaActivity)
                            .load(imgList[0].imgUrl)
                            .placeholder(R.drawable.default_icon)
                            .into(binding.ivPreview)
                            binding.tvRemark.text = imgList[0].remark ?: ""
                            fetchImgInfo(imgList[0].imgId)
                        }
                        updateButtons(imgList[0].approveType ?: -1, imgList[0].approveStatus ?: -1, imgList[0].remark ?: "")
                    }

                    adapter?.notifyDataSetChanged()
                    // The tips strip shows if any image has a type from 0 to 3; null types and
                    // type 99 do not count.
                    binding.llTipsContainer.visibility =
                        if (imgList.any { img -> img.approveType != null && img.approveType in 0..3 }) View.VISIBLE else View.GONE
                    // Null types are counted because null != 99. For example, types [0, 99, null]
                    // give 2. When the count is 0, tvCount keeps whatever text it had.
                    val size = imgList.filter {it.approveType != 99}.size
                    if (size > 0){
                        binding.tvCount.text = "已上传 $size 份报告，请逐一检查"
                    }

                    // The empty view is shown only when the reload returned no images.
                    emptyView.visibility = if (imgList.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            // Each request's Disposable is handed to addDisposables, here and in the other request
            // callbacks.
            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    /**
     * Fills the report names and date for one image. Unlike the other requests it shows no loading
     * dialog, so the screen stays usable while it runs.
     */
    private fun fetchImgInfo(imgId: String?) {
        val paramsMap:MutableMap<String, Any?> = mutableMapOf("visitImgId" to imgId, "patientId" to patientId)
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getVisitImgInfo(paramsMap), object :
            ResponseCallback<CaseImgInfo> {
            override fun success(data: CaseImgInfo?) {
                // A null response shows "请选择" in both the report name and the date.
                binding.tvReportName.text = joinModuleNames(data?.moduleIds)
                binding.tvDate.text = data?.imgDate ?: "请选择"
                // checkedOptions is replaced only when the server returns at least one id. Null or
                // empty ids keep the previous image's selection in the dialog.
                data?.moduleIds?.let { ids ->
                    if (ids.isNotEmpty()){
                        checkedOptions.clear()
                        moduleOptions.forEach {
                            if (ids.contains(it.selectValue)){
                                checkedOptions.add(it)
                            }
                        }
                    }
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showToast(msg)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    private fun bindClickListeners(){
        binding.rlDate.setOnClickListener { showDatePicker() }
        binding.rlSelectReport.setOnClickListener { showModuleCheckDialog() }
        binding.rlFullScreen.setOnClickListener {
            // Opens the selected image alone in the photo viewer, starting at index 0. The call is
            // skipped when the index is outside imgList.
            if (selectedIndex != -1 && selectedIndex < imgList.size){
                val imgUrl = imgList[selectedIndex].imgUrl
                PhotoViewActivity.start(this, 0, ArrayList(mutableListOf(imgUrl?:"")))
            }
        }

        binding.tvBtnDelete.setOnClickListener {
            // The image to delete is read at the moment of confirming, using whatever
            // selectedIndex is then.
            CommonDialog.showTipsDialog(this, "确定删除当前病历？", listener = object : CommonDialog.ConfirmListener{
                override fun onConfirm() {
                    deleteCaseImg(imgList[selectedIndex].imgId ?: "")
                }

                override fun onCancel() {
                }

            })
        }

        binding.tvBtnHandle.setOnClickListener {
            // Passes the selected image's fields, its position and the screen's ids on to the
            // handling screen.
            val item = imgList[selectedIndex]
            ZenviRaActivity.startForResult(this,visitPatient?.patientName, patientId,
                visitPatient?.patientNumber, visitPatient?.visitName, item.moduleName,
                item.approveTypeStr, item.remark, item.imgUrl, item.imgId, false,
                selectedIndex, dataId, moduleId, visitId,"",true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initHeader(){
        // The toolbar title is cleared so only tvTitle shows the module name.
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = moduleName
        headBinding.ivRight.visibility = View.GONE

        headBinding.tvRight.visibility = View.VISIBLE
        headBinding.tvRight.text = "上传提示 "
        // Bounds must be set by hand because setCompoundDrawables does not size the drawable.
        val drawable = ContextCompat.getDrawable(this, R.mipmap.ques_white_help)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        headBinding.tvRight.setCompoundDrawables(null, null, drawable, null)
        headBinding.tvRight.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_2)

        // Posts RefreshScreenEvent before finishing so subscribers can reload. onKeyDown does the
        // same for the hardware back key.
        headBinding.toolbar.setNavigationOnClickListener {
            EventBus.getDefault().post(RefreshScreenEvent())
            finish()
        }

        headBinding.tvRight.setOnClickListener {
            showTipsDialog()
        }

        // Starts the append screen for REQUEST_APPEND_PHOTO; a RESULT_OK answer reloads the list
        // in onActivityResult.
        binding.llAppendImg.setOnClickListener {
            AnkoInternals.internalStartActivityForResult(this, AppendPhotoActivity::class.java, REQUEST_APPEND_PHOTO, arrayOf(
                "visitId" to visitId, "patientId" to patientId, "dataId" to dataId, "moduleId" to moduleId))
        }
    }

    /**
     * Names follow the order of moduleOptions, not of moduleIds, and ids with no matching option
     * are dropped. For example, options [(A,"1"),(B,"2")] with ids ["2","1"] give "A,B"; if no id
     * matches the result is "".
     */
    private fun joinModuleNames(moduleIds: List<String>?): String {
        if (moduleIds.isNullOrEmpty()) return "请选择"
        return moduleOptions.filter { moduleIds.contains(it.selectValue) }
            .map { it.selectData }
            .joinToString(",")
    }

    /**
     * Chooses one of three layouts: types 0–3 show the check area, type 99 shows the warning area,
     * and anything else, including the -1 used for null, shows a plain check area.
     */
    private fun updateButtons(approveType:Int, approveStatus:Int, remark:String){

        when(approveType){
            //隐藏警告区域，显示其余区域
            0,1,2,3->{
                binding.rlWarnContainer.visibility = View.GONE
                binding.llCheckContainer.visibility = View.VISIBLE
                binding.rlPreImageContainer.visibility = View.VISIBLE
                binding.llBottomContainer.visibility = View.VISIBLE
                binding.tvBtnDelete.visibility = View.VISIBLE
                // Status 0 shows the yellow warning icon, 2 shows the fail icon, and any other
                // status hides it.
                when(approveStatus){
                    0->{
                        binding.ivRemark.visibility = View.VISIBLE
                        binding.ivRemark.setImageResource(R.mipmap.yellow_warn2)
                    }
                    2->{
                        binding.ivRemark.setImageResource(R.mipmap.ic_task_fail)
                        binding.ivRemark.visibility = View.VISIBLE
                    }
                    else-> binding.ivRemark.visibility = View.GONE
                }
                // Handling is offered for a normal image only when its status is 2.
                binding.tvBtnHandle.visibility = if (approveStatus == 2) View.VISIBLE else View.GONE
            }
            //显示警告区域，隐藏核查区域；状态为0时红色文案并显示处理按钮，否则黄色文案且不显示按钮区域
            99->{
                binding.ivRemark.visibility = View.GONE
                binding.rlWarnContainer.visibility = View.VISIBLE
                binding.llCheckContainer.visibility = View.GONE
                binding.rlPreImageContainer.visibility = View.VISIBLE
                // The same remark text is shown in both branches; only the colour, icon and
                // buttons change.
                if (approveStatus == 0){
                    binding.tvWarnTips.text = remark
                    binding.llBottomContainer.visibility = View.VISIBLE
                    binding.tvBtnDelete.visibility = View.GONE
                    binding.tvBtnHandle.visibility = View.VISIBLE
                    binding.ivWarn.setImageResource(R.mipmap.ic_task_fail)
                    binding.tvWarnTips.setTextColor(resources.getColor(R.color.red_5A51, null))
                }else {
                    binding.tvWarnTips.text = remark
                    binding.llBottomContainer.visibility = View.GONE
                    binding.tvBtnDelete.visibility = View.GONE
                    binding.tvBtnHandle.visibility = View.GONE
                    binding.ivWarn.setImageResource(R.mipmap.yellow_warn2)
                    binding.tvWarnTips.setTextColor(resources.getColor(R.color.orange_4D, null))
                }
            }
            //显示删除按钮
            else->{
                // No remark icon and no handle button here; deleting is the only action left.
                binding.ivRemark.visibility = View.GONE
                binding.rlWarnContainer.visibility = View.GONE
                binding.llCheckContainer.visibility = View.VISIBLE
                binding.rlPreImageContainer.visibility = View.VISIBLE
                binding.llBottomContainer.visibility = View.VISIBLE
                binding.tvBtnDelete.visibility = View.VISIBLE
                binding.tvBtnHandle.visibility = View.GONE
            }
        }
    }

    /**
     * Parses yyyy-MM-dd into calendar. A null date is parsed as "", and any parse error is caught
     * and printed, leaving calendar as it was.
     */
    @SuppressLint("SimpleDateFormat")
    fun setCalendarDate(date:String?){
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            calendar.time = dateFormat.parse(date?:"")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds a new bottom sheet on every open and keeps it in bottomDialog so the close icon can
     * dismiss it.
     */
    private fun showTipsDialog(){
        bottomDialog = BottomDialogView(R.layout.dialog_check_layout, object : BottomDialogView.LayoutViewListener{
            override fun layoutView(view: View) {
                val llTipsContainer = view.findViewById<LinearLayout>(R.id.llTipsContainer)!!
                val tvTitleName = view.findViewById<TextView>(R.id.tvTitleName)!!
                val tvModuleTips = view.findViewById<TextView>(R.id.tvModuleTips)!!
                val tvCaseTips = view.findViewById<TextView>(R.id.tvCaseTips)!!
                val bannerView = view.findViewById<BannerViewPager<String>>(R.id.banner_view)!!
                val indicatorView = view.findViewById<IndicatorView>(R.id.indicator_view)!!
                val tvNotUpload = view.findViewById<View>(R.id.tvNotUpload)!!
                // Both upload buttons of the shared dialog layout are hidden on this screen.
                tvNotUpload.visibility = View.GONE
                val tvUpload = view.findViewById<View>(R.id.tvUpload)!!
                tvUpload.visibility = View.GONE
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                ivClose.setOnClickListener {
                    bottomDialog?.dismiss()
                }
                // The module tips block shows only when moduleMsg is not empty. The title and both
                // texts are filled either way.
                llTipsContainer.visibility = if (moduleMsg.isNotEmpty()) View.VISIBLE else View.GONE
                tvTitleName.text = moduleName
                tvModuleTips.text = moduleMsg
                tvCaseTips.text = imgMsg
                // Each ';'-separated piece of dialogCaseImg becomes one banner page.
                val listData = dialogCaseImg.split(";").toMutableList()
                bannerView.setAdapter(MyBannerAdapter()).setIndicatorVisibility(View.GONE).setIndicatorView(indicatorView).setIndicatorStyle(4).setIndicatorSlideMode(4).setIndicatorSliderGap(Utils.dip2px(4f)).setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_4)).setIndicatorSliderColor(resources.getColor(R.color.week_text_color, null),resources.getColor(R.color.main_color, null))
                    .setIndicatorSliderWidth(resources.getDimensionPixelOffset(R.dimen.dp_4), resources.getDimensionPixelOffset(R.dimen.dp_10))
                    .setAutoPlay(false).setOnPageClickListener{
                        view, position ->
                        if (listData.isNotEmpty()){
                            // Tapping a page opens the full list in the photo viewer, starting at
                            // the tapped position.
                            PhotoViewActivity.start(this@HandleScreenQaActivity, position, ArrayList(listData))
                        }
                    }.create(listData)
            }
        }, 0.85f)
        bottomDialog?.show(supportFragmentManager, "checkDialog")
    }

    private fun showModuleCheckDialog(){
        // The dialog and its listener are created once. Later calls only toggle it and reload its
        // options.
        if (checkTool == null){
            checkTool = CheckTool(this)
            checkTool?.setCheckItemListener(object : CheckTool.ConfirmListener{
                // Replaces the selection, updates the label, then saves at once. A null list shows
                // "请选择", while an empty list shows "".
                override fun clickItemPutData(list: List<Option>?) {
                    checkedOptions.clear()
                    if (!list.isNullOrEmpty()) checkedOptions.addAll(list)
                    binding.tvReportName.text = list?.map { it.selectData }?.joinToString(",") ?: "请选择"
                    updateImgInfo()
                }

            })
        }
        if(checkTool?.isShowing == true) checkTool?.dismiss() else {
            checkTool?.show()
            checkTool?.setTitleText("报告名称（可多选）")
            checkTool?.setModes(false, true)
            checkTool?.setSearchVisible(false)
            // Passing checkedOptions pre-ticks the modules already chosen for this image.
            checkTool?.setOptionData(moduleOptions, checkedOptions)
        }
    }

    private fun showDatePicker(){
        if (timePicker == null) {
            // Created on first use and reused afterwards, with the listener attached only once.
            timePicker = DateTimePicker(this, false, 10000001, null, false)
            timePicker?.setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                override fun selectTime(str: String?) {
                    // The picked string is shown, copied into calendar for the next open, and then
                    // saved.
                    binding.tvDate.text = str ?: ""
                    setCalendarDate(str)
                    updateImgInfo()
                }
            })
        }
        // Each open hands the current date text and calendar to the picker.
        timePicker?.updateSelection(binding.tvDate.text.toString().trim(), calendar)
    }

    /**
     * Saves the current image's date and modules in one request, built from what the screen shows
     * now. Nothing local changes on success.
     */
    private fun updateImgInfo() {
        showDialogLoad()
        val id = if (selectedIndex != -1 && selectedIndex < imgList.size) imgList[selectedIndex].imgId else ""
        // The "请选择" placeholder is sent as an empty date.
        val time = if (binding.tvDate.text.toString() == "请选择") "" else binding.tvDate.text.toString()
        // Selected ids are sent comma-joined; for example, values "3" and "7" give "3,7", and no
        // selection gives "".
        val idResult = checkedOptions.map { it.selectValue }.joinToString(",")

        val paramsMap: MutableMap<String, Any?> = mutableMapOf("imgId" to id, "patientId" to patientId, "imgDate" to time, "moduleIds" to idResult)

        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().updateVisitImgInfo(paramsMap), object :
            ResponseCallback<Any> {
            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }

            override fun success(data: Any?) {
                dismissDialogLoad()
            }
        })
    }

    /**
     * Deletes one image on the server, then updates the list and preview locally instead of
     * reloading.
     */
    private fun deleteCaseImg(imgId:String){
        showDialogLoad()
        val paramsMap : MutableMap<String, Any?> = mutableMapOf("imgId" to imgId, "patientId" to patientId)
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().deletePrescreenVisitImg(paramsMap), object :
            ResponseCallback<Any> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(response: Any?) {
                dismissDialogLoad()
                // Deleting the last image closes the screen and asks subscribers to refresh,
                // rather than showing an empty list.
                if (imgList.size == 1){
                    EventBus.getDefault().post(RefreshScreenEvent())
                    finish()
                    return
                }
                // The selection moves back one place when it can. For example, with 3 items and
                // index 2, the list drops to 2 items and the index becomes 1. With index 0 it
                // stays 0 and now points at the former second item.
                imgList.removeAt(selectedIndex)
                adapter?.notifyDataSetChanged()
                if (selectedIndex > 0 && selectedIndex - 1 < imgList.size){
                    selectedIndex -= 1
                }
                // The preview is reloaded for the new selection whatever its type, unlike a
                // thumbnail click.
                Glide.with(this@HandleScreenQaActivity)
                    .load(imgList[selectedIndex].imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .into(binding.ivPreview)
                if (imgList[selectedIndex].approveType == null || imgList[selectedIndex].approveType != 99){
                    binding.tvRemark.text = imgList[selectedIndex].remark ?: ""
                    fetchImgInfo(imgList[selectedIndex].imgId)
                }
                updateButtons(imgList[selectedIndex].approveType ?: -1, imgList[selectedIndex].approveStatus ?: -1, imgList[selectedIndex].remark ?: "")
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    /**
     * Both request codes lead to a full reload of the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1092 && resultCode == Activity.RESULT_OK){
            imgList.clear()
            loadCaseData()
        }
        if (requestCode == REQUEST_APPEND_PHOTO && resultCode == Activity.RESULT_OK){
            imgList.clear()
            loadCaseData()
        }
    }

    /**
     * Posts the refresh event for the back key and still lets the default handling finish the
     * screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(RefreshScreenEvent())
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Layout used for the screen; bindView binds to it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_handle_question
    }

    companion object{
        /**
         * Request code for AppendPhotoActivity, matched in onActivityResult.
         */
        const val REQUEST_APPEND_PHOTO = 10001
    }
}
