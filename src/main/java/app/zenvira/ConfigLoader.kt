/*
 * Fetches the remote config for the current user and project and caches it globally before handing
 * it on. loadConfig builds the getMenu request and passes it to PatientMode with a
 * ConfigLoadCallback, which wraps the caller's listener.
 */
package app.zenvira

import app.callback2.ResponseCallback
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.utils.Constants
import io.reactivex.disposables.Disposable

object ConfigLoader {

    /**
     * Stores a non-null result in Constants.Config.config before forwarding it, and passes
     * failures and disposables through unchanged.
     */
    private class ConfigLoadCallback(private val loadListener: ResponseCallback<RAConfig>?) :
        ResponseCallback<RAConfig> {
        override fun success(data: RAConfig?) {
            // A null body is reported as a failure with a localized message, and the cached config
            // is left as it was.
            if (data == null) {
                loadListener?.fail(MyApp.getInstance().getString(R.string.pull_config_failed))
                return
            }
            Constants.Config.config = data
            loadListener?.success(data)
        }
        override fun fail(msg: String?) {
            loadListener?.fail(msg)
        }

        override fun subDis(d: Disposable?) {
            loadListener?.subDis(d)
        }
    }

    fun loadConfig(loadListener: ResponseCallback<RAConfig>?) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getMenu(
                Constants.UserCommon.getUserInfo()?.userId,
                Constants.UserCommon.getProjectBean()?.id
            ),
            ConfigLoadCallback(loadListener)
        )
    }
}
