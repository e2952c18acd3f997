/*
 * Pairs a sound length with its AudioPlayerImpl; both fields are mutable, and as a plain class it
 * compares by reference.
 */
package com.lordator.red.trail.bean

import app.visit.AudioPlayerImpl
import com.lordator.red.trail.bean.base.BaseBean

class VoidManagerBean(
    /**
     * 声音的长度
     */
    var time:Int = 0,
    /**
     * 声音的管理者
     */
    var manager: AudioPlayerImpl?= null
):BaseBean()
