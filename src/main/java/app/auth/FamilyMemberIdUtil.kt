/*
 * Adds a FamilyMemberId field to OkHttp form bodies, URL query strings or multipart bodies, and
 * checks whether each of these already carries one. Callers can run the matching has… check first
 * and pass its result as alreadyExists. The add methods then append nothing when the field is
 * already present, and also append nothing when the id is null or empty.
 */
package app.auth

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MultipartBody

/**
 * 统一的 FamilyMemberId 参数添加工具类
 */
object FamilyMemberIdUtil {

    private const val FAMILY_MEMBER_ID_KEY = "FamilyMemberId"

    /**
     * 为 FormBody.Builder 添加家庭成员ID
     */
    fun addToFormBuilder(builder: FormBody.Builder, familyMemberId: String?, alreadyExists: Boolean = false) {
        if (!familyMemberId.isNullOrEmpty() && !alreadyExists) {
            builder.add(FAMILY_MEMBER_ID_KEY, familyMemberId)
        }
    }

    /**
     * 为 HttpUrl.Builder 添加家庭成员ID
     */
    fun addToUrlBuilder(builder: HttpUrl.Builder, familyMemberId: String?, alreadyExists: Boolean = false) {
        if (!familyMemberId.isNullOrEmpty() && !alreadyExists) {
            builder.addQueryParameter(FAMILY_MEMBER_ID_KEY, familyMemberId)
        }
    }

    /**
     * 为 MultipartBody.Builder 添加家庭成员ID
     */
    fun addToMultipartBuilder(builder: MultipartBody.Builder, familyMemberId: String?, alreadyExists: Boolean = false) {
        if (!familyMemberId.isNullOrEmpty() && !alreadyExists) {
            builder.addPart(
                MultipartBody.Part.createFormData(
                    FAMILY_MEMBER_ID_KEY,
                    familyMemberId
                )
            )
        }
    }

    /**
     * 检查 FormBody 是否包含家庭成员ID
     */
    fun hasFamilyMemberInForm(body: okhttp3.FormBody): Boolean {
        // Scans every field name by index and compares only the name, so a FamilyMemberId field
        // with an empty value still counts as present.
        return (0 until body.size).any { index ->
            body.name(index) == FAMILY_MEMBER_ID_KEY
        }
    }

    /**
     * 检查 HttpUrl 是否包含家庭成员ID
     */
    fun hasFamilyMemberInUrl(url: okhttp3.HttpUrl): Boolean {
        return url.queryParameter(FAMILY_MEMBER_ID_KEY) != null
    }

    /**
     * 检查 MultipartBody 是否包含家庭成员ID
     */
    fun hasFamilyMemberInMultipart(body: MultipartBody): Boolean {
        // Looks for the quoted field name inside each part's Content-Disposition header; a part
        // with no headers counts as no match.
        return body.parts.any { part ->
            part.headers?.get("Content-Disposition")?.contains("name=\"$FAMILY_MEMBER_ID_KEY\"") == true
        }
    }
}
