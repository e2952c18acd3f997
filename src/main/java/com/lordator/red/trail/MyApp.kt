package com.lordator.red.trail

import android.app.Application
import android.content.Context
import io.flutter.embedding.engine.FlutterEngineGroup

/**
 * The application class. Callers reach it through the companion, under the several names the
 * code uses for the same instance and context.
 */
class MyApp : Application() {

    /** Flutter engines of the app share this group (FlutterEngineManager.flutterEngine). */
    val engineGroup: FlutterEngineGroup by lazy { FlutterEngineGroup(this) }

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: MyApp

        /** Unread message count, shown as the red dot on the user page and the bottom bar. */
        @JvmStatic
        var redCount: Int = 0

        @get:JvmName("instanceValue")
        val instance: MyApp
            get() = app

        @JvmStatic
        fun getInstance(): MyApp = app

        @JvmStatic
        fun instance(): MyApp = app

        @get:JvmName("contextValue")
        val context: Context
            get() = app.applicationContext

        @JvmStatic
        fun getContext(): Context = app.applicationContext

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext

        @JvmStatic
        fun appContext(): Context = app.applicationContext

        @JvmStatic
        fun unreadCount(): Int = redCount

        @JvmStatic
        fun getUnreadCount(): Int = redCount

        @JvmStatic
        fun setUnreadCount(count: Int) {
            redCount = count
        }
    }
}
