/*
 * Like UpdatePicCallback, except that failure carries no UpdatePic.
 */
package app.callback

import com.lordator.red.trail.bean.parse.UpdatePic

interface UpdatePicOnlyCallback {
    fun onSuccess(updatePic:UpdatePic?)
    fun onFail()
}
