/*
 * Loads visit data for the current user and project taken from Constants.UserCommon. loadByRole
 * hands its request to PatientMode's shared instance through loadBaseSimple, which decides
 * threading and delivery. loadVisitData subscribes by itself: the request runs on IO, and
 * VisitDataObserver unwraps resultData on the main thread for the ResponseCallback. Like the other
 * repositories, a private instance is created lazily and returned by getRequiredInstance.
 */
package visit

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.net.callback.VisitModuleObserver
import com.lordator.red.trail.bean.http.VisitModuleResponse
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

class VisitRepository {
    fun loadByRole(dataId: String?, loadListener : MessageCallback<Any>?) {
        // 取当前项目第一个角色的名称，缺失时传空字符串
        var roleName = ""
        // Only the role at index 0 is used, even when the project has several roles. The toString
        // call returns the non-null name unchanged.
        if(!Constants.UserCommon.projectBean?.roleList.isNullOrEmpty() && Constants.UserCommon.projectBean?.roleList?.get(0)?.roleName !=null){
            roleName = Constants.UserCommon.projectBean?.roleList?.get(0)?.roleName.toString()
        }
            PatientMode.getInstance().loadBaseSimple(
                ApiClientHolder.getApiService()
                    .getPerfectReportInfo(dataId, Constants.UserCommon.userInfo?.userId,
                        roleName), loadListener
            )
    }

    /**
     * The arguments go in this order: project id, user id, patient id, visit id. The Disposable is
     * handed over in onSubscribe, and the data arrives later on the main thread.
     */
    fun loadVisitData(patientId: String?,visitId :String?, loadListener : ResponseCallback<VisitModuleResponse.VisitData?>?) {
        ApiClientHolder.getApiService().getPatientVisitModule(Constants.UserCommon.projectBean?.id, Constants.UserCommon.userInfo?.userId, patientId,visitId).subscribeOn(
            Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VisitDataObserver(loadListener))
    }

    class VisitDataObserver(private val loadListener: ResponseCallback<VisitModuleResponse.VisitData?>?) :VisitModuleObserver() {
        override fun showError(errorMsg: String?) {
            loadListener?.fail(errorMsg)
        }

        override fun onSuccess(visitModuleResponse: VisitModuleResponse?) {
            // Success is reported even when resultData is null, whether the response itself was
            // null or only its field. Callers must therefore handle a null VisitData on the
            // success path.
            loadListener?.success(visitModuleResponse?.resultData)
        }

        override fun onSubscribe(disposable: Disposable) {
            loadListener?.subDis(disposable)
        }
    }

    companion object {
        private var instance: VisitRepository? = null
        private val orCreateInstance: VisitRepository?
            private get() {
                L.d("dbTag", "PatientMode:" + instance)
                if (instance == null) {
                    instance =
                        VisitRepository()
                }
                return instance
            }

        fun getRequiredInstance(): VisitRepository {
            return orCreateInstance!!
        }
    }
}
