/*
 * Reports success or failure for one ImgItem, passing the item back either way.
 */
package app.callback

import com.lordator.red.trail.bean.ImgItem

interface ImgItemCallback {
    fun onSuccess(updatePic:ImgItem?)
    fun onFail(updatePic:ImgItem?)
}
