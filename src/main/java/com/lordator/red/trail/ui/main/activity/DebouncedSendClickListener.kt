/*
 * Turns taps on the chat send button into outgoing messages while ignoring rapid repeats. The time
 * of the last accepted tap is read from the button view and written back to it. A tap counts only
 * if more than intervalMillis has passed since then, or if the view is Checkable. An accepted tap
 * reads and trims the message box text and shows a toast when it is blank. Otherwise it clears the
 * box and passes the text to the activity's sendNormalMessage as role "user".
 */
package com.lordator.red.trail.ui.main.activity

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils

// 自定义防抖点击监听器，用于防止短时间内多次点发送按钮
class DebouncedSendClickListener(
    private val button: View, // 需要防抖的按钮视图
    private val intervalMillis: Long, // 防抖间隔时间（毫秒）
    private val activity: RobotHelperActivity
) : View.OnClickListener {

    // 点击事件处理方法
    override fun onClick(v: View) {
        // With intervalMillis 300, a tap 250 ms after the last accepted one is dropped and a tap
        // 301 ms after is accepted; the strict ">" also drops a tap at exactly 300 ms.
        val currentClickTime = System.currentTimeMillis() // 获取当前时间戳

        // 判断是否已超过防抖间隔（Checkable 视图不受限制）
        if (currentClickTime - button.getLastClickTime() > intervalMillis || button is Checkable) {
            // 更新上次点击时间到当前视图
            button.setLastClickTime(currentClickTime)

            val tvSend = button as TextView // 获取发送按钮（TextView 类型）
            // Trimming before the check means whitespace-only input counts as empty; the !! throws
            // if the layout has no editMessage view.
            val userInput = activity.findViewById<EditText>(R.id.editMessage)!!.text.trim().toString() // 获取输入框文本并去除首尾空格

            // 验证输入是否为空
            if (userInput.isEmpty()) {
                ToastUtils.showToast("不能发送空白消息") // 提示不能发送空消息
            } else {
                // 清空输入框
                activity.findViewById<EditText>(R.id.editMessage)!!.text.clear()

                // 点击发送按钮，显示在会话中
                val msgSeq = (100000..999999).random() // 生成6位随机数，与时间戳拼接作为消息序号
                // The sequence id is the current millis as text followed by a six-digit random
                // number, e.g. 1000 and 123456 give "1000123456". The box is already cleared, so
                // if sending fails the text survives only in the failed list entry.
                activity.sendNormalMessage(userInput, "user", System.currentTimeMillis().toString() + msgSeq) //发送普通消息
            }
        }
    }
}
