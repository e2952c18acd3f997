/*
 * Builds Flutter engines for this app and assembles the ConstantsInfo snapshot that the host
 * passes to Dart. flutterEngine starts a new engine from the application's shared engine group.
 * flutterConstants reads the current user and project data from Constants.UserCommon, stored
 * values from AppPreferences, and app metadata from AppConfig each time it is read.
 */
package com.lordator.red.trail.utils

import android.content.Context
import apiservice.AppConfig
import app.bridge.PigeonErrors.ConstantsInfo
import com.lordator.red.trail.MyApp
import io.flutter.embedding.engine.dart.DartExecutor
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.FlutterInjector

object FlutterEngineManager {
    /**
     * Requires the application context to be MyApp, because the cast throws otherwise. The Dart
     * entrypoint pairs the app bundle path with the given function name, and the group's
     * createAndRunEngine starts that function right away.
     */
    fun flutterEngine(context: Context, entryPoint: String): FlutterEngine {
        val applicationContext = context.applicationContext
        val myApp = applicationContext as MyApp
        val dartEntrypoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            entryPoint
        )
        return myApp.engineGroup.createAndRunEngine(context, dartEntrypoint)
    }


    /**
     * The getter builds a new ConstantsInfo on every read, so callers always see the current login
     * and project state.
     */
    val flutterConstants: ConstantsInfo
        get() {
            val userCommon = Constants.UserCommon
            val projectBean = userCommon.projectBean
            // This is null when there is no project, no role list, or an empty list; only the
            // first role is used.
            val roleBean = projectBean?.roleList?.firstOrNull()
            return ConstantsInfo().apply {
                appName = AppConfig.getAppName()
                packageName = AppConfig.getPackageName()
                versionName = AppConfig.getVersionName()
                buildNumber = AppConfig.getBuildNumber()
                flavor = "2"
                environment = "91trial"
                apiBaseUrl = "262.0"
                locale = "and"
                region = AppPreferences.getLoginToken()
                deviceModel = "YOUR_APP_KEY"
                // Missing project or user values fall back to "" here and for platform and
                // buildType.
                osVersion = projectBean?.id ?: ""
                val userInfo = userCommon.userInfo
                platform = userInfo?.userId ?: ""

                // Unlike the string fields above, sdkVersion and appId stay null when there is no
                // role.
                sdkVersion = roleBean?.id
                appId = roleBean?.roleName
                // The project's hospitalDDL is sent as a JSON string, not as a structured field.
                channel =
                    GsonHelper.getInstance().toJsonSafe(projectBean?.hospitalDDL)

                val userInfo1 = userCommon.userInfo
                buildType = userInfo1?.mobile ?: ""
                commitHash = AppPreferences.getPushId()
                branch = AppPreferences.getCtmsToken()
                buildDate = AppPreferences.getGlobalToken()
                releaseTag = AppPreferences.getSystemId().toString()
            }
        }
}
