/*
 * Carries a description and its highlight text, both nullable, read by Gson from the capitalised
 * JSON keys Description and HighlightText.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class RandomErrorDescription(
    @SerializedName("Description") var description: String?,
    @SerializedName("HighlightText") var highlightText: String?
) : BaseBean()
