package visit

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.net.callback.VisitModuleObserver
import com.lordator.red.trail.bean.http.VisitModuleResponse
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import ep.a_2
import fq.b_2
import gp.c_2

class VisitRepository {
    fun loadByRole(dataId: String?, loadListener : MessageCallback<Any>?) {
        // 取当前项目第一个角色的名称，缺失时传空字符串
        var roleName = ""
        if(!Constants.UserCommon.projectBean?.roleList.isNullOrEmpty() && Constants.UserCommon.projectBean?.roleList?.get(0)?.roleName !=null){
            roleName = Constants.UserCommon.projectBean?.roleList?.get(0)?.roleName.toString()
        }
            PatientMode.getInstance().loadBaseSimple(
                ApiClientHolder.getApiService()
                    .getPerfectReportInfo(dataId, Constants.UserCommon.userInfo?.userId,
                        roleName), loadListener
            )
    }

    fun loadVisitData(patientId: String?,visitId :String?, loadListener : ResponseCallback<VisitModuleResponse.VisitData?>?) {
        ApiClientHolder.getApiService().getPatientVisitModule(Constants.UserCommon.projectBean?.id, Constants.UserCommon.userInfo?.userId, patientId,visitId).subscribeOn(
            b_2.d())
            .unsubscribeOn(b_2.d())
            .observeOn(a_2.c())
            .subscribe(VisitDataObserver(loadListener))
    }

    class VisitDataObserver(private val loadListener: ResponseCallback<VisitModuleResponse.VisitData?>?) :VisitModuleObserver() {
        override fun showError(errorMsg: String?) {
            loadListener?.fail(errorMsg)
        }

        override fun onSuccess(visitModuleResponse: VisitModuleResponse?) {
            loadListener?.success(visitModuleResponse?.resultData)
        }

        override fun onSubscribe(disposable: c_2) {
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
