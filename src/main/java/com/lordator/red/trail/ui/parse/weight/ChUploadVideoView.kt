/*
 * Renders a form field for video uploads: a four-column grid of video entries and a horizontal row
 * of special-state options (NA, ND, UK, UC) that the column enables. setData builds the option
 * row, setValue loads a stored value either as a checked option or as comma-separated video URLs,
 * and getValue reads back whichever of the two is showing. The video grid's visibility decides
 * which one is reported, and option taps and applyInputValue switch that visibility. Adding,
 * deleting and replacing entries go to parseListener, and the PhotoDataSource methods let callers
 * edit the grid's adapter directly.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.form.FormFieldHelper
import app.photo.PhotoDataSource
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.adapter.VideoWeightAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

/**
 * Handles taps on the option row itself, while the video grid's taps go through the anonymous
 * VideoWeightAdapter listener built in setupVideoRecycler.
 */
class ChUploadVideoView(context: Context) : BaseView(context), BaseRecAdapter.ItemClickListener,
    PhotoDataSource {
    private lateinit var videoRecycler: RecyclerView
    private lateinit var groupRecycler: RecyclerView

    private var videoAdapter: VideoWeightAdapter? = null
    private var optionAdapter: CheckOptionAdapter? = null

    override fun getLayoutId() = R.layout.view_layout_video_widget

    /**
     * videoRecycler is lateinit and is assigned in bindViews, so this must run after bindViews or
     * it throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        setupVideoRecycler()
    }

    override fun bindViews(rootView: View) {
        tvTitle = rootView.findViewById<View>(R.id.tv_title) as TextView
        llItem = rootView.findViewById<View>(R.id.ll_item) as LinearLayout
        videoRecycler = rootView.findViewById<View>(R.id.mVideoRecycler) as RecyclerView
        // The non-null assertion throws if the layout lacks rv_group; the option adapter is then
        // created right away, so fillOptionStates has something to fill.
        groupRecycler = rootView.findViewById<RecyclerView>(R.id.rv_group)!!
        initOptionGroup()
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        fillOptionStates()
    }

    // Fill the option list with the states the column allows
    private fun fillOptionStates() {
        // With no column the option row keeps its previous items.
        val col = viewColumn ?: return
        val items = ArrayList<OptionStateBean>()
        // Only a flag equal to exactly 1 adds an option, and the row always follows the order NA,
        // ND, UK, UC.
        if (col.na == 1) items.add(OptionStateBean("NA"))
        if (col.nd == 1) items.add(OptionStateBean("ND"))
        if (col.uk == 1) items.add(OptionStateBean("UK"))
        if (col.uc == 1) items.add(OptionStateBean("UC"))
        optionAdapter?.setData(items)
    }

    override fun setPhotoData(data: List<UpdatePic>?) {
        videoAdapter?.setData(data?.toMutableList())
    }

    override fun setValue(value: ColumnValue) {
        // inputValue takes priority; inputImg is used only when inputValue is null or empty, and
        // nothing changes if both are.
        var str: String? = value.inputValue
        if (str.isNullOrEmpty()) str = value.inputImg
        if (str.isNullOrEmpty()) return

        L.d("photoTag", "inputImg:$str")

        // Check if it's a special option (NA/ND/etc) before treating as video URL
        if (FormFieldHelper.instance.isUnNormalContent(str) && !optionAdapter?.data.isNullOrEmpty()) {
            val displayVal = FormFieldHelper.instance.formatDisplayValue(str, viewColumn)
            applyInputValue(displayVal)
        } else {
            // Treat as list of video URLs
            val addData = ArrayList<UpdatePic>()
            // For example "a.mp4,b.mp4" gives two entries, each built with the same string in both
            // URL arguments.
            if (str.contains(",")) {
                for (url in str.split(",")) {
                    addData.add(UpdatePic(100, "", url, url, 1, 0))
                }
            } else {
                addData.add(UpdatePic(100, "", str, str, 1, 0))
            }
            // This replaces the whole grid instead of appending to it.
            videoAdapter?.setData(addData)
            // A URL string rarely equals an option label, so this mostly clears the checks; it
            // hides the grid only on an exact match.
            applyInputValue(str)
        }
    }

    private fun applyInputValue(value: String?) {
        // An empty value clears every check but leaves the grid's visibility as it was.
        if (value.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }
        var isOptionChecked = false
        // Only an exact match with optionStr gets checked and all others are unchecked, so at most
        // one distinct label stays checked.
        optionAdapter?.data?.forEach { bean ->
            if (!bean.optionStr.isNullOrEmpty() && bean.optionStr == value) {
                bean.isChecked = true
                isOptionChecked = true
            } else {
                bean.isChecked = false
            }
        }
        optionAdapter?.setData(optionAdapter?.data)
        // Without a match the grid is not made visible again here; the visibility only changes
        // toward the option row.
        if (isOptionChecked) {
            groupRecycler.visibility = VISIBLE
            videoRecycler.visibility = GONE
        }
    }

    override fun getMapName() = viewColumn?.mapName.orEmpty()

    override fun getValue(): ColumnValue {
        // While the grid is showing, the option row is ignored and the value is built from the
        // videos.
        if (videoRecycler.visibility == VISIBLE) {
            val photos = getPhotoList()
            var urls = ""
            photos?.forEach { update ->
                val v = update.value
                // Only entries with a non-empty value and status 1 count; for example values "a"
                // (status 1) and "b" (status 0) give "a," before trimPattern.
                if (!v.isNullOrEmpty() && update.status == 1) {
                    urls += "$v,"
                }
            }
            contentStr = trimPattern(urls, ",")
            contentImage = contentStr
        }

        // When the video list is hidden, report the checked option instead
        if (videoRecycler.visibility != VISIBLE && !optionAdapter?.data.isNullOrEmpty()) {
            val checked = optionAdapter?.getCheckedOption()
            val spvl = checked?.optionStr
            if (!spvl.isNullOrEmpty()) {
                contentStr = FormFieldHelper.instance.formatReportValue(spvl, viewColumn)
                contentImage = FormFieldHelper.instance.formatReportValue(spvl, viewColumn)
            }
        }

        // currentUnit takes the unitName of the first unit only, or an empty string when the
        // column has no units.
        return ColumnValue(
            fieldID = viewColumn?.id,
            mapName = viewColumn?.mapName,
            enName = viewColumn?.enName,
            columnName = viewColumn?.columnName,
            isRequired = viewColumn?.isRequired ?: 0,
            fieldInputType = viewColumn?.columnInputType ?: 0,
            inputValue = contentStr ?: "",
            inputKey = "",
            inputImg = contentImage,
            currentUnit = if (!viewColumn?.unit.isNullOrEmpty()) viewColumn?.unit!![0].unitName.toString() else "",
            inputTableValue = ArrayList()
        )
    }

    /**
     * Taps on options arrive in this class's onItemClick.
     */
    private fun initOptionGroup() {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        groupRecycler.layoutManager = layoutManager

        optionAdapter = CheckOptionAdapter().apply {
            setItemClickListenerNonNull(this@ChUploadVideoView)
        }
        groupRecycler.adapter = optionAdapter
    }

    private fun setupVideoRecycler() {
        // Using Grid Layout
        videoRecycler.layoutManager = GridLayoutManager(context, 4)
        videoAdapter = VideoWeightAdapter()

        // Add Spacing
        val spacing = Utils.dip2px(8f)
        // The spacing decoration also uses a span count of 4 so that it agrees with the
        // GridLayoutManager.
        videoRecycler.addItemDecoration(GridSpacingItemDecoration(4, spacing, false))

        videoAdapter?.setItemClickListener(object : VideoWeightAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Entries with status 2 are passed to the listener with action code 4; any other
                // entry is played if it has a URL.
                val item = videoAdapter?.getItem(position) ?: return

                if (item.status == 2) {
                    parseListener?.onPhotoAction(this@ChUploadVideoView, 4, item, position)
                } else {
                    // Play Video
                    val videoUrl = when {
                        // url is preferred over value, and playback starts only when
                        // Utils.isVideoUrlStr accepts the string.
                        !item.url.isNullOrEmpty() -> item.url
                        !item.value.isNullOrEmpty() -> item.value
                        else -> ""
                    }
                    if (!videoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(videoUrl)) {
                        VideoPlayerActivity.start(context, videoUrl)
                    }
                }
            }

            override fun onAddClick() {
                // Finished projects show a "not editable" toast and stop before any limit check.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                if (isSpecialColumnType() || isUnClickable()) return

                // A missing or non-numeric maxValue gives 0, which means no limit.
                val maxCount = viewColumn?.maxValue?.toIntOrNull() ?: 0
                // The minus one leaves out the add cell; with maxValue "3" and 4 items,
                // currentSize is 3, so 3 <= 3 shows the limit toast.
                val currentSize = (videoAdapter?.itemCount ?: 0) - 1

                if (maxCount != 0 && maxCount <= currentSize) {
                    ToastUtils.showToast("请选择至多${maxCount}个视频")
                    return
                }
                parseListener?.onPhotoDataLoaded(this@ChUploadVideoView, viewColumn)
            }

            override fun onCheckClick(position: Int) {
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                // These roles are blocked from deleting without any message.
                if (RoleUtils.isCRA || RoleUtils.isPM) return

                val item = videoAdapter?.getItem(position) ?: return
                // Entries with status 0 cannot be deleted.
                if (item.status == 0) return

                val builder = TipsDialog(context)
                builder.setCanceledOnTouchOutside(false)
                builder.setContentTextAndRefresh("确认删除？")
                // The deletion itself is left to the listener with action code 3; this view does
                // not remove the item here.
                builder.setConfirmListener {
                    parseListener?.onPhotoAction(this@ChUploadVideoView, 3, item, position)
                    builder.dismiss()
                }
                builder.setCancelListener { builder.dismiss() }
                builder.setCancelTextAndRefresh("取消")
                builder.setConfirmTextAndRefresh("确认")
                builder.setShowCancelAndRefresh(true)
                builder.show()
            }
        })

        // The adapter starts with no data before it is attached.
        videoAdapter?.setData(null)
        videoRecycler.adapter = videoAdapter
    }

    // Option Group Click Handler
    override fun onItemClick(pos: Int) {
        // Column type 7 is read-only, so the tap only shows a toast.
        if (viewColumn?.columnType == 7) {
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }

        optionAdapter?.let { adapter ->
            adapter.toggleCheck(pos)
            val bean = adapter.getItem(pos)
            // The grid's visibility follows the tapped option's new checked state: checking hides
            // the videos and unchecking shows them again.
            bean?.let {
                L.d("optionTag", "isChecked:${it.isChecked}")
                // Hide video list while an option is checked
                videoRecycler.visibility = when (it.isChecked) {
                    true -> GONE
                    else -> VISIBLE
                }
            }
        }
    }

    // --- Interface Methods ---

    override fun addPhoto(photo: UpdatePic) {
        videoAdapter?.addItemData(photo)
    }

    override fun getMaxCount(column: ViewColumn?): Int {
        return super.getMaxCount(column)
    }

    override fun getPhotoCount(): Int {
        // Subtracts one for the add cell, and never returns less than 0.
        val total = videoAdapter?.itemCount ?: 0
        return if (total > 0) total - 1 else 0
    }

    override fun getPhotoList(): MutableList<UpdatePic>? {
        val all = videoAdapter?.data
        // An empty adapter returns null instead of an empty list.
        if (all.isNullOrEmpty()) return null

        // Entries are filtered by the adapter's VIEW_TYPE_ADD constant, so the add cell is never
        // returned as a video.
        val result = ArrayList<UpdatePic>()
        // Items of type 1 are left out
        all.forEach { if (it.itemType != VideoWeightAdapter.VIEW_TYPE_ADD) result.add(it) }
        return result
    }

    override fun removePhoto(updatePic: UpdatePic?) {
        videoAdapter?.refreshItem(updatePic)
    }

    override fun getPhoto(position: Int): UpdatePic? {
        return videoAdapter?.getItem(position)
    }

    override fun removePhotoAt(position: Int) {
        videoAdapter?.removeItem(position)
    }

    override fun appendPhotos(photos: List<UpdatePic>?) {
        // toMutableList copies the incoming list before the adapter appends it.
        videoAdapter?.addItemData(photos?.toMutableList())
    }
}
