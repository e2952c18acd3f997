/*
 * Runs a request on the main dispatcher and sends its outcome to either the success or the failure
 * callback. Without a network, the failure callback runs at once and nothing launches. A thrown
 * error becomes a BusinessException carrying the HTTP status code if it has one, else -1.
 */
package app.network

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.version.BaseOtherResponse
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException

fun <T> CoroutineScope.launchRequest(
	block: suspend () -> BaseOtherResponse<T>,
	successBlock: (T) -> Unit,
	failBlock: (BusinessException) -> Unit
) {
	if (!Utils.isNetConnected()) {
		failBlock(BusinessException(MyApp.getInstance().getString(R.string.intent_err)))
		return
	}
	launch(Dispatchers.Main) {
		runCatching { block() }
			.onSuccess {
				L.d("errTag", "it:$it")
				it.handleResponse(
					block = {
						successBlock(it) //网络请求成功回调这个方法内部
					},
					failBlock = {
						failBlock(it)
					})
			}
			.onFailure {
				L.d("errTag", "it:$it")
				//断网 或者 服务器宕机回调这个方法内部
				if (it is HttpException) {
					failBlock(BusinessException(it.code(), "服务器连接异常，请稍候重试"))
				} else {
					failBlock(BusinessException("服务器连接异常，请稍候重试"))
				}
			}
	}
}

fun <T> BaseOtherResponse<T>.handleResponse(
	block: (T) -> Unit,
	failBlock: (BusinessException) -> Unit
) {
	L.d("launchTag", "code:$result,data:$data")
	if (result != 1) {
		// Any result other than 1, e.g. 0, fails with that result as code and msg as message.
		failBlock(BusinessException(result, msg))
	} else {
		block(data as T)
	}
}
