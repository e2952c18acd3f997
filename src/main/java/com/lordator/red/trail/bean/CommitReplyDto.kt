package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Each property carries its PascalCase JSON key in @SerializedName. superviseType is non-null and
 * defaults to -1.
 */
data class CommitReplyDto(
    @SerializedName("QuestionId")
    var questionId: String? = null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("SuperviseType")
    var superviseType: Int = -1
) : BaseBean()
