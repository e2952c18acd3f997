package app.zenvira

import gg.f_2

class GsonHelper {
    private var gson: f_2? = null

    fun toJsonOrEmpty(baseBean: List<*>?): String {
        // Null and empty lists both give "", never "[]".
        if (baseBean.isNullOrEmpty()) {
            return ""
        }
        return getGs().toJson(baseBean)
    }

    fun <T : Any> toJsonSafe(baseBean: T?): String? {
        // Null input gives "" while a failed conversion gives null, so callers can tell them
        // apart.
        if (baseBean == null) return ""
        return runCatching {
            getGs().toJson(baseBean)
        }.getOrNull()  // 如果抛出，返回 null
    }
    fun <T> toJsonNullable(data: List<T>?): String? {
        // Unlike toJsonOrEmpty, a null or empty list gives null here.
        return if (data.isNullOrEmpty()) null else getGs().toJson(data)
    }

    fun getGs(): f_2 {
        if (gson == null) {
            gson = f_2()
        }
        return gson!!
    }

    fun <T> fromJson2(str: String?, clazz: Class<T>?): T? {
        if (str.isNullOrEmpty() || clazz == null) {
            return null
        }
        return try {
            getGs().fromJson(str, clazz)
        } catch (e: Exception) {
            // Any parse failure ends as null, the same result as empty input.
            e.printStackTrace()
            null
        }
    }

    companion object {
        private var instance: GsonHelper? = null

        val instance2: GsonHelper
            /**
             * 单例模式
             */
            get() = initInstance()!!

        fun initInstance(): GsonHelper? {
            if (instance == null) {
                instance = GsonHelper()
            }
            return instance
        }
    }
}
