/*
 * Runs one video follow-up call on the Tencent TRTC SDK. It joins a room, shows the local camera,
 * and accepts one remote participant at a time. init reads settings stored as VideoParams, creates
 * the shared TRTCCloud, sets up local media and enters the room; SDK callbacks then reach
 * addVideo, leaveRoom, startVideo, stopVideo and the audio handlers through
 * VideoFollowCloudListener. Leaving the screen moves the call into FloatVideoWindowService,
 * sharing the layout and state through companion fields and VideoParams, and onRestart takes the
 * remote video back. finishAc, or onDestroy as a fallback, exits the room and destroys the shared
 * SDK instance.
 */
package com.lordator.red.trail.ui.follow.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder as HttpHelper
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.setThrottleViewClickListener
import app.callback2.setThrottledClickListener
import follow.VideoFollowCloudListener
import io.reactivex.disposables.Disposable
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.bean.VideoUsersItem
import com.lordator.red.trail.bean.participateItem
import com.lordator.red.trail.databinding.ActivityStartVideoFollowBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.follow.adapter.VideoInviteAdapter
import com.lordator.red.trail.ui.follow.service.FloatVideoWindowService
import com.lordator.red.trail.ui.follow.service.KeepService
import com.lordator.red.trail.ui.follow.weight.TRTCVideoLayoutManager
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PreferenceUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

@Keep
class StartVideoFollowActivity : BaseActivity(), View.OnClickListener {
    /**
     * Credentials and room data, filled by getIntentData from the stored VideoParams, not from the
     * intent extras that launch writes.
     */
    private var userId: String? = null
    private var userSig: String? = null
    private var roomId = ""
    private var callId = ""
    lateinit var binding: ActivityStartVideoFollowBinding
    private var trtcCloud: TRTCCloud? = null
    private var cloudParams: TRTCCloudDef.TRTCParams? = null
    /**
     * Local mic, camera and audio-route toggles; the onClick handlers flip them and
     * startVideoService saves them back to VideoParams.
     */
    private var isOpenVoice = true
    private var isOpenLive = true
    private var mIsFrontCamera = true
    private var mAudioRouteFlag = true
    /**
     * Set by startVideo when the remote camera turns on while the float window shows, so onRestart
     * restarts that remote view in the full-screen layout.
     */
    private var isNeedStartVideo = false
    private var appSdkId: Int = 0
    private var mServiceBound = false
    var timer: Timer? = null
    /**
     * Seconds elapsed, added to once per timer tick and shown as the call duration.
     */
    var time = 0
    var binder: FloatVideoWindowService.LocalBinder? = null
    var participateView:BottomDialogView?=null
    var sharedView:BottomDialogView?=null
    private var outFinishDialog: TipsDialog? = null
    /**
     * Id of the single remote participant, or null when nobody has joined; addVideo ignores a
     * second joiner while it is set.
     */
    private var videoUserId: String? = null
    /**
     * Participant count including the local user, so it starts at 1; addVideo adds one and
     * leaveRoom takes one away.
     */
    private var number=1
    /**
     * Read once when the activity is constructed; its realName labels the local tile and marks the
     * local row in the participant list.
     */
    val userInfo = Constants.UserCommon.userInfo

