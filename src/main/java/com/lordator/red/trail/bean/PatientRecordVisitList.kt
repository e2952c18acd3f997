/*
 * Groups a nullable list of UpdatePic photos and RecordVisitDto visit records with a nullable
 * integer showType.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.UpdatePic

data class PatientRecordVisitList(
    val photoList: List<UpdatePic>?,
    val dataList: List<RecordVisitDto>?,
    val showType: Int?,
) : BaseBean()
