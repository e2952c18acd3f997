/*
 * Receives callbacks from the WeChat SDK, which parses the launching intent and calls back onReq
 * for messages sent from WeChat or onResp for the result of a share. Messages are forwarded to
 * MainActivity in a fresh task, and share results become toast messages. The activity finishes
 * after either callback.
 */
package com.lordator.ysedc.old.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.utils.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信分享回调
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var wxApi: IWXAPI
    companion object{
        const val APP_ID = "YOUR_WX_APP_ID"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The API object must exist before any intent is handled; onNewIntent relies on it being
        // set here.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true)
        try {
            wxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent() reflects the newest launch rather than the one
        // that first created this activity.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        when (req.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
                val wxMsg = (req as ShowMessageFromWX.Req).message
                //微信传递来的message
                val messageExt = wxMsg.messageExt
                val intent = Intent(this, MainActivity::class.java)
                // Clearing the task and starting a new one makes MainActivity the only activity in
                // its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("message", messageExt)
                startActivity(intent)
            }
        }
        // Runs for every request type, so request types not handled above also close this
        // activity.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                //分享微信的结果 回调
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> ToastUtils.showToast("分享成功")//分享成功的回调
                    BaseResp.ErrCode.ERR_SENT_FAILED -> ToastUtils.showToast("分享失败")
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.showToast("分享失败")
                    BaseResp.ErrCode.ERR_USER_CANCEL ->  ToastUtils.showToast("分享成功")
                    else -> ToastUtils.showToast("分享失败")
                }
            }
        }
        finish()
    }
}
