/*
 * Paired with FormDataApi.repealCard, which reports its outcome through this listener.
 */
package app.callback

import com.lordator.red.trail.bean.parse.CardMoreBean

/**
 * 卡片菜单响应接口
 */
interface CardMoreListener {
    fun onSuccess(data: CardMoreBean?)
    fun onError(message: String?)
}
