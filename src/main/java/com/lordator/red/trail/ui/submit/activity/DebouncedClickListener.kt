/*
 * Runs action only if more than threshold ms have passed since target's last recorded click;
 * Checkable targets always run.
 */
package com.lordator.red.trail.ui.submit.activity

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils

class DebouncedClickListener(
    private val target: View, // 使用 val 声明为属性
    private val threshold: Long, // 使用 val 声明为属性
    private val action: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) { // 严格遵循 Java 接口签名，参数可空
        val currentTime = System.currentTimeMillis()
        // 检查时间戳或是否为可勾选视图
        if (currentTime - ViewClickUtils.getLastClickTime(target) > threshold || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)

            action()
        }
    }
}
