package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * The property names are the PascalCase JSON keys themselves. SuperviseType is non-null and
 * defaults to -1.
 */
data class CommitReplyDto(
    var QuestionId: String? = null,
    var Description: String? = null,
    var SuperviseType: Int = -1
) : BaseBean()
