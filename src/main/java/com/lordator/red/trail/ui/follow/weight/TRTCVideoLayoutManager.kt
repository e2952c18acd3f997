/*
 * Manages two video tiles stacked inside a RelativeLayout: slot 0 fills the parent as the main
 * view, and slot 1 is a small tile near the bottom right. The constructor builds the entities in
 * initLayouts and posts layoutChildren, which applies the size-based params and adds the tiles as
 * children. Users are bound to a slot by stream type, and later visibility, name, mute, camera and
 * speaking updates find tiles by userId. Clicking the small tile swaps it with the main one. List
 * position and each entity's index are kept equal, and clicks on the main tile change nothing.
 */
package com.lordator.red.trail.ui.follow.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef

class TRTCVideoLayoutManager : RelativeLayout {
    /**
     * Ordered by slot, with position 0 as the main tile and position 1 as the small one;
     * initLayouts always fills it with exactly two entries.
     */
    private var layoutEntities:MutableList<TRTCLayoutEntity>? = null
    /**
     * Built once from the view's size in layoutChildren; the params at position i go to the entity
     * at position i.
     */
    private var layoutParamsList:MutableList<LayoutParams>? = null
    private var mySelfUserId:String? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context,attrs:AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,attrs:AttributeSet?,defStyleAttr:Int) : super(context,attrs,defStyleAttr) {
        initLayouts(context)
    }


    /**
     * 添加点击监听
     */
    fun bindClickListener(layout: TRTCVideoLayout?) {
        // Each bind attaches a new 300 ms debouncer that holds this manager, so a click on the
        // tile ends in swapWithMain.
        layout?.let { it.setOnClickListener(ClickDebouncer(it, 300L, this)) }
    }

    /**
     * 开通视频或者辅流 返回对应的PlayView
     * @param userId 用户ID
     * @param streamType 流类型
     */
    fun bindStream(userId: String?, streamType: Int): TXCloudVideoView? {
        // A big stream always takes slot 0 and a sub stream slot 1, overwriting any user already
        // there; any other stream type returns null and leaves the tiles untouched.
        if (userId == null || layoutEntities ==null) return null
        when (streamType) {
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG -> {
                val layoutEntity = layoutEntities!![0]
                layoutEntity.userId = userId
                layoutEntity.streamType = streamType
                layoutEntity.layout?.visibility = VISIBLE
                return layoutEntity.layout?.videoView
            }
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB -> {
                // 辅流暂时固定第二个位置
                val layoutEntity = layoutEntities!![1]
                layoutEntity.userId = userId
                layoutEntity.streamType = streamType
                layoutEntity.layout?.visibility = VISIBLE
                return layoutEntity.layout?.videoView
            }

        }
        return null
    }

    /**
     * 显示用户的视频画面
     * @param userId 用户ID
     * @return 返回用户布局
     */
    fun showUserVideo(userId: String?): TXCloudVideoView? {
        if (userId == null || layoutEntities ==null) return null

        // Takes the first tile whose userId matches, so it returns null for a user that was never
        // bound by bindStream.
        val layoutEntity = layoutEntities!!.find { it.userId==userId } ?:return null
        layoutEntity.layout?.visibility = VISIBLE
        return layoutEntity.layout?.videoView
    }

    /**
     * 将入参的layout与主布局交换位置
     * @param index 需要与主布局交换位置的按钮
     */
    fun swapWithMain(index: Int) {
        if (layoutEntities ==null) return
        var nextEntity: TRTCLayoutEntity? = null
        // Only slots above 0 can swap: index 0 is already the main tile and out-of-range indexes
        // are ignored.
        if (index > 0 && layoutEntities!!.size > index) {
            nextEntity = layoutEntities!![index]
            // The two tiles trade layout params, so the clicked tile becomes full size and the old
            // main tile takes its small position; each entity's index is updated to its new slot.
            val nextParams = nextEntity.layout?.layoutParams
            val curParams = layoutEntities!![0].layout?.layoutParams
            nextEntity.layout?.layoutParams = curParams
            nextEntity.index = 0
            val curEntity = layoutEntities!![0]
            curEntity.layout?.layoutParams = nextParams
            curEntity.index = index
            // 移动切换
            nextEntity.layout?.moveAble = false
            nextEntity.layout?.setOnClickListener(null)
            curEntity.layout?.moveAble = true
            bindClickListener(curEntity.layout)
            // The list positions are swapped too, which keeps list position equal to entity.index;
            // ClickDebouncer and removeUser both read index.
            layoutEntities!![0] = nextEntity
            layoutEntities!![index] = curEntity
            //提到最外层
            for (layoutEntity  in layoutEntities!!) {
                // Going in list order brings the slot-1 tile to the front last, so it is drawn
                // above the full-size main tile.
                this.bringChildToFront(layoutEntity.layout)
            }
        }
    }

    /**
     * 将用户从布局中移除，并且将第一条线的视频中画面切换至背景中
     * @param leaveId 需要移除的用户的ID
     */
    fun removeUser(leaveId: String?) {
        if (leaveId == null || layoutEntities ==null) return
        // Holds the slot of the leaving user, or -1 if nobody matched. Example: if the user was on
        // slot 0, that tile is blanked and swapWithMain(1) moves the slot-1 tile to full size.
        var swapResult = -1
        for ((index,entity) in layoutEntities!!.withIndex()) {
            val userId = entity.userId
            if (userId == leaveId) {
                swapResult = entity.index
                val layout = entity.layout
                ToastUtils.showToast("${layout?.name}退出随访")
                // The tile is blanked rather than removed, so it can be bound again later: the
                // empty userId and streamType -1 mean that later lookups by a real id skip it.
                entity.userId = ""
                entity.streamType = -1
                entity.layout?.visibility = GONE
                entity.layout?.reset()
                layoutEntities!![index] = entity
            }
        }
        //交换布局，让主屏幕显示View
        if (swapResult == 0) {
            swapWithMain(1)
        }

    }

    /**
     * 设置用户的禁止声音状态，显示用户的禁声状态
     * @param userId 用户ID
     * @param forbidden 是否禁声
     */
    fun setUserForbiddenSound(userId: String?, forbidden: Boolean) {
        // Every tile bound to that user is updated, so a user holding both the big and the sub
        // stream gets both tiles changed.
        if (userId == null || layoutEntities ==null) return
        layoutEntities!!.forEach {
            if(it.userId==userId){
                it.layout?.forbiddenSound = forbidden
            }
        }
    }

    /**
     * 设置用户的禁止视频状态，显示用户的禁止视频状态
     * @param userId 用户ID
     * @param camera 是否开通视频
     */
    fun setUserCamera(userId: String?, camera: Boolean) {
        // Like the mute setter, this updates every tile whose userId matches.
        if (userId == null || layoutEntities ==null) return
        layoutEntities?.forEach {
            if(it.userId==userId){
                it.layout?.camera = camera
            }
        }
    }

    /**
     * 设置用户的用户名，显示用户的用户名
     * @param userId 用户ID
     * @param name 用户名
     */
    fun setUserName(userId: String?, name: String?) {
        // Every matching tile gets the name, and removeUser later shows this name in its toast.
        if (userId == null || layoutEntities ==null) return

        layoutEntities?.forEach {
            if(it.userId==userId){
                it.layout?.name = name
            }
        }
    }

    /**
     * 更新音量的大小，显示当前说话的位置
     * 状态值：0 为正在说话，1 为空闲
     * @param userVolumes 音量的大小
     */
    fun updateVolumeStatus(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, mainUserId: String?) {
        // A volume entry with a null or empty userId marks the tile bound to mainUserId as
        // speaking (0); if there is no such entry, that tile is set back to idle (1).
        var isAnyoneSpeaking = false

        //如果ID为空或者字符串长度为0，则为本地用户：本地用户音量显示到背景中
        if(userVolumes!=null){
            for (item in userVolumes) {
                if (item.userId.isNullOrEmpty()){
                    layoutEntities?.forEach {
                        if (it.userId == mainUserId) {
                            isAnyoneSpeaking = true
                            it.layout?.status = 0
                        }
                    }
                }
            }
        }


        if (!isAnyoneSpeaking) {
            layoutEntities?.forEach { if(it.userId==mainUserId) it.layout?.status = 1 }
        }

        //非本地用户
        layoutEntities?.forEach {
            // The mainUserId tile was handled above. Each other tile is speaking only if a volume
            // entry with a non-empty, equal userId appears, and is idle otherwise. Example:
            // entries "" and "b" with mainUserId "a" set the tiles of a and b to 0.
            if (it.userId == mainUserId) return@forEach
            var isAnySpeaking = false
            userVolumes?.forEach { itItem-> if (!itItem.userId.isNullOrEmpty() && it.userId == itItem.userId) {
                    it.layout?.status = 0
                    isAnySpeaking = true
                }
            }

            if(!isAnySpeaking) it.layout?.status = 1
        }
    }

    fun setMySelfUserId(userId: String?) {
        mySelfUserId = userId
    }

    /**
     * 初始化布局，创建两个视频布局
     */
    fun initLayouts(context: Context) {
        layoutEntities = mutableListOf()
        // Both tiles start hidden, black and fixed, and slot 0 gets a different back drawable from
        // slot 1.
        for(i  in 0 until 2){
            val layout = TRTCVideoLayout(context)
            layout.visibility = GONE
            layout.setBackgroundColor(Color.BLACK)
            layout.moveAble = false
            val entity = TRTCLayoutEntity()
            entity.layout = layout
            entity.index = i
            if (i==0) {
                layout.back = R.drawable.video_h_back
            } else {
                layout.back = R.drawable.video_back_blck
            }
            layoutEntities?.add(entity)
        }
        // Posting defers layoutChildren to the UI message queue, so width and height are read
        // after construction; inside the constructor they are still 0.
        this.post { layoutChildren() }
    }

    fun layoutChildren() {
        // The params are created once and then reused; an empty list is built again.
        if (layoutParamsList ==null) {
            layoutParamsList = createLayoutParams(width, height)
        }else{
            if (layoutParamsList?.size == 0) {
                layoutParamsList = createLayoutParams(width, height)
            }
        }
        if(layoutEntities ==null || layoutParamsList ==null) return

        for (i in layoutEntities!!.indices) {
            val layoutEntity = layoutEntities!![i]
            val layoutParams = layoutParamsList!![i]
            layoutEntity.layout?.layoutParams = layoutParams
            // Slot 0 is fixed and slot 1 draggable. Every tile also gets a click listener and is
            // added as a child here.
            if (i == 0) {
                layoutEntity.layout?.moveAble = false
            } else {
                layoutEntity.layout?.moveAble = true
            }
            bindClickListener(layoutEntity.layout)
            addView(layoutEntity.layout)
        }
    }

    fun createLayoutParams(layoutWidth: Int, layoutHeight: Int): MutableList<LayoutParams> {
        val LayoutParamsList: MutableList<LayoutParams> = mutableListOf()
        // Slot 0 fills the parent, and slot 1 is a fixed 120 by 180 dp tile placed by its margins.
        val mainParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutParamsList.add(mainParams)
        val space = Utils.dip2px(10F)
        //右侧的位置
        val rightMargin = Utils.dip2px(15F)
        //底部的位置
        val bottomMargin = Utils.dip2px(50F)
        val viewWidth = Utils.dip2px(120F)
        val viewHeight = Utils.dip2px(180F)
        val bottomParams = RelativeLayout.LayoutParams(viewWidth, viewHeight)
        // The small view is placed near the bottom-right corner by its margins. For a 1080x1920 parent with dip2px
        // giving space 30, rightMargin 45, bottomMargin 150, width 360 and height 540, leftMargin
        // = 1080-45-360 = 675 and topMargin = 1920-(150+30+540)-540 = 660.
        bottomParams.addRule(ALIGN_PARENT_LEFT, TRUE)
        bottomParams.addRule(ALIGN_PARENT_TOP, TRUE)
        bottomParams.leftMargin = layoutWidth - rightMargin - viewWidth
        bottomParams.topMargin = layoutHeight - (bottomMargin + space + viewHeight) - viewHeight


        LayoutParamsList.add(bottomParams)

        return LayoutParamsList
    }

    /**
     * Returns the live field, so ClickDebouncer reads the same entities that swapWithMain
     * reorders.
     */
    val lists: MutableList<TRTCLayoutEntity>?
        get() {
            return layoutEntities
        }

    /**
     * index is the current slot (0 for the main tile, 1 for the small one), or -1 before
     * initLayouts sets it. An empty userId and a streamType of -1 mark a tile with no user bound.
     */
    class TRTCLayoutEntity : BaseBean(){
        var layout: TRTCVideoLayout? = null
        var index = -1
        var userId: String = ""
        var streamType = -1
    }
}
