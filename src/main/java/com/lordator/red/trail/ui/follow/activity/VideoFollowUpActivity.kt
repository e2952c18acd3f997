/*
 * Runs the pre-call screen for a video follow-up. It shows the visit and patient, previews the
 * camera and sets the microphone and audio route through a shared TRTCCloud instance, then starts
 * the call. Visit data comes from a VideoDataManager built from the intent and then overlaid with
 * the VideoParams stored in PreferenceUtils. init wires the views and, unless
 * StartVideoFollowActivity reports its floating window is shown, sets up TRTC and fetches a user
 * sig. Tapping start then requests a call id, stores the call parameters, releases the TRTC
 * instance and launches StartVideoFollowActivity. Static flags on that activity decide whether
 * this screen builds its own TRTC instance or returns to the running call.
 */
package com.lordator.red.trail.ui.follow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.RoomIdData
import com.lordator.red.trail.bean.UserSigData
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityVideoFollowUpBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PreferenceUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import io.reactivex.disposables.Disposable
import videodata.VideoDataManager

@Keep
@SuppressLint("UseCompatLoadingForDrawables")
class VideoFollowUpActivity : BaseActivity(), View.OnClickListener {
    /**
     * Both bindings are set only in bindView, and every view getter below reads them, so touching
     * a view before init has run bindView throws for an uninitialized lateinit property.
     */
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var binding: ActivityVideoFollowUpBinding
    private var videoDataManager: VideoDataManager?= null //数据管理类 通过intent获取数据
    private var rightWindow: RightWindow?= null
    /**
     * Holds the entries for the right-hand popup; init clears and refills it, so running init
     * again through onNewIntent still leaves a single history entry.
     */
    private var rightMenus: MutableList<MenuItem>  = mutableListOf()
    /**
     * The three toggles start on and are flipped by onClick. getRoomId copies them into
     * VideoParams and passes them to StartVideoFollowActivity when a call starts.
     */
    private var isOpenLive = true // 视频
    private var isOpenVoice = true // 声音
    private var isOpenAudio = true // 扬声器
    /**
     * Passed as the front-camera flag to startLocalPreview in initLiveType.
     */
    private var mIsFrontCamera = true // 是否前置摄像头 true前置 false 后置 默认前置
    /**
     * Stays null until getVideoUserSig succeeds; getRoomId treats null as the signal to fetch it
     * before asking for a room.
     */
    private var userSigData: UserSigData?= null
    /**
     * Each view getter reads the binding on every access instead of caching the view.
     */
    private val ivCamera: ImageView // 视频
        get() = binding.ivCamera

    private val ivVoice: ImageView //声音
        get() = binding.ivVoice

    private val ivEar: ImageView //扬声器
        get() = binding.ivEar

    private val videoManager: TXCloudVideoView // 视频播放
        get() = binding.videoManager

    private val tvTitle: TextView //标题
        get() = headBinding.tvTitle
    private val toolbar: Toolbar // toolbar
        get() = headBinding.toolbar
    private val ivRight: ImageView // 右侧按钮
        get() = headBinding.ivRight
    private val tvValue: TextView // 信息说明
        get() = binding.tvValue
    private val tvFollowObject: TextView // 随访对象
        get() = binding.tvFollowObject

    private val tvBtnStart: TextView // 开始随访按钮
        get() = binding.tvBtnStart

    //tencentTRTC
    private var trtcCloud: TRTCCloud?=null

