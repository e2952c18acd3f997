/*
 * Hands each picture in list order to UploadUtils.doodleUploadAndServer with the activity's
 * current photo view, data manager and activityParams, logging dataId before and after each call.
 */
package com.lordator.red.trail.ui.submit.activity

import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.UploadUtils

suspend fun doodleUploadLoop(picList: List<UpdatePic>, activity: AfterSubmissionActivity) {
    var i = 0
    picList.forEach {
        L.d("TestImage", "开始上传..." + i++)
        // Read per picture, so later uploads see any change.
        val params = activity.activityParams
        L.d("TestImage", "获取到dataId start ..." + activity.dataManager.dataId)
        UploadUtils.doodleUploadAndServer(
            activity,
            it,
            activity.dataManager.currentPhotoView,
            activity.dataManager, params
        )
        L.d("TestImage", "获取到dataId end ..." + activity.dataManager.dataId)
    }
}
