/*
 * A LinearLayout that inflates a photo grid, keeps every UpdatePic in photoList and shows either
 * all of them or a capped prefix in a four-column RecyclerView through PhotoAdapter. setPhotoData,
 * appendPhotos, addPhoto and removePhotoAt edit photoList and then call refreshList, which
 * rebuilds the adapter data and the count title. Tile taps are sorted by status and approval
 * fields and passed to the PhotoActionListener as numeric action codes or as a preview list. Video
 * URLs open VideoPlayerActivity directly. Toggling the open row flips isOpen and reruns
 * refreshList and updateArrow.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.PhotoActionListener
import app.photo.PhotoDataSource
import app.callback2.clickWithTrigger
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.adapter.PhotoAdapter
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

class ChPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), PhotoDataSource {

    private var recyclerView: RecyclerView? = null
    private var adapter: PhotoAdapter? = null
    private var listener: PhotoActionListener? = null
    private var openLayout: LinearLayout? = null
    private var sizeText: TextView? = null
    private var demoLayout: LinearLayout? = null
    private var tipText1: TextView? = null
    private var tipText2: TextView? = null
    private var tipText3: TextView? = null
    private var descriptionText: TextView? = null
    private var titleShowText: TextView? = null
    private var arrowImage: ImageView? = null
    private var historyView: TextView? = null

    /**
     * When isOpen is true, refreshList shows the whole photoList. showAddType lowers the collapsed
     * cap and gates the approval and retry actions.
     */
    private var isOpen = false
    private var showAddType = false

    /**
     * 所有照片数据的总和（包括上传的）
     */
    private val photoList = mutableListOf<UpdatePic>()

    /**
     * This runs during construction, so child views, the adapter and the click handlers exist
     * before any setter can be called.
     */
    init {
        initView()
    }

    override fun addPhoto(updatePic: UpdatePic) {
        // The new photo goes to index 0, so it always falls inside the collapsed prefix.
        photoList.add(0, updatePic)
        refreshList()
    }

    override fun getPhoto(position: Int): UpdatePic? {
        return adapter?.getItem(position)
    }

    override fun appendPhotos(data: List<UpdatePic>?) {
        L.d("photoViewTag", "addPhoto:$data")
        if (!data.isNullOrEmpty()) {
            // The batch is inserted ahead of existing photos and keeps its own order. Null or
            // empty input skips the refresh entirely.
            photoList.addAll(0, data)
            refreshList()
        }
    }

    override fun getPhotoCount(): Int {
        // The result is one less than the adapter's item count, so 5 adapter items report 4. A
        // missing or empty adapter reports 0.
        val size = adapter?.itemCount ?: 0
        return if (size > 0) {
            size - 1
        } else {
            0
        }
    }

    /**
     * This returns the live list itself, so a caller's edits change the data but do not appear on
     * screen until refreshList runs.
     */
    override fun getPhotoList(): MutableList<UpdatePic> = photoList

    override fun removePhoto(updatePic: UpdatePic?) {
        // This only delegates to the adapter's refreshItem. photoList is left as it is, unlike in
        // removePhotoAt.
        adapter?.refreshItem(updatePic)
    }

    override fun removePhotoAt(position: Int) {
        adapter?.let { adp ->
            val photoToRemove = adp.getItem(position)

            if (photoToRemove != null) {
                photoList.remove(photoToRemove)
                refreshList()
            }
        }
    }

    fun init() {
        setupRecycler()
        updateTitle()
        updateArrow()
    }

    private fun refreshList() {
        val list = mutableListOf<UpdatePic>()
        if (isOpen) {
            list.addAll(photoList)
        } else {
            // Collapsed example: with 10 photos and showAddType true, only the first 7 are passed.
            // With 5 photos, all 5 are passed.
            val limit = if (showAddType) 7 else 8
            if (photoList.size <= limit) {
                list.addAll(photoList)
            } else {
                for (i in 0 until limit) list.add(photoList[i])
            }
        }
        // The adapter gets a fresh list, so later edits to photoList do not reach it until the
        // next refresh.
        adapter?.setData(list)
        updateTitle()
    }

    private fun updateArrow() {
        arrowImage?.setImageResource(
            if (isOpen) R.drawable.shang_arrow else R.drawable.xiala_arrow
        )
    }

    fun initView() {
        // The layout is inflated without attaching, then added with full width and wrapped height.
        val v = LayoutInflater.from(context).inflate(R.layout.view_layout_photo, this, false)
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bindViews(v)
        // bindViews must come first because setupRecycler and the title and arrow updates use the
        // bound references. Click wiring comes last.
        init()
        bindClicks()
    }

    private fun setupRecycler() {
        // The grid has four columns, with 8dp spacing converted to pixels.
        recyclerView?.layoutManager = GridLayoutManager(context, 4)

        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                4, Utils.dip2px(8f), false
            )
        )

        adapter = PhotoAdapter().apply {
            setItemClickListener(object : PhotoAdapter.ItemClickListener {

                override fun onItemClick(pos: Int) {
                    adapter?.getItem(pos)?.let { pic ->
                        if (pic.status == -1 || pic.status == 0) return
                        if (pic.status == 2) {
                            listener?.onPhotoAction(this@ChPhotoView, 4, pic, pos)
                            return
                        }
                        // The URL is url if it is non-empty, else value, else an empty string. A
                        // video URL opens the player and ends handling.
                        val url = pic.url.takeIf { !it.isNullOrEmpty() }
                            ?: pic.value.takeIf { !it.isNullOrEmpty() }
                            ?: ""

                        if (url.isNotEmpty() && Utils.isVideoUrlStr(url)) {
                            VideoPlayerActivity.start(this@ChPhotoView.context, url)
                            return
                        }

                        val imgsBean = pic.imgsBean
                        // When imgsBean is null, both type and status default to 0, so neither
                        // approval branch below can match.
                        val type = if (imgsBean != null) {
                            pic.imgsBean?.approve_Type
                        } else {
                            0
                        }
                        val status = if(pic.imgsBean!=null){
                            pic.imgsBean?.approveStatus
                        }else{
                            0
                        }

                        // These branches apply only when showAddType is set. Approval type 4 with
                        // status 2 sends code 5, and any other status 2 sends code 2. Every other
                        // case opens a preview.
                        if (type == 4 && status == 2 && showAddType) {
                            listener?.onPhotoAction(this@ChPhotoView, 5, pic, pos)
                        } else if (status == 2 && showAddType) {
                            listener?.onPhotoAction(this@ChPhotoView, 2, pic, pos)
                        } else {
                            // The preview keeps non-add items whose url is non-empty and not a
                            // video. If url is empty or a video, the item is kept when value meets
                            // those conditions instead.
                            val pre = arrayListOf<UpdatePic>()
                            photoList.forEach {
                                if (it.itemType != PhotoAdapter.TYPE_ADD) {
                                    val netUrl = it.url
                                    val valueUrl = it.value

                                    if (!netUrl.isNullOrEmpty() && !Utils.isVideoUrlStr(netUrl)) {
                                        pre.add(it)
                                    } else if (!valueUrl.isNullOrEmpty() && !Utils.isVideoUrlStr(valueUrl)) {
                                        pre.add(it)
                                    }
                                }
                            }
                            // The index passed on is the tapped photo's place in the preview list.
                            // If it is not there and the adapter data holds an itemType 1 entry,
                            // pos is shifted down by one. For example, pos 3 becomes 2.
                            val hasAddTile = adapter?.getData()?.any { it.itemType == PhotoAdapter.TYPE_ADD }?:false
                            // The index is found by equality against the filtered preview list.
                            val preIndex = pre.indexOf(pic)
                            listener?.onImageListChanged(
                                this@ChPhotoView,
                                showAddType,
                                if (preIndex >= 0) preIndex else if (hasAddTile) pos - 1 else pos,
                                pre
                            )
                        }
                    }

                }

                override fun onAddClick() {
                    // Editing is blocked with a toast when Utils.isRejectEdit is true. Otherwise
                    // code 1 is sent with no item and position -1.
                    if (Utils.isRejectEdit()) {
                        ToastUtils.showToast("该项目已完结，不可编辑")
                        return
                    }
                    listener?.onPhotoAction(this@ChPhotoView, 1, null, -1)
                }

                override fun onRetryClick(pos: Int) {
                    if (Utils.isRejectEdit()) {
                        ToastUtils.showToast("该项目已完结，不可编辑")
                        return
                    }
                    // A retry needs showAddType and an item whose status is neither 0 nor -1. It
                    // then sends code 3.
                    if (!showAddType) return
                    adapter?.getItem(pos)?.let { pic ->
                        if (pic.status != 0 && pic.status != -1)
                            listener?.onPhotoAction(this@ChPhotoView, 3, pic, pos)
                    }
                }
            })
        }
        recyclerView?.adapter = adapter
    }

    fun setDemoShow(flag: Boolean) {
        demoLayout?.visibility = if (flag) VISIBLE else GONE
    }

    fun setDescription(description: String?) {
        // The literal text "null" counts as absent. This method never hides the description once
        // it has been shown.
        if (!description.isNullOrEmpty() && description != "null") {
            descriptionText?.visibility = VISIBLE
            descriptionText?.text = description
        }
    }

    fun setHistoryViewClick(onClickListener: OnClickListener) {
        historyView?.setThrottledClickListener(onClickListener)
    }

    fun setListener(parseListener: PhotoActionListener?) {
        listener = parseListener
    }

    override fun setPhotoData(data: List<UpdatePic>?) {
        photoList.clear()
        // Null or empty data leaves the list empty, but the grid and title still refresh.
        if (!data.isNullOrEmpty()) photoList.addAll(data)
        L.d("photoViewTag", "allPhotoList:${photoList.size}")
        refreshList()
    }

    fun setShowAddType(isShowAdd: Boolean) {
        showAddType = isShowAdd
        // Only the flag and the adapter are updated. The new cap takes effect on the next
        // refreshList call.
        adapter?.setShowAdd(isShowAdd)
    }

    fun setShowHistoryView(isShow: Boolean) {
        historyView?.visibility = if (isShow) VISIBLE else GONE
    }

    fun setShowTips3(isShow: Boolean) {
        tipText3?.visibility = if (isShow) VISIBLE else GONE
    }

    fun setShowType(isShow: Boolean) {
        // Showing reveals only tips 1 and 2 and leaves tip 3 unchanged. Hiding clears all three.
        if (isShow) {
            tipText1?.visibility = VISIBLE
            tipText2?.visibility = VISIBLE
        } else {
            tipText1?.visibility = GONE
            tipText2?.visibility = GONE
            tipText3?.visibility = GONE
        }
    }

    fun bindViews(v: View) {
        demoLayout = v.findViewById(R.id.ll_demo)
        recyclerView = v.findViewById(R.id.rec_photo)
        tipText1 = v.findViewById(R.id.tv_tip_1)
        tipText2 = v.findViewById(R.id.tv_tip_2)
        tipText3 = v.findViewById(R.id.tv_tip_3)
        descriptionText = v.findViewById(R.id.tv_description)
        titleShowText = v.findViewById(R.id.tv_title_show)
        sizeText = v.findViewById(R.id.tv_size)
        arrowImage = v.findViewById(R.id.ig_arrow)
        openLayout = v.findViewById(R.id.ll_open)
        historyView = v.findViewById(R.id.tv_view_his_history)
        // The history link starts hidden until setShowHistoryView shows it.
        historyView?.visibility = GONE
    }

    fun clearAdapter() {
        // This empties the adapter only. photoList and the title keep their values.
        adapter?.setData(null)
    }

    fun bindClicks() {
        // Taps are throttled to 300ms before onDataRefresh is called.
        demoLayout?.clickWithTrigger(300L) {
            listener?.onDataRefresh()
        }
        openLayout?.clickWithTrigger(300L) {
            // The toggle rebuilds the list with or without the cap and swaps the arrow icon.
            isOpen = !isOpen
            refreshList()
            updateArrow()
        }
    }

    private fun updateTitle() {
        val message = if (isOpen)
            context.getString(R.string.close_str)
        else
            context.getString(R.string.open_str)
        // The format receives the total size of photoList, so it shows 12 even when only 8 tiles
        // are visible.
        val format = String.format(message, photoList.size)
        L.d("photoViewTag", "format:${format}")
        sizeText?.text = format
    }

    /**
     * Always returns an empty string.
     */
    override fun getMapName(): String = ""

}
