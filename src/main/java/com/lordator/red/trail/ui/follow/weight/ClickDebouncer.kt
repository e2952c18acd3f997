/*
 * Debounces clicks on a video tile: a click passes only if more than delay ms have gone by since
 * the last recorded click on the same view (Checkable views always pass), then the tile's entity
 * is looked up and swapped into the main slot.
 */
package com.lordator.red.trail.ui.follow.weight

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils

class ClickDebouncer(private val target: View,
                     private val delay: Long,
                     private val trtcVideoLayoutManager: TRTCVideoLayoutManager) :View.OnClickListener{

    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        // Example: with delay 300 and a last click at 1000, a click at 1250 is dropped and a click
        // at 1301 is handled.
        if ((curTime - ViewClickUtils.getLastClickTime(target) > delay)
                || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            target as TRTCVideoLayout
            if(trtcVideoLayoutManager.lists==null) return
            val lists = trtcVideoLayoutManager.lists!!

            //查找被点击的视频布局
            val layoutEntity = lists.find { it.layout === target }
            //判断是哪条线的视频，为其交换位置
            val index = layoutEntity?.index?:return

            //点击切换背景视频
            trtcVideoLayoutManager.swapWithMain(index)
        }

    }

}
