/*
 * Shows a form field's photos in a four-column grid, with a horizontal row of NA, ND, UK and UC
 * option chips for the options the column enables. setData takes the column and rebuilds the
 * chips. Photo data arrives through the PhotoDataSource overrides and is held by
 * PhotoWeightAdapter, and its add card is filtered out whenever photos are read back. Grid taps go
 * to parseListener for capture, retry and preview. A checked chip hides the grid and becomes the
 * field value in place of the photo URLs. getValue and setValue convert between the adapter state
 * and a ColumnValue holding either comma-joined URLs or one option string.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photo.PhotoDataSource
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.adapter.PhotoWeightAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TextSpanUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.form.FormFieldHelper

/**
 * 功能：图片控件，多图模式
 */
@SuppressLint("ViewConstructor")
class ChPhotoWidget(context: Context) : BaseView(context), PhotoDataSource,
    BaseRecAdapter.OnItemClickListener {

    /**
     * Set by bindViews and null until then, so every use goes through a safe call.
     */
    private var photoRecycler: RecyclerView? = null
    private var optionRecycler: RecyclerView? = null
    private var optionAdapter: CheckOptionAdapter? = null
    private var photoAdapter: PhotoWeightAdapter? = null
    /**
     * Text of the option chip checked last, or null. While it is non-empty, getValue reports it
     * instead of the photo URLs.
     */
    private var selectedOptionStr: String? = null
    /**
     * setupAdapters only configures recyclers that bindViews has already found. A recycler that is
     * still null is skipped by the safe calls and is left without a layout manager or adapter.
     */
    override fun initViews() {
        setupAdapters()
    }

    /**
     * 刷新 NA/ND/UK/UC 选项
     */
    private fun refreshOptions() {
        // Without a column the chip row keeps whatever it showed before.
        viewColumn ?: return
        val list = mutableListOf<OptionStateBean>()
        // A flag adds its chip only when it equals exactly 1, and chips always keep the fixed
        // order NA, ND, UK, UC.
        if (viewColumn!!.na == 1) {
            list.add(OptionStateBean("NA"))
        }
        if (viewColumn!!.nd == 1) {
            list.add(OptionStateBean("ND"))
        }
        if (viewColumn!!.uk == 1) {
            list.add(OptionStateBean("UK"))
        }
        if (viewColumn!!.uc == 1) {
            list.add(OptionStateBean("UC"))
        }
        // An empty list only hides the row and does not pass new data to the option adapter.
        if (list.isNotEmpty()) {
            optionRecycler?.visibility = VISIBLE
            optionAdapter?.setData(list)
        } else {
            optionRecycler?.visibility = GONE
        }
    }




    override fun bindViews(view: View) {
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        llItem = view.findViewById<View>(R.id.ll_item) as LinearLayout
        photoRecycler = view.findViewById<View>(R.id.mPhotoRecycler) as RecyclerView
        // Unlike the lookups above, this one has no cast, so the field stays nullable.
        optionRecycler = view.findViewById(R.id.rv_group)
    }

    private fun setupAdapters() {
        // The span count of 4 must match the 4 given to the spacing decoration, or the gaps will
        // not line up with the columns.
        photoRecycler?.layoutManager = GridLayoutManager(context, 4)
        photoAdapter = PhotoWeightAdapter()
        photoRecycler?.addItemDecoration(GridSpacingItemDecoration(4, Utils.dip2px(8f), false))
        photoAdapter?.setItemClickListener(object : PhotoWeightAdapter.ItemClickListener {
            override fun onAddClick() {
                // The edit lock is checked before the column type and read-only checks, so a
                // locked project shows its toast even on a read-only field.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                if (isSpecialColumnType() || isReadOnly()) {
                    return
                }
                // Only the activity names "ocr" and "allocr" pass true. Any other name, empty or
                // not, passes false, and the column is handed along in both cases.
                if (!viewColumn?.activityName.isNullOrEmpty()) {
                    val isOcr =
                        viewColumn?.activityName == "ocr" || viewColumn?.activityName == "allocr"
                    if (isOcr) {
                        parseListener?.onOcrPhoto(this@ChPhotoWidget, true, viewColumn)
                    } else {
                        parseListener?.onOcrPhoto(this@ChPhotoWidget, false, viewColumn)
                    }
                } else {
                    parseListener?.onOcrPhoto(this@ChPhotoWidget, false, viewColumn)
                }
            }

            override fun onItemClick(position: Int) {
                val data = photoAdapter?.getItem(position) ?: return
                // Taps on items with status -1 or 0 are ignored.
                if (data.status == -1 || data.status == 0) return
                // An item with approve_Type 4 and approveStatus 2 opens the mismatch dialog
                // instead of any preview.
                if (data.imgsBean != null && data.imgsBean?.approve_Type != null && data.imgsBean?.approve_Type == 4 && data.imgsBean?.approveStatus != null && data.imgsBean?.approveStatus == 2) {
                    showExceptionDialog(data, position)
                    return
                }
                // Status 2 hands the item and its adapter position to the listener with action
                // code 4.
                if (data.status == 2) {
                    parseListener?.onPhotoAction(this@ChPhotoWidget, 4, data, position)
                } else {
                    // url wins over value. If the chosen address is a video, the player opens and
                    // the image preview is skipped.
                    val videoUrl = if (data.url.isNullOrEmpty()) {
                        if (data.value.isNullOrEmpty()) "" else data.value
                    } else {
                        data.url
                    }

                    if (!videoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(videoUrl)) {
                        VideoPlayerActivity.start(context, videoUrl)
                        return
                    }
                    // The preview list keeps each non-add item whose url, or else whose value, is
                    // a non-video address. Videos and items with neither are left out, so preview
                    // indexes can differ from adapter positions.
                    val dataList = arrayListOf<UpdatePic>()
                    val items = photoAdapter?.getData() ?: return
                    items.forEach {
                        if (it.itemType != PhotoWeightAdapter.TYPE_ADD) {
                            val url = it.url
                            val value = it.value
                            if (!url.isNullOrEmpty() && !Utils.isVideoUrlStr(url)
                            ) {
                                dataList.add(it)
                            } else if (!value.isNullOrEmpty() && !Utils.isVideoUrlStr(value)) {
                                dataList.add(it)
                            }
                        }

                    }
                    val hasAddCard = photoAdapter?.getData()?.any { it.itemType == PhotoWeightAdapter.TYPE_ADD } ?: false
                    // The tapped item's index in the preview list is used. If it is not there, an
                    // itemType 1 entry is the add card; when one is present, it is taken to sit
                    // before the photos, so the tapped position is shifted back by one, for
                    // example from 3 to 2.
                    val realPosition = dataList.indexOfFirst { it === data }.takeIf { it >= 0 }
                        ?: if (hasAddCard) position - 1 else position
                    parseListener?.onImageListChanged(
                        this@ChPhotoWidget,
                        false,
                        realPosition,
                        dataList
                    )
                }
            }

            // Retry uses the same lock check as adding. CRA and PM roles are silently ignored, and
            // the request is sent as action code 3.
            override fun onRetryClick(position: Int) {
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                if (RoleUtils.isCRA() || RoleUtils.isPM()) {
                    return//专员或项目经理
                }
                val data = photoAdapter?.getItem(position) ?: return
                if (data.status == -1 || data.status == 0) return
                parseListener?.onPhotoAction(this@ChPhotoWidget, 3, data, position)
            }
        })
        // The adapter starts from null data before it is attached to the grid.
        photoAdapter?.setData(null)
        photoRecycler?.adapter = photoAdapter
        val optionLayoutManager = LinearLayoutManager(context)
        optionLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        optionRecycler?.layoutManager = optionLayoutManager
        optionAdapter = CheckOptionAdapter()
        // Chip taps come back to this widget's onItemClick.
        optionAdapter?.setItemClickListenerNonNull(this)
        optionRecycler?.adapter = optionAdapter
    }

    /**
     * 显示异常对话框
     */
    private fun showExceptionDialog(updatePic: UpdatePic, position: Int) {
        /**
         * 上传图片的姓名：{图片姓名} 与当前 {患者姓名} 不一致，请按照以下方式处理：
         * 上传图片的性别：{图片性别} 与当前 {患者性别} 不一致，请按照以下方式处理：
         */
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_picture_exception, null, false)
        // The !! means dialog_picture_exception must contain all three ids.
        val tvNameInfo  = dialogView.findViewById<TextView>(R.id.tvNameInfo)!!
        val tvDeleteImg = dialogView.findViewById<TextView>(R.id.tvDeleteImg)!!
        val tvSaveImg   = dialogView.findViewById<TextView>(R.id.tvSaveImg)!!

        val myDialog = Dialog(context, R.style.MyDialog)
        val screen = context.resources.displayMetrics
        // The dialog is as wide as the screen minus dp_20 on each side. For example, 1080 px with
        // a 20 px dimension gives 1040 px.
        val w = screen.widthPixels - context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2

        myDialog.window?.apply {
            setContentView(dialogView)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background   = ColorDrawable(android.graphics.Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside taps cannot close the dialog, so only its two buttons dismiss
        // it.
        myDialog.show()
        myDialog.setCancelable(false)

        val patientNameInfo  = updatePic.imgsBean?.picturePatientInfo
        // A name exception takes priority. When both flags are set, only the name is shown, and
        // when neither is set the sex wording is used.
        val isExceptionName  = patientNameInfo?.pictureExceptions?.contains("1") == true  // 姓名异常
        val isExceptionSex   = patientNameInfo?.pictureExceptions?.contains("4") == true  // 性别异常
        val picNameOrSex     = if (isExceptionName) {
            patientNameInfo?.picturePatientName ?: ""
        } else {
            patientNameInfo?.pictureSex ?: ""
        }
        // A missing patient value is shown as "--" so the sentence still reads whole.
        val patientNameOrSex = if (isExceptionName) {
            val apiName = patientNameInfo?.patientName
            if (apiName.isNullOrEmpty()) "--" else apiName
        } else {
            val apiSex = patientNameInfo?.patientSex
            if (apiSex.isNullOrEmpty()) "--" else apiSex
        }
        val prefix = if (isExceptionName) "上传图片的姓名：" else "上传图片的性别："
        val text   = "$prefix$picNameOrSex 与当前 $patientNameOrSex 不一致，请按照以下方式处理："
        // The first match of the picture value is coloured. The current value starts 5 characters
        // after it, because " 与当前 " is five characters. For example, prefix length 8 and picture
        // name "Li" give ranges 8–10 and 15 onward.
        val startNameIndex = text.indexOf(picNameOrSex)
        val endNameIndex   = startNameIndex + picNameOrSex.length
        val startCurIndex  = endNameIndex + 5
        val endCurIndex    = startCurIndex + patientNameOrSex.length
        val nameRanges = listOf(Pair(startNameIndex, endNameIndex), Pair(startCurIndex, endCurIndex))
        tvNameInfo.text = TextSpanUtils.applyColorToNamesForPair(text, nameRanges, context.getColor(R.color.red_5A51))
        // Keeping the image clears both approval fields and the mismatch info, then redraws the
        // row, so the next tap on it previews instead of reopening this dialog.
        tvSaveImg.setOnClickListener {
            myDialog.dismiss()
            updatePic.imgsBean?.approve_Type = 0
            updatePic.imgsBean?.approveStatus = 0
            updatePic.imgsBean?.picturePatientInfo = null
            photoAdapter?.refreshItem(position)
        }
        // The dialog closes before the lock and role checks, so a refused delete still dismisses
        // it. Otherwise this sends the same action code 3 as retry.
        tvDeleteImg.setOnClickListener {
            myDialog.dismiss()
            if (Utils.isRejectEdit()) {
                ToastUtils.showToast("该项目已完结，不可编辑")
                return@setOnClickListener
            }
            if (RoleUtils.isCRA() || RoleUtils.isPM()) return@setOnClickListener
            parseListener?.onPhotoAction(this@ChPhotoWidget, 3, updatePic, position)
        }
    }



    /**
     * Read-only and special columns ignore chip taps. After the toggle, the tapped chip's new
     * state decides what happens, and only that chip's text is kept as the selection.
     */
    override fun onItemClick(position: Int) {
        if (isSpecialColumnType() || isReadOnly()) {
            return
        }
        optionAdapter?.toggleCheck(position)
        val data = optionAdapter?.getItem(position) ?: return
        L.d("optionTag", "isChecked:" + data.isChecked)
        // Unchecking only shows the grid again and clears the option. It passes no photos back to
        // the adapter.
        if (!data.isChecked) {
            photoRecycler?.visibility = VISIBLE
            selectedOptionStr = null
        } else {
            photoRecycler?.visibility = GONE
            photoAdapter?.setData(null)
            selectedOptionStr = data.optionStr
        }
        // The calculation is submitted on every chip change, whether it was checked or unchecked.
        submitCalculation()
    }


    override fun addPhoto(updatePic: UpdatePic) {
        photoAdapter?.addItemData(updatePic)
    }

    override fun removePhoto(updatePic: UpdatePic?) {
        photoAdapter?.refreshItem(updatePic)
    }

    /**
     * post returns a Boolean, so the elvis branch runs only when photoRecycler itself is null. In
     * every other case the removal waits on the view's message queue.
     */
    override fun removePhotoAt(position: Int) {
        // 有列表时延后执行，否则直接执行
        photoRecycler?.post {
            removePhotoFromAdapter(this, position)
        } ?: removePhotoFromAdapter(this, position)
    }

    private fun removePhotoFromAdapter(widget: ChPhotoWidget, position: Int) {
        widget.photoAdapter?.removeItem(position)
    }

    override fun getPhoto(position: Int): UpdatePic? {
        return photoAdapter?.getItem(position)
    }

    override fun appendPhotos(data: List<UpdatePic>?) {
        photoAdapter?.addItemData(data?.toMutableList())
    }

    /**
     * A null or empty mapName is reported as "".
     */
    override fun getMapName(): String {
        return if (viewColumn?.mapName.isNullOrEmpty()) "" else viewColumn?.mapName!!
    }

    /**
     * One item is always subtracted for the add card, for example 5 adapter items report 4 photos.
     */
    override fun getPhotoCount(): Int {
        val size = photoAdapter?.itemCount ?: 0
        return if (size > 0) size - 1 else 0
    }

    /**
     * A missing or empty adapter gives null. An adapter holding only the add card gives an empty
     * list instead.
     */
    override fun getPhotoList(): MutableList<UpdatePic>? {
        val data = photoAdapter?.getData() ?: return null
        if (data.isEmpty()) return null
        val dataList = mutableListOf<UpdatePic>()
        data.forEach {
            if (it.itemType != PhotoWeightAdapter.TYPE_ADD)//过滤加号
                dataList.add(it)
        }
        return dataList
    }

    /**
     * Only items with status 1 and a non-empty value contribute. Each one is appended with a
     * trailing comma, and trimPattern then removes the trailing comma.
     */
    override fun getValue(): ColumnValue {
        var urls = ""
        val photoList = getPhotoList()
        photoList?.forEach {
            if (!it.value.isNullOrEmpty() && it.status == 1) {
                urls = "$urls${it.value},"
            }
        }
        // The option is formatted and written back to the field before the choice. If the
        // formatted text is empty, the photo URLs are used instead.
        selectedOptionStr = FormFieldHelper.formatReportValue(selectedOptionStr, viewColumn)
        if (selectedOptionStr.isNullOrEmpty()) {
            contentStr = trimPattern(urls, ",")//value 和image是同等的
            contentImage = contentStr
        } else {
            contentStr = selectedOptionStr
            contentImage = selectedOptionStr
        }
        return ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            contentStr ?: "",
            "",
            contentImage,
            if (viewColumn?.unit.isNullOrEmpty()) "" else viewColumn?.unit!![0].unitName.toString(),
            ArrayList()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_photo_widget
    }

    override fun getMaxCount(column: ViewColumn?): Int {
        // Explicitly picks PhotoDataSource's implementation of getMaxCount.
        return super<PhotoDataSource>.getMaxCount(column)
    }

    override fun setData(viewColumn: ViewColumn) {
        // The parent call must run first so that viewColumn is current when refreshOptions reads
        // its flags.
        super.setData(viewColumn)
        refreshOptions()
    }

    override fun setPhotoData(data: List<UpdatePic>?) {
        photoAdapter?.setData(data?.toMutableList())
    }

    override fun setValue(columnValue: ColumnValue) {
        // inputValue wins, and inputImg is the fallback.
        val stringValue =
            if (columnValue.inputValue.isNullOrEmpty()) columnValue.inputImg else columnValue.inputValue
        val inputImg = FormFieldHelper.formatDisplayValue(stringValue, viewColumn)
        L.d("photoTag", "inputImg:$inputImg")
        // An empty formatted value changes nothing, so photos already in the adapter stay.
        if (inputImg.isEmpty()) return
        // The option path is taken only when chips exist. Without them, even option-like text is
        // loaded as a photo address.
        if (FormFieldHelper.isUnNormalContentOrNone(inputImg) && optionAdapter?.getData()?.size
                ?.let { it > 0 } == true
        ) {
            val selectTemp =
                optionAdapter?.getData()?.firstOrNull { (it as OptionStateBean).optionStr == inputImg } as? OptionStateBean
            // With no matching chip the grid stays visible with no photos loaded, and the method
            // still returns early.
            if (selectTemp == null) {
                photoRecycler?.visibility = VISIBLE
                selectedOptionStr = null
            } else {
                // The bean is marked checked directly, and no adapter refresh is called here.
                selectTemp.isChecked = true
                photoRecycler?.visibility = GONE
                photoAdapter?.setData(null)
                selectedOptionStr = selectTemp.optionStr
            }
            return
        }
        val dataList = mutableListOf<UpdatePic>()
        // Each comma-separated piece becomes its own entry with the same fixed arguments, so "a,b"
        // gives two entries and a doubled comma gives an empty one.
        if (inputImg.contains(",")) {
            val split = inputImg.split(",")
            split.forEach {
                dataList.add(UpdatePic(100, "", it, it, 1, 0))
            }
        } else {
            dataList.add(UpdatePic(100, "", inputImg, inputImg, 1, 0))
        }
        // The parsed list replaces the adapter's whole content.
        photoAdapter?.setData(dataList)
    }


}