    //初始化视频插件
    private fun initTRTC() {
        // trtcCloud holds the process-wide shared instance. Calling destroySharedInstance in
        // getRoomId or onDestroy ends it, and those paths also set trtcCloud to null.
        trtcCloud = TRTCCloud.sharedInstance(this)
        // 设置 SDK 视频参数
        val param = TRTCCloudDef.TRTCVideoEncParam()
        //视频分辨率
        param.videoResolution = 112
        //视频帧率 视频采集帧率
        param.videoFps = 15
        //视频码率 用于指定 SDK 当前使用的视频码率
        param.videoBitrate = 600
        //视频分辨率模式
        param.videoResolutionMode = 1
        //允许调整分辨率
        param.enableAdjustRes = true
        // The encoder settings are applied to the instance here, before initLiveType starts the
        // local preview.
        trtcCloud?.setVideoEncoderParam(param)

        //美颜风格
        trtcCloud?.getBeautyManager()?.setBeautyStyle(0)
        //视频画面渲染模式
        trtcCloud?.setLocalViewFillMode(0)

        trtcCloud?.setRemoteVideoStreamType(userSigData?.userId, 1)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.video_h_back)
        trtcCloud?.setVideoMuteImage(bitmap, 5)//视频帧率
    }

    //视频类型
    private fun initLiveType() {
        // trtcCloud is null after getRoomId or onDestroy releases the shared instance, so turning
        // the camera back on builds a new one here.
        if (trtcCloud == null) initTRTC()
        // The icon and the preview both follow isOpenLive. For example, when isOpenLive is false
        // the close_camera icon is shown and stopLocalPreview runs.
        if (isOpenLive) {
            ivCamera.setImageDrawable(resources.getDrawable(R.mipmap.camera, null))
            trtcCloud?.startLocalPreview(mIsFrontCamera, videoManager)
        } else {
            ivCamera.setImageDrawable(resources.getDrawable(R.mipmap.close_camera, null))
            trtcCloud?.stopLocalPreview()
        }

    }

    //声音类型
    private fun initVoiceType() {
        // The icon and local audio capture follow isOpenVoice. While trtcCloud is null, only the
        // icon changes.
        if (isOpenVoice) {
            ivVoice.setImageDrawable(resources.getDrawable(R.mipmap.voice, null))
            trtcCloud?.startLocalAudio(3)
        } else {
            ivVoice.setImageDrawable(resources.getDrawable(R.mipmap.mute, null))
            trtcCloud?.stopLocalAudio()

        }
    }
    //扬声器/听筒类型
    private fun initAudio() {
        // Chooses speakerphone or earpiece from isOpenAudio. The device manager is reached through
        // a null-safe chain, so nothing is routed while trtcCloud is null.
        if (isOpenAudio) {
            ivEar.setImageDrawable(resources.getDrawable(R.mipmap.speaker, null))
            trtcCloud?.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)
        } else {
            ivEar.setImageDrawable(resources.getDrawable(R.mipmap.earpiece, null))
            trtcCloud?.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece)
        }
    }
    //重置数据管理
    private fun resetDataManager() { //全局视频通话数据管理
        // The source is the VideoParams record that getRoomId writes. When nothing is stored,
        // every field gets null or its fallback: appSdkId 0, empty strings for videoUserId, roomId
        // and callId, and true for the three flags.
        val videoParams = PreferenceUtils.getVideoParams()
        // Runs right after VideoDataManager is built from the intent, so these assignments replace
        // any values it had set for the same fields.
        videoDataManager?.apply {
            userId= videoParams?.userId
            userSig= videoParams?.userSig
            appSdkId= videoParams?.appSdkId?:0
            videoUserId=videoParams?.videoUserId?:""
            roomId=videoParams?.roomId?:""
            callId=videoParams?.callId?:""
            setDataId(videoParams?.dataId)
            setPatientId(videoParams?.patientId)
            setVisitId(videoParams?.visitId)
            patientName=videoParams?.patientName
            visitName=videoParams?.visitName
            voice=videoParams?.isVoice?:true
            camera=videoParams?.isCamera?:true
            ear=videoParams?.isEar?:true
        }
    }

    /*
    初始化数据
     */
    override fun init() {
        // Must come first, because every view getter used below reads the bindings it sets.
        bindView()
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        tvTitle.text = resources.getString(R.string.video_follow_up)
        ivRight.setImageResource(R.drawable.right_open)
        ivRight.visibility = View.VISIBLE
        // The four icon buttons share onClick through the throttled listener. The start button
        // uses its own inline throttle below.
        ViewClickUtils.setThrottledClickListener(ivRight, this)
        ViewClickUtils.setThrottledClickListener(ivVoice, this)
        ViewClickUtils.setThrottledClickListener(ivCamera, this)
        ViewClickUtils.setThrottledClickListener(ivEar, this)
        val btnStart = tvBtnStart
        btnStart.setOnClickListener {
            // 300 毫秒内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // A click passes when more than 300 ms have gone by since the last accepted click, or
            // when the view is Checkable. Taps at 1000 and 1200 ms give 200, which is not over
            // 300, so the second is ignored. A third tap at 1400 gives 400 from the 1000 mark,
            // because the time is recorded only for accepted taps.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(btnStart) > 300L || btnStart is Checkable) {
                ViewClickUtils.setLastClickTime(btnStart, currentTimeMillis)
                // When Utils.isRejectEdit is true, only a toast is shown and no call is started.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return@setOnClickListener
                }
                // With no floating call window, a new call is started. Otherwise the existing call
                // screen is brought back, and the flag is cleared first.
                if (!StartVideoFollowActivity.isShowFloatWindow) {
                    getRoomId()

                } else {
                    //跳转到视频
                    val intent=Intent(this,StartVideoFollowActivity::class.java)
                    intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                    StartVideoFollowActivity.isShowFloatWindow = false
                    startActivity(intent)
                }
            }
        }
        rightMenus.clear()
        rightMenus.add(MenuItem(R.string.record_history, -1))
        // Both texts come from the data manager after resetDataManager. A null patientName appears
        // as the literal "null" inside the template.
        tvValue.text=videoDataManager?.visitName
        tvFollowObject.text="与 ${videoDataManager?.patientName}  视频随访"
         // Only when no floating window is shown: build TRTC, apply camera and speaker state,
         // fetch the user sig, then apply mic state. initLiveType runs again once the sig arrives.
         if (!StartVideoFollowActivity.isShowFloatWindow) {
            initTRTC()
            initLiveType()
            initAudio()
            startVideoFollow()
            initVoiceType()
        }
    }

    //结束随访
    fun finishVideo(){
        // The call id is the one getRoomId saved under "callid". If it is missing or empty, the
        // method returns without sending any request.
        val callId= PreferenceUtils.getStringCallId("callid")
        if (callId.isNullOrEmpty()) {
return
        }
        // The request body reads the preference again. Success and failure are both ignored; only
        // the subscription is handed to addDisposables.
        PatientMode.getInstance().loadVideoSimple(ApiClientHolder.apiClient().finishVideoVisit( mutableMapOf(
            "callId" to PreferenceUtils.getStringCallId("callid"),
        )),object : ResponseCallback<Any> {
            override fun success(data: Any?) {

            }

            override fun fail(message: String?) {
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

        })
    }

    override fun initIntent() {
        super.initIntent()
        // Rebuilds the data manager from the launch intent and then overlays the stored params.
        // init later reads visitName and patientName from it.
        videoDataManager= VideoDataManager(intent)
        resetDataManager()
    }

    /*
    初始化页面
     */
    private fun bindView(){
        // Binds to the first child of android.R.id.content, so the layout from getLayoutId must
        // already be the content view. The !! throws if that frame is not found.
        binding= ActivityVideoFollowUpBinding.bind((findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0))
        headBinding=binding.includeTitle
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_follow_up
    }

    /*
    发起视频
     */
    fun startVideoFollow(){
        // Shows a loading dialog, which both callbacks dismiss.
        showDialogLoad()
        PatientMode.getInstance().loadVideoSimple(ApiClientHolder.apiClient().getVideoUserSig(),object : ResponseCallback<UserSigData> {
            // Storing the sig and calling initLiveType reapplies the camera state, which builds a
            // new TRTC instance first if trtcCloud is null.
            override fun success(data: UserSigData?) {
                dismissDialogLoad()
                userSigData= data
                initLiveType()
            }
            override fun fail(message: String?) {
                ToastUtils.showToast(message)
                dismissDialogLoad()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

        })
    }

    /*
房间号
 */
    fun getRoomId(){
        // Without a user sig, it fetches one and returns. The user must tap start again after the
        // fetch for the room request to be sent.
        if (userSigData==null){
            startVideoFollow()
            return
        }
        showDialogLoad()
        // The body carries the project id from Constants and three ids from the data manager; any
        // of them may be null.
        PatientMode.getInstance().loadVideoSimple(ApiClientHolder.apiClient().startVideoVisit( mutableMapOf(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "patientId" to videoDataManager?.getPatientId(),
            "visitId" to videoDataManager?.getVisitId(),
            "dataId" to videoDataManager?.getDataId(),
        )),object : ResponseCallback<RoomIdData> {
            override fun success(data: RoomIdData?) {
                dismissDialogLoad()
                // When data is null, no call is launched, but the camera flag below is still
                // cleared.
                if (data!= null) {
                    // Drops the listener and destroys the shared instance before launching the
                    // call screen, so that screen gets a fresh TRTCCloud. From here on, trtcCloud
                    // calls in this activity do nothing until initTRTC runs again.
                    trtcCloud?.setListener(null)
                    trtcCloud= null
                    TRTCCloud.destroySharedInstance()
                    // Saved so that finishVideo can later end this call.
                    PreferenceUtils.setStringCallId("callid",data.callId)
                    // Updates the stored record when one exists, so fields not set here keep their
                    // values; otherwise it starts a new record.
                    var videoParams=PreferenceUtils.getVideoParams()
                    if (videoParams== null) {
                        videoParams= VideoParams()
                    }
                    videoParams.userId= userSigData?.userId
                    videoParams.userSig= userSigData?.userSig
                    videoParams.appSdkId= userSigData?.sdkAppId
                    videoParams.callId= data.callId
                    videoParams.roomId= data.callNum
                    videoParams.dataId= videoDataManager?.getDataId()
                    videoParams.patientId= videoDataManager?.getPatientId()
                    videoParams.visitId= videoDataManager?.getVisitId()
                    videoParams.patientName= videoDataManager?.patientName
                    videoParams.visitName= videoDataManager?.visitName
                    // The current toggle states are stored so resetDataManager reads them back as
                    // voice, camera and ear.
                    videoParams.isVoice=isOpenVoice
                    videoParams.isCamera=isOpenLive
                    videoParams.isEar=isOpenAudio
                    PreferenceUtils.setVideoParams(videoParams)
                    // The launch arguments repeat the values just stored in VideoParams.
                    StartVideoFollowActivity.launch(
                        this@VideoFollowUpActivity,
                        userSigData?.userId,
                        userSigData?.userSig,
                        userSigData?.sdkAppId ?: 0,
                        data.callNum,
                        data.callId,
                        isOpenVoice,
                        isOpenLive,
                        isOpenAudio,
                        videoDataManager?.getDataId(),
                        videoDataManager?.getPatientId(),
                        videoDataManager?.patientName,
                        videoDataManager?.getVisitId(),
                        videoDataManager?.visitName
                    )
                }
                // Runs whether or not data was null and marks the camera off. After returning, a
                // camera tap flips isOpenLive to true, and initLiveType sees trtcCloud null,
                // builds a new instance and restarts the preview.
                ivCamera.setImageDrawable(resources.getDrawable(R.mipmap.close_camera, null))
                isOpenLive = false
            }
            override fun fail(message: String?) {
                ToastUtils.showToast(message)
                dismissDialogLoad()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View?) {
        // Dispatches by view id. Each toggle flips its flag, shows a toast with the new state and
        // reapplies that state to the icon and SDK.
        when (v?.id) {
            R.id.iv_right -> { //右侧按钮
                showRightWindow()
            }
            R.id.iv_voice -> { //声音类型
                isOpenVoice = !isOpenVoice
                ToastUtils.showToast(if (isOpenVoice) "已开启麦克风" else "已关闭麦克风")
                initVoiceType()
            }
            R.id.iv_camera -> { //视频类型
                isOpenLive = !isOpenLive
                ToastUtils.showToast(if (isOpenLive) "已开启摄像头" else "已关闭摄像头")
                initLiveType()
            }
            R.id.iv_ear -> { //扬声器类型
                isOpenAudio = !isOpenAudio
                ToastUtils.showToast(if (isOpenAudio) "已开启扬声器" else "已关闭扬声器")
                initAudio()

            }
        }
    }
    /*
    显示右侧弹框
     */
    private fun showRightWindow(){
        // The popup and its listener are built once. The menu data is set again on every call, and
        // a tap on ivRight toggles between showing and dismissing.
        if (rightWindow == null) {
            rightWindow =RightWindow(this)
            rightWindow?.setItemClickListener(object : RightWindow.MenuItemListener {
                override fun onMenuItemClick(itemData: MenuItem) {
                    // Only the record_history entry is handled; it opens the record list for the
                    // current data id.
                    when (itemData.titleId) {
                        R.string.record_history -> { //随访记录
                            VideoFollowUpRecordActivity.start(this@VideoFollowUpActivity,videoDataManager?.getDataId())
                        }
                        else -> {}
                    }
                }

            })
        }
        rightWindow?.setMenuData(rightMenus)
        if (rightWindow!!.isShowing){
            rightWindow?.dismiss()
        }else{
            rightWindow?.showPopupWindow(ivRight)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Rebuilds the data manager from the activity's intent and reruns init. That rebinds the
        // views, re-adds the listeners and, without a floating window, sets up TRTC and fetches a
        // sig again.
        videoDataManager= VideoDataManager(this.intent)
        resetDataManager()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // While the floating window flag is set, the shared instance is left alive. Otherwise the
        // listener is cleared and the instance destroyed.
        if (!StartVideoFollowActivity.isShowFloatWindow) {
             trtcCloud?.setListener(null)
             trtcCloud= null
            TRTCCloud.destroySharedInstance()
        }
        }

    override fun onRestart() {
        super.onRestart()
        // When this screen comes back while StartVideoFollowActivity reports that it is started
        // and startVideo is non-null, the call screen is reopened at once and the floating window
        // flag is cleared.
        if (StartVideoFollowActivity.isStartVideoActivity) {
            if (StartVideoFollowActivity.startVideo != null) {
                val intent=Intent(this,StartVideoFollowActivity::class.java)
                intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                StartVideoFollowActivity.isShowFloatWindow = false
                startActivity(intent)
            }
        }
    }
    companion object{
        /**
         * Puts the ids and names under the keys below. Callers pass patientName before visitId,
         * following the parameter order rather than the order the extras are written.
         */
        fun start(
            context: Context,
            dataId: String?,
            patientId: String?,
            patientName: String?,
            visitId: String?,
            visitName: String?
        ) {
            val intent = Intent(context, VideoFollowUpActivity::class.java)
            intent.putExtra("data_id", dataId)
            intent.putExtra("patient_id", patientId)
            intent.putExtra("visit_id", visitId)
            intent.putExtra("patientName", patientName)
            intent.putExtra("visitName", visitName)
            context.startActivity(intent)
        }
    }
}
