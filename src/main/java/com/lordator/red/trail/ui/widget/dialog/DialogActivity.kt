/*
 * A forced-update screen. It shows a fixed title and a fixed notice, and hides the content text
 * and the "later" button, so the only action is the update button, which opens the app store's
 * details page for this app's own package. The back key is swallowed and touches outside the
 * window are ignored, so the user cannot leave the screen from here.
 */
package com.lordator.red.trail.ui.widget.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils

class DialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        setContentView(R.layout.layout_update_tips_view)
        // When the activity is shown with a dialog theme, tapping outside it does not finish it.
        setFinishOnTouchOutside(false)
        //标题
        findViewById<TextView>(R.id.tvUpdateTitle)!!.text = "更新版本"
        //更新内容
        findViewById<View>(R.id.tvUpdateContent)!!.visibility = View.GONE
        //暂不更新
        findViewById<View>(R.id.tvLaterUpdate)!!.visibility = View.GONE
        val tvForceUpdateTips = findViewById<TextView>(R.id.tvForceUpdateTips)!!
        //强制更新提示
        tvForceUpdateTips.visibility = View.VISIBLE
        tvForceUpdateTips.text = "该项目涉及重要功能升级，为了您的正常使用，请更新到最新版本"
        //现在更新
        findViewById<TextView>(R.id.tvNowUpdate)!!.setOnClickListener(View.OnClickListener {
            openMarket()
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back press so the screen stays open; other keys fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun openMarket () {
        // Builds a market: URI from this app's own package name, which points the store at this
        // app's listing.
        val localUri = Uri.parse(String.format("market://details?id=%s", packageName))
        val localIntent = Intent("android.intent.action.VIEW", localUri)
        try {
            startActivity(localIntent)
        } catch (localException: ActivityNotFoundException) {
            // If no installed app handles the market: scheme, a toast is shown and the screen
            // stays open.
            ToastUtils.showToast(getString(R.string.market_tips))
            return
        }
    }
}
