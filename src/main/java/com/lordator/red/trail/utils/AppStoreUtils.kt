/*
 * Sends the user to a store listing for the fixed package PACKAGE_NAME by trying store apps in a
 * fixed order, each through an ACTION_VIEW intent that is usually pinned to one store's package.
 * goToAppStore stops at the first try method that returns true. startActivity throws when no
 * activity matches, and each try method turns that into false or, for the first four, into an
 * attempt to open that store's web page through openBrowser. Because those web fallbacks report
 * success whenever a browser opens, later stores are only tried when both the app and the browser
 * launch fail. If every attempt fails, a last web page is opened.
 */
package com.lordator.red.trail.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.core.net.toUri

object AppStoreUtils {
    // 替换为你的应用包名
    private const val PACKAGE_NAME = "com.lordator.ysedc.old"

    /**
     * 跳转到当前应用的应用商店
     *
     * @param context 上下文
     */
    fun goToAppStore(context: Context?) {
        if (context == null) return
        // Order decides priority. For example, on a device without the first store app but with a
        // browser, tryHuaweiStore already returns true through its web fallback, so tryXiaomiStore
        // and the rest never run.
        when {
            tryHuaweiStore(context) -> return
            tryXiaomiStore(context) -> return
            tryOppoStore(context) -> return
            tryVivoStore(context) -> return
            trySamsungStore(context) -> return
            tryQQAppStore(context) -> return
            try360Store(context) -> return
            tryCommonStores(context) -> return

            else -> {
                // 其他设备或应用商店不存在，跳转到 QQ 应用宝网页版
                openQQWebPage(context)
            }
        }
    }

    // 尝试跳转华为应用商店
    private fun tryHuaweiStore(context: Context): Boolean {
        try {
            val huaweiIntent = Intent(Intent.ACTION_VIEW)
            huaweiIntent.data = "appmarket://details?id=$PACKAGE_NAME".toUri()
            // Limits resolution to that package, so only that store can take the intent; if it is
            // absent, startActivity throws and control goes to the catch.
            huaweiIntent.setPackage("com.huawei.appmarket")
            context.startActivity(huaweiIntent)
            return true
        } catch (e: Exception) {
            // 跳转到华为应用市场网页版
            return openHuaweiWebPage(context)
        }
    }

    // 尝试跳转小米应用商店
    private fun tryXiaomiStore(context: Context): Boolean {
        try {
            val xiaomiIntent = Intent(Intent.ACTION_VIEW)
            xiaomiIntent.data = "market://details?id=$PACKAGE_NAME".toUri()
            xiaomiIntent.setPackage("com.xiaomi.market")
            context.startActivity(xiaomiIntent)
            return true
        } catch (e: Exception) {
            // 跳转到小米应用商店网页版
            return openXiaomiWebPage(context)
        }
    }

    // 尝试跳转 OPPO 应用商店
    private fun tryOppoStore(context: Context): Boolean {
        try {
            val oppoIntent = Intent(Intent.ACTION_VIEW)
            oppoIntent.data = "oppomarket://details?packagename=$PACKAGE_NAME".toUri()
            oppoIntent.setPackage("com.oppo.market")
            context.startActivity(oppoIntent)
            return true
        } catch (e: Exception) {
            // 跳转到 OPPO 应用商店网页版
            return openOppoWebPage(context)
        }
    }

    // 尝试跳转 vivo 应用商店
    private fun tryVivoStore(context: Context): Boolean {
        try {
            val vivoIntent = Intent(Intent.ACTION_VIEW)
            vivoIntent.data = "vivomarket://details?id=$PACKAGE_NAME".toUri()
            vivoIntent.setPackage("com.vivo.appstore")
            context.startActivity(vivoIntent)
            return true
        } catch (e: Exception) {
            // 跳转到 vivo 应用中心网页版
            return openVivoWebPage(context)
        }
    }

    // 尝试跳转三星应用商店
    private fun trySamsungStore(context: Context): Boolean {
        try {
            val samsungIntent = Intent(Intent.ACTION_VIEW)
            // No setPackage here, so any installed app that handles this scheme may receive the
            // intent, and a failure returns false without a web fallback.
            samsungIntent.data = "samsungapps://ProductDetail/$PACKAGE_NAME".toUri()
            context.startActivity(samsungIntent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    // 尝试跳转 QQ 应用宝
    private fun tryQQAppStore(context: Context): Boolean {
        try {
            val qqIntent = Intent(Intent.ACTION_VIEW)
            qqIntent.data = "market://details?id=$PACKAGE_NAME".toUri()
            qqIntent.setPackage("com.tencent.android.qqdownloader")
            context.startActivity(qqIntent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    // 尝试跳转 360 应用商店
    private fun try360Store(context: Context): Boolean {
        try {
            val otherIntent = Intent(Intent.ACTION_VIEW)
            otherIntent.data = "market://details?id=$PACKAGE_NAME".toUri()
            otherIntent.setPackage("com.qihoo.appstore")
            context.startActivity(otherIntent)
            return true
        } catch (_: Exception) {
            return false
        }
    }

    // 尝试跳转通用应用商店
    private fun tryCommonStores(context: Context): Boolean {
        try {
            val commonIntent = Intent(Intent.ACTION_VIEW)
            commonIntent.data = "market://details?id=$PACKAGE_NAME".toUri()
            context.startActivity(commonIntent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    // 解析 URL 并在浏览器中打开
    private fun openBrowser(context: Context, url: String): Boolean {
        try {
            // Checked inside try but returns before any exception can occur, so an empty URL
            // yields false without the toast.
            if (TextUtils.isEmpty(url)) {
                return false
            }
            val uri = url.toUri()
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            return true
        } catch (_: Exception) {
            // Shown only when startActivity throws, for example when nothing handles the URL; the
            // caller still receives false.
            Toast.makeText(context, "无法打开应用商店", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    // 打开 QQ 应用宝网页版
    private fun openQQWebPage(context: Context) {
        val url = "https://a.app.qq.com/o/simple.jsp?pkgname=$PACKAGE_NAME"
        // Result ignored: this is the final step of goToAppStore and nothing follows it.
        openBrowser(context, url)
    }

    // 打开华为应用市场网页版
    private fun openHuaweiWebPage(context: Context): Boolean {
        val url = "https://appgallery.cloud.huawei.com/marketshare/app/$PACKAGE_NAME"
        return openBrowser(context, url)
    }

    // 打开小米应用商店网页版
    private fun openXiaomiWebPage(context: Context): Boolean {
        val url = "https://m.app.mi.com/appdetails?apkName=$PACKAGE_NAME"
        return openBrowser(context, url)
    }

    // 打开 OPPO 应用商店网页版
    private fun openOppoWebPage(context: Context): Boolean {
        val url = "https://heytap.com/market/app/$PACKAGE_NAME"
        return openBrowser(context, url)
    }

    // 打开 vivo 应用中心网页版
    private fun openVivoWebPage(context: Context): Boolean {
        val url = "https://api.appstore.vivo.com.cn/#/detailApp?appId=$PACKAGE_NAME"
        return openBrowser(context, url)
    }
}
