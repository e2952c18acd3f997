/*
 * A view model for a quick-entry to-do screen that runs four independent server requests on
 * viewModelScope and reports their results through LiveData. Each method gets the shared API
 * service, passes the built request to executeRequest, and on failure shows the message as a
 * toast. Three of the four set the base class loading flag to true before the call and clear it in
 * both callbacks. No method needs another to have run first.
 */
package com.lordator.red.trail.mvvm.ui.quickentry.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import apiclient.ApiClientHolder
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.mvvm.base.BaseViewModel
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import app.zenvira.GsonHelper
import kotlinx.coroutines.launch
import app.menu.MenuConfigFilter
import app.request.request as executeRequest

class UQETodoListViewModel : BaseViewModel() {

    private val _hasVisitData = MutableLiveData<Boolean>()
    private val _dataIdEmpty = MutableLiveData<Boolean>()
    private val _fieldJson = MutableLiveData<String>()

    val visitList: MutableList<QuickEntryVisitList> = mutableListOf()
    val visitListLive = MutableLiveData<List<QuickEntryVisitList>>()

    /**
     * Both IDs are read once, when the instance is created, so the visit-list and field requests
     * keep these values unless the fields are reassigned.
     */
    var projectId: String? = Constants.UserCommon.getProjectBean()?.id
    var userId: String? = Constants.UserCommon.getUserInfo()?.userId

    val hasVisitData: LiveData<Boolean>
        get() = _hasVisitData

    val dataIdEmpty: LiveData<Boolean>
        get() = _dataIdEmpty

    val fieldJson: LiveData<String>
        get() = _fieldJson


    /**
     * Posts true to hasVisitData only when the success result is neither null nor empty. The
     * loading flag is not touched here.
     */
    fun loadVisitList() {
        viewModelScope.launch {
            val apiService = ApiClientHolder.getApiService()

            val request = apiService.fetchPrescreenPatients(
                userId,
                projectId,
                "",
                "3",
                "",
                "",
                "",
                1,
                100,
                "",
                "",
                "",
                "",
                null,
                ""
            )
            executeRequest(
                apiCall = { request },
                onSuccess = {
                    _hasVisitData.postValue(!it.isNullOrEmpty())
                },
                onSuccessResultData = {},
                onFailure = { _, msg ->
                    ToastUtils.showToast(msg)
                }
            )
        }
    }

    /**
     * The response body is ignored. dataIdEmpty is worked out only from the params passed in, and
     * only after a successful call. For example, "dataId" mapped to "" or to null gives true,
     * "abc" gives false, and a non-String value also gives true because the safe cast turns it
     * into null.
     */
    fun checkDataId(params: Map<String, Any?>) {
        setLoading(true)
        viewModelScope.launch {
            val apiService = ApiClientHolder.getApiService()
            val request =
                apiService.fetchFollowupCompleted(params)
            executeRequest(
                apiCall = { request },
                onSuccess = {
                    setLoading(false)
                    val dataId = params["dataId"] as? String
                    _dataIdEmpty.postValue(dataId == null || dataId.isEmpty())

                },
                onSuccessResultData = {},
                onFailure = { _, msg ->
                    setLoading(false)
                    ToastUtils.showToast(msg)
                }
            )

        }
    }


 /**
  * Posts the result's dataList to visitListLive only when both the result and its list are
  * non-null. A null list leaves the previous value in place.
  */
 fun loadTodoList(params: Map<String, Any?>) {

     setLoading(true)

     viewModelScope.launch {
         val apiService = ApiClientHolder.getApiService()
         val request = apiService.fetchNewQuickEntryPatientTaskList(params)

         executeRequest(
             apiCall = { request },
             onSuccess = {
                 setLoading(false)
                 it?.dataList?.also {
                     visitListLive.postValue(it)
                 }

             },
             onSuccessResultData = {},
             onFailure = { _, msg ->
                 setLoading(false)
                 ToastUtils.showToast(msg)
             }
         )
     }
 }


    /**
     * params must hold String values under moduleId, dataId and visitId, or the casts throw. A bad
     * moduleId throws here before launch, after loading has already been set to true.
     */
    fun loadFieldCollection(params: Map<String, Any?>) {
        setLoading(true)
        val moduleId = params["moduleId"] as String
        // Only the first role is used. With no roles, empty strings are sent for both the role
        // name and the id.
        val role = Constants.UserCommon.getProjectBean()?.roleList?.getOrNull(0)

        viewModelScope.launch {
            val apiService = ApiClientHolder.getApiService()
            val request = apiService.fetchVisitData(
                userId,
                projectId,
                params["dataId"] as String,
                role?.roleName ?: "",
                role?.id ?: ""
            )

            executeRequest(
                apiCall = { request },
                onSuccess = { it ->
                    setLoading(false)
                    MenuConfigFilter
                        .buildFollowMenus(it, Utils.getConfigMenu(params["visitId"] as String))
                        .find { it?.configMenuXC?.moduleId == moduleId }?.moduleCollectionBean?.takeIf {
                            it.fieldCollection != null && !it.fieldCollection?.isEmpty()!!
                        }?.let {
                            _fieldJson.postValue(
                                GsonHelper.getInstance().gson.toJson(it.fieldCollection)
                            )
                        }
                },
                onSuccessResultData = {},
                onFailure = { _, msg ->
                    setLoading(false)
                    ToastUtils.showToast(msg)
                }
            )
        }
    }

}
