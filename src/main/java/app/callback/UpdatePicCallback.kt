/*
 * Reports success or failure for one UpdatePic, handing it back either way.
 */
package app.callback

import com.lordator.red.trail.bean.parse.UpdatePic

interface UpdatePicCallback {
    fun onSuccess(updatePic:UpdatePic?)
    fun onFail(updatePic:UpdatePic?)
}
