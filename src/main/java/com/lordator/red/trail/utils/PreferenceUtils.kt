/*
 * Stores and reads key-value settings in one private SharedPreferences file through the
 * application context, so callers never pass a Context. Each setter opens its own editor and
 * writes asynchronously with apply. The exception is setStringWithResult, which commits
 * synchronously and returns whether the write succeeded. Video parameters are kept as a JSON
 * string under a fixed key and converted with GsonHelper in both directions.
 */
package com.lordator.red.trail.utils

import android.content.Context
import android.content.SharedPreferences
import app.zenvira.GsonHelper
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.VideoParams

object PreferenceUtils {
    private const val SP_NAME = "trial_sp"

    private fun getSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Removes every key in this file, including the stored video parameters.
     */
    fun clear() {
        getSharedPreference(MyApp.getContext()).edit().clear().apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        getSharedPreference(MyApp.getContext()).edit().putBoolean(key, value).apply()
    }

    fun setString(key: String, value: String?) {
        getSharedPreference(MyApp.getContext()).edit().putString(key, value).apply()
    }

    /**
     * commit blocks the calling thread until the write finishes, unlike apply in the other
     * setters; use it only when the caller needs the success flag.
     */
    fun setStringWithResult(key: String, value: String?): Boolean {
        return getSharedPreference(MyApp.getContext()).edit().putString(key, value).commit()
    }

    fun setStringCallId(key: String, callId: String) {
        getSharedPreference(MyApp.getContext()).edit().putString(key, callId).apply()
    }

    fun setFloat(key: String, value: Float) {
        getSharedPreference(MyApp.getContext()).edit().putFloat(key, value).apply()
    }

    fun setInt(key: String, value: Int) {
        getSharedPreference(MyApp.getContext()).edit().putInt(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        getSharedPreference(MyApp.getContext()).edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getSharedPreference(MyApp.getContext()).getBoolean(key, defValue)
    }

    fun getString(key: String, defValue: String?): String? {
        return getSharedPreference(MyApp.getContext()).getString(key, defValue)
    }

    /**
     * Returns an empty string rather than null when the key is missing.
     */
    fun getStringCallId(key: String): String? {
        return getSharedPreference(MyApp.getContext()).getString(key, "")
    }

    fun getFloat(key: String, defValue: Float): Float {
        return getSharedPreference(MyApp.getContext()).getFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return getSharedPreference(MyApp.getContext()).getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return getSharedPreference(MyApp.getContext()).getLong(key, defValue)
    }

    fun setStringSet(key: String, value: Set<String>) {
        getSharedPreference(MyApp.getContext()).edit().putStringSet(key, value).apply()
    }

    fun getStringSet(
        key: String,
        value: Set<String>
    ): Set<String>? {
        return getSharedPreference(MyApp.getContext()).getStringSet(key, value)
    }

    /**
     * A missing key and the empty string written by setVideoParams(null) both read back as null,
     * so a cleared value and a never-set value look the same to callers.
     */
    fun getVideoParams(): VideoParams? {
        val content = getSharedPreference(MyApp.getContext()).getString("videoParams", "")
        if (content.isNullOrEmpty()) {
            return null
        }
        return GsonHelper.getInstance().fromJson2(content, VideoParams::class.java)
    }

    /**
     * Null is stored as an empty string instead of removing the key; getVideoParams maps that
     * empty string back to null.
     */
    fun setVideoParams(videoParams: VideoParams?) {
        val content = if (videoParams == null) {
            ""
        } else {
            GsonHelper.getInstance().toJsonSafe(videoParams)
        }
        getSharedPreference(MyApp.getContext()).edit().putString("videoParams", content).apply()
    }
}