    companion object {
        /**
         * Process-wide state shared with the float window: the video layout handed over by
         * startVideoService, whether the float window shows, the live call activity, and whether
         * the full screen is in front.
         */
        var mVideoViewLayout: TRTCVideoLayoutManager?=null
        var isShowFloatWindow=false
        var startVideo:StartVideoFollowActivity?=null
        var isStartVideoActivity=true

        /**
         * True while a call is set up (init ran with a room id), including while it shows in the
         * float window; the camera is then taken by the call.
         */
        fun isInVideoCall(): Boolean = startVideo != null
        /**
         * launch returns early unless both permissions are granted, so the call never starts
         * without camera and microphone.
         */
        private val needVideoPermission = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        /**
         * Packs every call argument into the intent, but getIntentData reads only the stored
         * VideoParams, so callers must save those before or alongside launching.
         */
        fun launch(
            context: Activity?,
            userId: String?,
            userSig: String?,
            appSdkId: Int,
            roomId: String,
            callId: String,
            isVoice: Boolean,
            isCamera: Boolean,
            isEar: Boolean,
            dataId: String?,
            patientId: String?,
            patientName: String?,
            visitId: String?,
            visitName: String?
        ) {
            if (context == null) return
            if (!PermissionUtils.requestAllPermission(
                    context,
                    needVideoPermission
                )
            ) return

            val intent = Intent(context, StartVideoFollowActivity::class.java)
            // NEW_TASK allows starting from a context outside an activity task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("userId", userId)
            intent.putExtra("userSig", userSig)
            intent.putExtra("roomId", roomId)
            intent.putExtra("callId", callId)
            intent.putExtra("appSdkId", appSdkId)
            intent.putExtra("isVoice", isVoice)
            intent.putExtra("isCamera", isCamera)
            intent.putExtra("isEar", isEar)
            intent.putExtra("data_id", dataId).putExtra("patient_id", patientId)
            intent.putExtra("visit_id", visitId)
            intent.putExtra("patientName", patientName).putExtra("visitName", visitName)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start_video_follow
    }

    /**
     * Keeps the binder from FloatVideoWindowService so the call handlers can push video, mute and
     * speaking state into the float window; a disconnect leaves the last binder in place.
     */
    private val mVideoCallServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            binder = service as FloatVideoWindowService.LocalBinder
            binder?.service
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    /**
     * Applies mAudioRouteFlag to the SDK and the speaker icon: true routes audio to the
     * loudspeaker, false to the earpiece.
     */
    private fun audioRoute() {
        if (mAudioRouteFlag) {
            trtcCloud?.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)
            binding.speakerImage.setImageDrawable(
              resources.getDrawable(
                    R.mipmap.speaker,
                    null
                )
            )
        } else {
            trtcCloud?.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece)
            binding.speakerImage.setImageDrawable(
              resources.getDrawable(
                    R.mipmap.earpiece,
                    null
                )
            )
        }
    }

    /**
     * Binds to the first child of the window's content frame, so it wraps the views already on
     * screen rather than inflating new ones; the !! throws if that frame is missing.
     */
    private fun bindView() {
        binding = ActivityStartVideoFollowBinding.bind(
            findViewById<ViewGroup>(
                android.R.id.content
            )!!.getChildAt(0)
        )
    }

    /**
     * Keeps the params in cloudParams and enters the room with the ids from getIntentData; roomId
     * is sent as a string room id.
     */
    private fun enterRoom() {
        val param = TRTCCloudDef.TRTCParams()
        cloudParams = param
        param.apply {
            sdkAppId = appSdkId
            userId = this@StartVideoFollowActivity.userId
            userSig = this@StartVideoFollowActivity.userSig
            strRoomId = this@StartVideoFollowActivity.roomId
        }
        trtcCloud?.enterRoom(param, 0)
    }

    /**
     * Full teardown. It leaves the room, stops KeepService, clears the stored call id and the
     * companion markers, detaches the listener, cancels the duration timer and destroys the shared
     * TRTCCloud before finishing. After this, onDestroy sees startVideo as null and does not tear
     * down a second time.
     */
    internal fun finishAc() {
        trtcCloud?.exitRoom()
        stopService(Intent(this, KeepService::class.java))
        if (binder?.service?.isRestricted == true) {
            unbindService(mVideoCallServiceConnection)
        }
        PreferenceUtils.setStringCallId("callid", "")
        startVideo = null
        isStartVideoActivity = false
        trtcCloud?.setListener(null)
        trtcCloud = null
        timer?.cancel()
        TRTCCloud.destroySharedInstance()
        finish()
    }

    /**
     * Every value falls back when no VideoParams are stored: an empty roomId makes init stop after
     * binding views, and all three toggles default to on.
     */
    private fun getIntentData(intent: Intent?) {
        val params = PreferenceUtils.getVideoParams()
        userId = params?.userId
        userSig = params?.userSig
        roomId = params?.roomId ?: ""
        appSdkId = params?.appSdkId ?: 0
        callId = params?.callId?:""
        isOpenVoice=params?.isVoice?:true
        isOpenLive=params?.isCamera?:true
        mAudioRouteFlag=params?.isEar?:true
        videoUserId=params?.videoUserId
    }

    /**
     * Reuses the local user's existing tile or binds a new one with stream type 0, then starts or
     * stops the camera preview into it. The tile's name and camera state are refreshed either way,
     * so onClick can call this again after each toggle.
     */
    private fun initLiveType() {
        var videoView = binding.videoManager.showUserVideo(userId)
        if (videoView == null) {
            videoView = binding.videoManager.bindStream(userId, 0)
        }
        if (isOpenLive) {
            trtcCloud?.startLocalPreview(mIsFrontCamera, videoView)
            binding.cameraImage.setImageDrawable(
              resources.getDrawable(
                    R.mipmap.camera,
                    null
                )
            )
        } else {
            trtcCloud?.stopLocalPreview()
            binding.cameraImage.setImageDrawable(
              resources.getDrawable(
                    R.mipmap.close_camera,
                    null
                )
            )
        }
        binding.videoManager.setUserName(userId, userInfo?.realName)
        binding.videoManager.setUserCamera(userId, isOpenLive)
    }

    /**
     * Must run before any other SDK call in this class, since all of them go through trtcCloud.
     * The encoder gets a fixed frame rate and bitrate, and enableAdjustRes lets the SDK lower
     * resolution when needed.
     */
    private fun initTRTC() {
        trtcCloud = TRTCCloud.sharedInstance(this)
        // SDK events are passed to VideoFollowCloudListener, which gets this activity to call back
        // into.
        val trtcCloudListener = VideoFollowCloudListener(this)
        trtcCloud?.setListener(trtcCloudListener)
        val encParam = TRTCCloudDef.TRTCVideoEncParam()
        encParam.videoResolution = 112
        encParam.videoFps = 15
        encParam.videoBitrate = 600
        trtcCloud?.enableAudioVolumeEvaluation(2000)
        encParam.videoResolutionMode = 1
        encParam.enableAdjustRes = true
        trtcCloud?.setVideoEncoderParam(encParam)
        val trtcBeautyManager = trtcCloud?.beautyManager
        trtcBeautyManager?.setBeautyStyle(0) // 美颜风格：光滑
        trtcCloud?.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL)
    }

    /**
     * The local user id must be set on the layout before the live, voice and route steps, because
     * each of them addresses the local tile by userId.
     */
    private fun initVideo() {
        binding.videoManager.setMySelfUserId(userId)
        initLiveType()
        initVoiceType()
        audioRoute()
    }

    /**
     * Keeps the tile's muted marker, the SDK's local audio capture and the microphone icon in step
     * with isOpenVoice.
     */
    private fun initVoiceType() {
        if (isOpenVoice) {
            binding.videoManager.setUserForbiddenSound(userId, false)
            trtcCloud?.startLocalAudio(1)
            binding.microphoneImage.setImageDrawable(
              resources.getDrawable(
                    R.mipmap.voice,
                    null
                )
            )
        } else {
            binding.videoManager.setUserForbiddenSound(userId, true)
            trtcCloud?.stopLocalAudio()
            binding.microphoneImage.setImageDrawable(
              resources.getDrawable(
                    R.mipmap.mute,
                    null
                )
            )
        }
    }

    /**
     * The share dialog is built on the first call and reused after that. Its button joins the
     * invite text, the link and the description into one string and copies it.
     */
    private fun shared(url:String){
        if (sharedView==null){
            sharedView=BottomDialogView(R.layout.video_follow_up_shared_dialog,object : BottomDialogView.LayoutViewListener{
                override fun layoutView(view: View) {
                    val tvLink=view.findViewById<TextView>(R.id.tv_link)
                    tvLink!!.text=url
                    val tvSharedDesc=view.findViewById<TextView>(R.id.tv_shared_desc)
                    tvSharedDesc!!.text = "${userInfo?.realName}  邀请你参加视频随访"
                    val tvLinkDesc=view.findViewById<TextView>(R.id.tv_link_desc)
                    view.findViewById<TextView>(R.id.tv_shared)!!.setOnClickListener {
                        val stringBuf=StringBuffer()
                            .append(tvSharedDesc!!.text)
                            .append("\n")
                            .append("视频随访链接：")
                            .append(tvLink!!.text)
                            .append("\n")
                            .append(tvLinkDesc!!.text)
                        val shareText: String = stringBuf.toString()
                        Utils.copyText(shareText)
                        participateView?.dismiss()
                    }
                }
            },0.45f)
        }
        sharedView?.show(supportFragmentManager,"shared_dialog")
    }

    /**
     * Builds a fresh participant dialog on each call from the layout's current user list.
     */
    private fun show(){
        participateView=BottomDialogView(R.layout.video_follow_up_people_dialog,object :BottomDialogView.LayoutViewListener{
            override fun layoutView(view: View) {
                val recyclerView=view.findViewById<RecyclerView>(R.id.recyclerView)
                val personNum=view.findViewById<TextView>(R.id.tv_person_num)
                view.findViewById<View>(R.id.image_ca)!!.setThrottleViewClickListener {
                    participateView?.dismiss()
                }
                view.findViewById<View>(R.id.tv_invite)!!.setThrottleViewClickListener {
                    participateView?.dismiss()
                    shareInviteLink()
                }
                recyclerView!!.layoutManager=LinearLayoutManager(this@StartVideoFollowActivity)
                val adapter=VideoInviteAdapter()
                recyclerView!!.adapter = adapter
                val datas=ArrayList<participateItem>()
                // Entries with no display name or an empty userId are skipped. The row whose name
                // matches the local user's realName gets a self marker, and a missing camera state
                // counts as on. Example: a local user and one guest give two rows, so the count
                // reads 2.
                binding.videoManager.lists?.forEach {
                    if (!it.layout?.name.isNullOrEmpty()){
                        if (it.userId.isNotEmpty()){
                            if (it.layout?.name==userInfo?.realName){
                                datas.add(participateItem(it.layout?.camera ?: true,"${it.layout?.name}  (我)"))
                            }else{
                                datas.add(participateItem(it.layout?.camera ?: true,it.layout?.name?:""))
                            }
                        }
                    }
                }
                personNum!!.text = "参与随访人(${datas.size})"
                adapter.setData(datas)
            }
        }, )
        participateView?.show(supportFragmentManager,"dialog")
    }

    /**
     * One TipsDialog is reused. Confirming opens the system settings page for overlay permission,
     * which the float window needs.
     */
    private fun showOutNormalDialog(str: String) {
        if (outFinishDialog == null) {
            outFinishDialog = TipsDialog(this)
        }
        outFinishDialog?.setCanceledOnTouchOutside(false)
        outFinishDialog?.setContentTextAndRefresh(str)
        outFinishDialog?.setConfirmListener {
            val localIntent =Intent()
            localIntent.action=Settings.ACTION_MANAGE_OVERLAY_PERMISSION
            this.startActivity(localIntent)
            outFinishDialog?.dismiss()
        }
        outFinishDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        outFinishDialog?.setConfirmTextAndRefresh(getString(R.string.go_open_p))
        outFinishDialog?.setShowCancelAndRefresh(true)
        if (outFinishDialog?.isShowing == false) {
            outFinishDialog?.show()
        }
    }

    /**
     * Hands the call to the float window. Without overlay permission it only asks for it, and if
     * the window already shows it does nothing more. With islunch it first opens
     * VideoFollowUpActivity. It then sends this task to the back, shares the layout, binds the
     * service and saves the current toggles.
     */
    private fun startVideoService(islunch: Boolean) {
        isStartVideoActivity = false
        if (!PermissionUtils.checkFloatPermission(this)) {
            val permissionStr = getString(R.string.permission_err)
            showOutNormalDialog(permissionStr)
            return
        }
        L.d("videoTag", "startVideoService-isShowFloatWindow:$isShowFloatWindow")
        if (isShowFloatWindow) {
            return
        }
        if (islunch) {
            startVideoFollowUp()
        }
        moveTaskToBack(true)
        // Sets the float window's nickname from the user-list entries that are not the local user;
        // with several, the last one wins.
        binding.videoManager.lists?.forEach {
            if (it.userId!=userId){
                FloatVideoWindowService.nickName= it.layout?.name?:""
            }
        }
        // The float service reads the layout from this companion field, so it must be set before
        // bindService.
        mVideoViewLayout=binding.videoManager
        val service = Intent(this, FloatVideoWindowService::class.java)
        mServiceBound = bindService(service, mVideoCallServiceConnection, BIND_AUTO_CREATE)
        // Creates a fresh VideoParams when none are stored, so the saved toggles are never lost.
        val params = PreferenceUtils.getVideoParams() ?: VideoParams()
        params.videoUserId=videoUserId
        params.isVoice=isOpenVoice
        params.isCamera=isOpenLive
        params.isEar=mAudioRouteFlag
        PreferenceUtils.setVideoParams(params)
        // binder is only set in onServiceConnected, which runs after bindService returns, so these
        // calls reach the service only while a binder from an earlier binding is still held.
        binding.videoManager.lists?.forEach {
            if (it.userId!=userId){
                binder?.service?.setVideoVisible(it.layout?.camera?:false)
                binder?.service?.setMuted(it.layout?.forbiddenSound?:false)
                binder?.service?.setStatusIcon(it.layout?.audio?:false)
            }
        }
    }

     /**
      * Called when a remote user joins. Only the first joiner is shown; the guard drops any other
      * while videoUserId is set.
      */
     fun addVideo(id:String?){
         if (videoUserId!=null)  return
         number++
         binding.participateText.text="参与($number)"
         // Asks the server for the call's users so the new tile gets a real name and a join toast.
         getVideoUsers(id,false)
         var videoView = binding.videoManager.showUserVideo(id)
         if (videoView == null) {
             videoView = binding.videoManager.bindStream(id, 2)
         }
         // Stored both here and in VideoParams so the float service and a later onRestart know
         // whose stream to show.
         videoUserId=id
         val params=PreferenceUtils.getVideoParams()
         params?.videoUserId=id
         PreferenceUtils.setVideoParams(params)
         trtcCloud?.startRemoteView(videoUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
         // Moves the new remote tile into the main position, leaving the local preview as the
         // secondary view.
         binding.videoManager.swapWithMain(1)
    }

    /**
     * Leaves the room and stops the microphone, but keeps the activity, timer and SDK instance.
     */
    fun exitRoom(){
        trtcCloud?.exitRoom()
        trtcCloud?.stopLocalAudio()
    }

    /**
     * Asks the user before ending. On confirm it calls finishVideoVisit, and success or failure
     * both open VideoFollowUpActivity and tear down, so the local call ends even if the server
     * call fails.
     */
    fun finishVideo(content: String){
        CommonDialog.showConfirmDialog(
            this, arrayOf("取消", "结束"),
            content, object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    showDialogLoad()
                    isStartVideoActivity = false
                    PatientMode.instance.loadVideoSimple(
                        HttpHelper.getApiService().finishVideoVisit(mutableMapOf("callId" to callId)), object : ResponseCallback<Any> {
                        override fun success(data: Any?) {
                            dismissDialogLoad()
                            startVideoFollowUp()
                            finishAc()
                        }

                        override fun fail(message: String?) {
                            ToastUtils.showToast(message)
                            dismissDialogLoad()
                            startVideoFollowUp()
                            finishAc()
                        }

                        override fun subDis(disposable: Disposable?) {
                            addDisposables(disposable)
                        }
                    })
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Refreshes the participant count text on success; unless isFirst, it also looks up the given
     * userId in the reply to name that tile and show a toast.
     */
    fun getVideoUsers(userId:String?,isFirst:Boolean){
        PatientMode.instance.loadVideoSimple(
            HttpHelper.getApiService().getVideoUsers(callId), object : ResponseCallback<List<VideoUsersItem?>> {
                override fun success(data: List<VideoUsersItem?>?) {
                    binding.participateText.text="参与($number)"
                    if (!isFirst){
                        data?.forEach {
                            if (it?.userId==userId){
                                binding.videoManager.setUserName(userId,it?.userName)
                                ToastUtils.showToast("${it?.userName}加入随访")
                            }
                        }
                    }
                }
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Fetches the invite link for callId under a loading dialog and shows the share dialog with
     * it; a null link becomes an empty string.
     */
    fun shareInviteLink(){
        showDialogLoad()
        val requestBody=callId
        PatientMode.instance.loadVideoSimple(
            HttpHelper.getApiService().getVideoInviteLink(requestBody), object : ResponseCallback<String> {
                override fun success(data: String?) {
                    dismissDialogLoad()
                    shared(data?:"")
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

    /**
     * Ends the visit on the server without asking and without opening the follow-up list; like the
     * confirmed path, it tears down on success and on failure.
     */
    fun finishVideo(){
        PatientMode.instance.loadVideoSimple(
            HttpHelper.getApiService().finishVideoVisit(mutableMapOf("callId" to callId)), object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    isStartVideoActivity = false
                    finishAc()
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    dismissDialogLoad()
                    isStartVideoActivity = false
                    finishAc()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Order matters here. Views are bound first because every later step uses binding. An empty
     * room id stops setup before any service or SDK work. initTRTC must run before initVideo and
     * enterRoom because both go through trtcCloud.
     */
    override fun init() {
        bindView()
        if (roomId.isEmpty()) return
        startService(Intent(this, KeepService::class.java))
        // From here isInVideoCall reports true and onUserLeaveHint treats the screen as in a call.
        startVideo=this
        initTabBar()
        initTRTC()
        initVideo()
        enterRoom()
    }

    /**
     * Every control uses a throttled click listener that sends to onClick, which dispatches on the
     * view id.
     */
    override fun initEvent() {
        super.initEvent()
        binding.switchImage.setThrottledClickListener(this)
        binding.microphoneLayout.setThrottledClickListener(this)
        binding.cameraLayout.setThrottledClickListener(this)
        binding.speakerLayout.setThrottledClickListener(this)
        binding.invitationLayout.setThrottledClickListener(this)
        binding.participateLayout.setThrottledClickListener(this)
    }

    override fun initIntent() {
        getIntentData(intent)
    }

    /**
     * The back arrow floats the call when a remote user is present and otherwise asks to end it;
     * the hang-up icon always asks to end it.
     */
    fun initTabBar() {
        binding.titleVText.text="ID:  $roomId"
        binding.backImage.setOnClickListener {
            if (videoUserId!=null){
                startVideoService(true)
            }else{
                val content = resources.getString(R.string.sdd_video_content)
                finishVideo(content)
            }
        }
        binding.rightVImage.visibility=View.VISIBLE
        binding.rightVImage.setImageResource(R.mipmap.icon_hang_up)
        binding.dataTowVText.visibility=View.VISIBLE
        binding.dataTowVText.text = "00:00:00"
        binding.rightVImage.setThrottleViewClickListener {
            val content = resources.getString(R.string.end_video_content)
            finishVideo(content)
        }
    }

    /**
     * Clears the remote tile and the stored videoUserId, so addVideo will accept the next joiner.
     */
    fun leaveRoom(id:String?){
        binding.videoManager.removeUser(id)
        videoUserId=null
        number--
        binding.participateText.text="参与($number)"
        val params=PreferenceUtils.getVideoParams()
        params?.videoUserId=null
        PreferenceUtils.setVideoParams(params)
    }

    /**
     * Each toggle flips its flag and then re-applies it through the matching init method, so the
     * SDK, tile and icon stay in step.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_switch //切换前后摄像头
            -> {
                mIsFrontCamera = !mIsFrontCamera
                trtcCloud?.deviceManager?.switchCamera(mIsFrontCamera)
            }
            R.id.llMicrophone
            -> {
                isOpenVoice = !isOpenVoice
                initVoiceType()
                ToastUtils.showToast(if (isOpenVoice) "已开启麦克风" else "已关闭麦克风")
            }
            R.id.llCamera
            -> {
                isOpenLive = !isOpenLive
                binding.videoManager.setUserCamera(userId,isOpenLive)
                initLiveType()
                ToastUtils.showToast(if (isOpenLive) "已开启摄像头" else "已关闭摄像头")
            }
            R.id.llSpeaker
            -> {
                mAudioRouteFlag = !mAudioRouteFlag
                audioRoute()
                ToastUtils.showToast(if (mAudioRouteFlag) "已开启扬声器" else "已关闭扬声器")
            }
            R.id.llInvitation-> shareInviteLink()
            R.id.llParticipate-> show()
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate so the screen stays on from the first frame of the call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Started here, before any room is entered, so the clock counts from when the screen
        // opens.
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fallback cleanup when the activity is destroyed without finishAc, so the shared SDK
        // instance and the timer are still released.
        if(startVideo!=null){
            startVideo=null
            isStartVideoActivity = false
            trtcCloud?.setListener(null)
            trtcCloud = null
            timer?.cancel()
            TRTCCloud.destroySharedInstance()
        }
    }

    /**
     * Back is handled the same way as the back arrow, and the key is not passed on, so back never
     * closes the activity directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoUserId!=null){
                startVideoService(true)
            }else{
                val content = resources.getString(R.string.sdd_video_content)
                finishVideo(content)
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A new launch into this instance reloads the stored params and runs init again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getIntentData(intent)
        init()
    }

    /**
     * Returning from the float window. The float service is unbound first; with no remote user
     * everything is set up again through init. Otherwise the remote TextureView is moved from its
     * current parent back into the layout's tile.
     */
    override fun onRestart() {
        super.onRestart()
        isStartVideoActivity=true
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection)
            mServiceBound = false
        }
        if (videoUserId==null){
            init()
            return
        }
        var videoView=mVideoViewLayout?.showUserVideo(videoUserId)
        if (videoView == null) {
            videoView = mVideoViewLayout?.bindStream(videoUserId, 0)
        }
        val trtcSurfaceView: TextureView? = videoView?.videoView
        // A view can have only one parent, so it is detached from the float window before being
        // added to the tile.
        if (trtcSurfaceView?.parent != null) {
            // 查找该视频流的 TXCloudVideoView 父容器，并把它删除
            val parentView = trtcSurfaceView?.parent as ViewGroup
            parentView.removeView(trtcSurfaceView)
            videoView?.addVideoView(trtcSurfaceView)
        }
        // Restarts the remote stream that startVideo turned on while the float window showed, then
        // clears the flag.
        if (isNeedStartVideo) {
            trtcCloud?.startRemoteView(videoUserId, 0,videoView)
            isNeedStartVideo = false
        }
    }

    /**
     * Pressing home during a call, with or without a remote user, moves it into the float window
     * without opening the follow-up list.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (videoUserId != null) {
            startVideoService(false)
        } else {
            if (startVideo != null) {
                startVideoService(false)
            }
        }
    }

    /**
     * Updates the speaking indicators in the layout. While floating, the status icon turns on if
     * any volume entry belongs to someone other than the local user.
     */
    fun onUserVoiceListener(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?){
        binding.videoManager.updateVolumeStatus(userVolumes, userId)
        if (isShowFloatWindow) {
            var audio = false
            userVolumes?.forEach {
                if (it.userId != userId) {
                    audio = true
                }
            }
            binder?.service?.setStatusIcon(audio)
        }
    }

    /**
     * startAudio and stopAudio mark the remote tile muted or unmuted and mirror that to the float
     * window while it shows.
     */
    fun startAudio(id:String?){
        binding.videoManager.setUserForbiddenSound(id, false)
        if (isShowFloatWindow) {
            binder?.service?.setMuted(false)
        }
    }

    /**
     * Reuses the timer if present. Ticks start at once and repeat every 1000 ms, so the first
     * shown value is one second, and after 65 ticks 65000 ms goes to the formatter.
     */
    fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                time++
                val timeStr = TimeUtils.getTimeStrBySecond(time * 1000)
                // Timer tasks run on a background thread, so the text update is posted to the main
                // dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    binding.dataTowVText.text = timeStr
                }
            }
        }, 0, 1000)
    }

    /**
     * Remote camera turned on. The tile is found or bound with stream type 2 and its old view is
     * removed before rendering restarts. While floating, the stream also goes to the service's
     * view and isNeedStartVideo makes onRestart restore it.
     */
    fun startVideo(id: String?){
        var videoView = binding.videoManager.showUserVideo(id)
        if (videoView == null) {
            videoView = binding.videoManager.bindStream(id, 2)
        }
        videoView?.removeVideoView()
        trtcCloud?.startRemoteView(videoUserId, 0, videoView)
        binding.videoManager.setUserCamera(id, true)
        if (isShowFloatWindow) {
            isNeedStartVideo = true
            binder?.service?.setVideoVisible(true)
            videoView = binder?.service?.videoView
            trtcCloud?.startRemoteView(videoUserId, 0, videoView)
            binding.videoManager.setUserCamera(id, true)
        }
    }

    /**
     * Opens the follow-up list screen; the end-call and float paths call it before leaving.
     */
    fun startVideoFollowUp(){
        startActivity(Intent(this, VideoFollowUpActivity::class.java))
    }

    fun stopAudio(id: String?){
        binding.videoManager.setUserForbiddenSound(id, true)
        if (isShowFloatWindow) {
            binder?.service?.setMuted(true)
        }
    }

    /**
     * Remote camera turned off. The tile is marked off, the remote stream stops, and while
     * floating the service's video is hidden.
     */
    fun stopVideo(userId: String?){
        binding.videoManager.setUserCamera(userId, false)
        trtcCloud?.stopRemoteView(userId, 0)
        if (isShowFloatWindow) {
            binder?.service?.setVideoVisible(false)
        }
    }
}
