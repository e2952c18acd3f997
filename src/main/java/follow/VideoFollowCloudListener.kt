/*
 * Receives TRTC room callbacks and forwards them to StartVideoFollowActivity, which it reaches
 * only through a weak reference so the SDK listener does not keep the screen alive. Each callback
 * calls the base implementation first, then reads the reference again and drops the event if the
 * activity is gone. Video and audio availability turn into start or stop calls. Remote joins and
 * leaves go to addVideo and leaveRoom, and the exit callback finishes the activity.
 */
package follow

import android.os.Bundle
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.lang.ref.WeakReference

class VideoFollowCloudListener : TRTCCloudListener {

    /**
     * This is a public JVM field, not a property. It can be reassigned or set to null, and null
     * stops every callback from forwarding.
     */
    @JvmField
    var activityRef: WeakReference<StartVideoFollowActivity>?

    constructor(activity: StartVideoFollowActivity) {
        activityRef = WeakReference(activity)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        super.onError(errCode, errMsg, extraInfo)
        L.d("cloudTag", "onError-p0:${errCode},p1:${errMsg}")
        // Every error is shown as a toast, but only code -3301 ends the session, and only while
        // the activity still exists.
        ToastUtils.showToast(errMsg)
        val activity = activityRef?.get()
        if(errCode == -3301 && activity != null){
            activity.exitRoom()
        }
    }


    override fun onMicDidReady() {
        super.onMicDidReady()
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        super.onUserVideoAvailable(userId, available)
        L.d("cloudTag", "onUserVideoAvailable-p0:${userId},p1:${available}")
        val activity = activityRef?.get()
        // Safe calls skip the call if the activity has been collected. A false flag for user x
        // calls stopVideo(x).
        if(available){
            activity?.startVideo(userId)
        }else{
           activity?.stopVideo(userId)
        }
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        super.onUserAudioAvailable(userId, available)
        val activity = activityRef?.get()
        if(available){
            activity?.startAudio(userId)
        }else{
            activity?.stopAudio(userId)
        }
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        super.onFirstVideoFrame(userId, streamType, width, height)
        L.d("onFirstVideoFrame", "onFirstVideoFrame=======arrived")
    }

    override fun onEnterRoom(result: Long) {
        super.onEnterRoom(result)
        L.d("cloudTag", "onEnterRoom-p0:${result}")
        // Shown for any result value, because result is only logged.
        ToastUtils.showToast("加入房间成功")
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        super.onRemoteUserEnterRoom(userId)
        val activity = activityRef?.get()
        if(activity != null){
            activity.addVideo(userId)
        }
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        super.onRemoteUserLeaveRoom(userId, reason)
        val activity = activityRef?.get()
        if(activity != null){
            // The leave reason is not passed on to the activity.
            activity.leaveRoom(userId)
        }
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        super.onUserVoiceVolume(userVolumes, totalVolume)
        val activity = activityRef?.get()
        if(activity != null){
            activity.onUserVoiceListener(userVolumes)
        }
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        val activity = activityRef?.get()
        if (activity != null){
            // Finishes the screen whatever the reason code is.
            activity.finish()
        }
    }
}
