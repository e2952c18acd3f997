/*
 * Converts between objects and JSON through one Gson per GsonHelper, created on first use. Its
 * entry points differ only in how they treat null, empty or failing input. Every accessor of the
 * shared GsonHelper goes through the companion's initInstance, and all conversions except the
 * HTML-unescaped Gson go through getGs.
 */
package app.zenvira

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonHelper {
    /**
     * Stays null until getGs first runs, and is then reused for every later call.
     */
    private var gsonCache: Gson? = null

    /** The shared Gson, under the names callers use. */
    @get:JvmName("gsonValue")
    val gson: Gson
        get() = getGs()

    fun getGson(): Gson = getGs()

    val gsonInstance: Gson
        get() = getGs()

    /** A Gson that leaves HTML characters (<, >, =, &) unescaped. */
    val gsonDisableHtmlEscaping: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    /**
     * Has no null guard: Gson writes a null source as the text "null".
     */
    fun toJson(src: Any?): String = getGs().toJson(src)

    fun getJsonOrEmpty(list: List<*>?): String = toJsonOrEmpty(list)

    fun <T> fromJson(str: String?, clazz: Class<T>?): T? = fromJson2(str, clazz)

    /**
     * Null and empty lists both give "". For example, emptyList() gives "" while listOf(1, 2)
     * gives "[1,2]".
     */
    fun toJsonOrEmpty(baseBean: List<*>?): String {
        if (baseBean.isNullOrEmpty()) {
            return ""
        }
        return getGs().toJson(baseBean)
    }

    /**
     * Has three outcomes: null input gives "", an exception during serialization gives null, and
     * anything else gives the JSON text.
     */
    fun <T : Any> toJsonSafe(baseBean: T?): String? {
        if (baseBean == null) return ""
        return runCatching {
            getGs().toJson(baseBean)
        }.getOrNull()  // 如果抛出，返回 null
    }
    /**
     * Uses the opposite convention from toJsonOrEmpty: a null or empty list returns null instead
     * of "".
     */
    fun <T> toJsonNullable(data: List<T>?): String? {
        return if (data.isNullOrEmpty()) null else getGs().toJson(data)
    }

    fun getGs(): Gson {
        if (gsonCache == null) {
            gsonCache = Gson()
        }
        return gsonCache!!
    }

    /**
     * Returns null for null or "" text, for a null class, or for any parse exception after
     * printing it. A null result therefore does not say which case happened.
     */
    fun <T> fromJson2(str: String?, clazz: Class<T>?): T? {
        if (str.isNullOrEmpty() || clazz == null) {
            return null
        }
        return try {
            getGs().fromJson(str, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private var sInstance: GsonHelper? = null

        val instance2: GsonHelper
            /**
             * 单例模式
             */
            get() = initInstance()!!

        @JvmStatic
        fun getInstance(): GsonHelper = instance2

        @get:JvmName("instanceValue")
        val instance: GsonHelper
            get() = instance2

        /**
         * Creates the helper on the first call and returns the same one after that. instance2
         * asserts non-null, which holds because this method assigns the helper before returning
         * it.
         */
        fun initInstance(): GsonHelper? {
            if (sInstance == null) {
                sInstance = GsonHelper()
            }
            return sInstance
        }
    }

    /** The same single instance, for callers that reach it through a holder. */
    object JsonHelperHolder {
        /**
         * Returns the same helper as the companion's getInstance.
         */
        @JvmStatic
        fun getInstance(): GsonHelper = instance2
    }
}
