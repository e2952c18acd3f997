/*
 * Reports one UpdatePic's upload back onto that object: progress is copied in, success stores the
 * path, shows it as the avatar and has the activity save it, and failure marks the picture
 * finished and rotates its push target.
 */
package com.lordator.red.trail.ui.settings.activity

import app.callback2.PushListener
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PushFromTypeEnum
import com.lordator.red.trail.utils.Utils

class UploadCallback(private val pic: UpdatePic, private val activity: UserDetailsActivity) :
    PushListener {
    override fun pushFail(msg: String?) {
        pic.status = 2
        pic.progress = 100
        var pushFromTypeEnum: PushFromTypeEnum? = pic.pushFromTypeEnum

        // ALI moves to NET, NET to TEN, and TEN or null back to ALI; the next uploadPic of this
        // pic uses the stored value.
        when (pushFromTypeEnum) {

            PushFromTypeEnum.PUSH_FILE_TO_ALI -> pushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_NET
            PushFromTypeEnum.PUSH_FILE_TO_NET -> pushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_TEN
            else -> pushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI
        }
        pic.pushFromTypeEnum = pushFromTypeEnum

    }

    override fun pushProgress(progress: Int) {
        pic.progress = progress
    }

    override fun pushSuccess(path: String) {
        pic.url = path
        pic.value = path
        pic.status = 1
        pic.progress = 100

        L.d("updateTag", "path:$path")
        Utils.setAvatar(activity, path, activity.binding.userImage)
        activity.saveHeadImage(path)
    }
}
