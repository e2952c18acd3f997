/*
 * Walks the images in order, marking each with status 1 and its local path as URL, uploading it
 * through the activity, then refreshing the list and the large preview.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide

suspend fun uploadImagesCoroutine(imageList: List<ImgItem>, activity: UQEUploadImageActivity) {
    imageList.forEachIndexed { index, item ->
        item.imgStatus = 1
        // A null local path becomes an empty URL, not null.
        item.imgUrl = item.imagePath ?: ""
        activity.imgAdapter?.notifyDataSetChanged()
        UploadUtils.uploadUQEImage(activity, item, activity.buildImageParams(), true)
        // Refresh the large preview while the first image is the selected one
        if (activity.selectedIndex == 0) {
            // Guards the index-0 read when the activity's list is empty.
            if (activity.imgList.size > 0) {
                Glide.with(activity).load(activity.imgList[activity.selectedIndex].imgUrl).placeholder(R.drawable.default_icon)
                    .into(activity.binding.ivQuickPreview)
            }
        }
        activity.imgAdapter?.notifyDataSetChanged()
        // Buttons refresh once, after the last item; an empty list never gets here, so the buttons
        // stay unchanged.
        if (index == imageList.size - 1) {
            activity.updateButtonsState()
        }
    }
}
