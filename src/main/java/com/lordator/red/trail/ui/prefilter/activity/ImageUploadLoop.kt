package com.lordator.red.trail.ui.prefilter.activity

import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.UploadUtils

// Uploads the images one after another and updates the matching entries of the first date group.
internal suspend fun imageUploadLoop(
    imageList: List<UpdatePic>,
    activity: SupplementaryMaterialActivity
) {
    // Each image at position index updates the entry at the same index in the first group's
    // moduleImgModels, so both lists must line up by position. Uploads run one at a time, each
    // waiting for the last.
    imageList.forEachIndexed { index, item ->
        activity.dateImgList[0].moduleImgModels?.get(index)?.imgStatus = 1
        activity.dateImgList[0].moduleImgModels?.get(index)?.moduleId = activity.moduleId
        activity.mCaseImgAdapter.notifyDataSetChanged()
        val map = activity.getUploadImgParams(activity.moduleId)
        val pic = UploadUtils.uploadCaseImage(activity, item, map)
        activity.dateImgList[0].moduleImgModels?.get(index)?.imgUrl = pic?.url ?: ""
        // A null upload result leaves an empty URL and status -1.
        activity.dateImgList[0].moduleImgModels?.get(index)?.imgStatus =
            pic?.status ?: -1
        activity.dateImgList[0].moduleImgModels?.get(index)?.moduleName =
            pic?.imgModule
        activity.dateImgList[0].moduleImgModels?.get(index)?.uploadDate =
            pic?.imgDate
        activity.dateImgList[0].moduleImgModels?.get(index)?.imgId = pic?.id
        activity.mCaseImgAdapter.notifyDataSetChanged()
        // With a module id set, the first group is reloaded; otherwise each uploaded image is
        // identified alone.
        if (activity.moduleId.isNotEmpty()) {
            activity.loadCaseImgs(0, true)
        } else {
            activity.loadImgDetail(
                activity.dateImgList[0].moduleImgModels?.get(index)?.imgId,
                activity.dateImgList[0].moduleImgModels?.get(index), true
            )
        }
    }

}
