/*
 * Loads bundled data for the login and region screens. getProvincesJson reads the province.json
 * asset and parses it with the shared Gson into a list of ProvincesBean, returning null on any
 * failure. getProvincesAccount only logs and returns null.
 */
package com.lordator.red.trail.utils

import android.content.Context
import com.lordator.red.trail.bean.parse.ProvincesBean
import com.lordator.red.trail.bean.user.AccountModel
import app.zenvira.GsonHelper
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader

object GetJsonDataUtils {

    /**
     * Always returns null after writing a debug log.
     */
    fun getProvincesAccount(context: Context): List<AccountModel>? {
        return try {
            L.d("loginProvincesTag", "DEBUG:false")
            null
        } catch (e: Exception) {
            L.d("loginProvincesTag", "e:$e")
            null
        }
    }

    // 解析数据 并且转为实体类
    fun getProvincesJson(context: Context): List<ProvincesBean>? {
        // The file's lines are joined without separators, which keeps valid JSON valid. A missing
        // asset or malformed JSON is printed and yields null.
        return try {
            val inputStream = context.assets.open("province.json")
            val reader = InputStreamReader(inputStream, "UTF-8")
            val bufferedReader = BufferedReader(reader)
            val stringBuilder = StringBuilder()

            bufferedReader.forEachLine { stringBuilder.append(it) }
            bufferedReader.close()
            reader.close()

            // The TypeToken keeps the generic element type so Gson builds ProvincesBean objects.
            val newsDetailBeanType = object : TypeToken<List<ProvincesBean>>() {}.type
            val gson = GsonHelper.getInstance().gson
            gson.fromJson(stringBuilder.toString(), newsDetailBeanType)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


}
