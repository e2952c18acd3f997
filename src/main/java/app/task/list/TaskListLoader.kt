/*
 * Builds paged list requests for several task screens and hands each request observable to
 * loadBase from PatientMode along with a callback. User and project identifiers are read from the
 * global Constants.UserCommon state at call time, so they must be set before any load. Patient,
 * visit-reminder and question results go to the caller's callback unchanged. QC-task and
 * task-detail responses go through an adapter callback that pulls out the inner list and passes
 * failures and the disposable straight through. Page size is fixed at 10 except in loadTaskList,
 * where it is a parameter.
 */
package app.task.list

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.QcListBean
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.bean.task.TaskDetailsBean
import com.lordator.red.trail.utils.Constants
import io.reactivex.disposables.Disposable

/**
 * 任务列表数据加载器
 * 支持患者列表、访视提醒、质控任务、问题列表和任务详情列表的加载
 * 继承自PatientMode，使用单例模式
 */
class TaskListLoader : PatientMode() {
    
    companion object {
        // 线程安全的单例实现
        private val sharedInstance by lazy { TaskListLoader() }
        
        /**
         * Every call returns the same instance, created on first use; the constructor is still
         * public, so other instances can also be made.
         */
        fun getInstance(): TaskListLoader = sharedInstance
    }
    
    // ==================== 患者列表相关 ====================
    
    /**
     * 加载患者列表
     * @param questionType 问题类型
     */
    fun loadTaskList(
        name: String?,
        status: Int,
        pageIndex: Int,
        taskType: Int? = null,
        hospitalId: String? = null,
        tableName: String? = null,
        questionType: String? = null,
        isQuickEntry: Boolean = false,
        pageSize: Int = 10,
        loadListener: ResponseCallback<List<NewPatientMode>>
    ) {
        // Both values are null when no user or project is set, and they are passed on as null; no
        // empty-string default is applied here, unlike the QC and question loaders.
        val userId = Constants.UserCommon.userInfo?.userId
        val projectId = Constants.UserCommon.projectBean?.id
        // isQuickEntry only selects the endpoint, and both calls take identical positional
        // arguments. Status is sent as text, so 2 becomes "2". The empty strings fill argument
        // positions this loader never sets.
        val observable = if (isQuickEntry) {
            ApiClientHolder.apiService.getPrescreenPatients(
                userId, projectId, name, status.toString(), "", hospitalId, "",
                pageIndex, pageSize, "", "", tableName, "", taskType, questionType
            )
        } else {
            ApiClientHolder.apiService.getPatientModeList(
                userId, projectId, name, status.toString(), "", hospitalId, "",
                pageIndex, pageSize, "", "", tableName, "", taskType, questionType
            )
        }
        // The caller's callback is passed as is, with no unwrapping step.
        loadBase(observable, loadListener)
    }
    
    // ==================== 访视提醒相关 ====================
    
    /**
     * 加载带自定义提醒类型的访视提醒列表
     */
    fun loadVisitReminderListWithType(
        groupValue: String?,
        remindType: String?,
        textValue: String?,
        pageIndex: Int,
        loadListener: ResponseCallback<List<NewPatientMode>>,
        hosIds: List<String>? = null,
        visitType: List<String>? = null
    ) {
        val processedGroupValue = groupValue ?: ""
        // Null, "" and the literal "全部" all end up as an empty GroupValue, so the "all" choice
        // sends no group filter value.
        val finalGroupValue = if (processedGroupValue == "全部") "" else processedGroupValue
        
        // Keys are spelled exactly as written here, with mixed casing, so renaming one changes the
        // request. Null arguments such as TextValue, LimitIds or VisitType stay in the map as null
        // entries. VisitValue is always empty.
        val params = mutableMapOf(
            "GroupValue" to finalGroupValue,
            "UserId" to Constants.UserCommon.userInfo?.userId,
            "TextValue" to textValue,
            "VisitValue" to "",
            "pageIndex" to pageIndex,
            "pageSize" to 10,
            "projectId" to Constants.UserCommon.projectBean?.id,
            "RemindType" to remindType,
            "LimitIds" to hosIds,
            "VisitType" to visitType
        )
        val observable = ApiClientHolder.apiService.getVisitRemindList(params)
        loadBase(observable, loadListener)
    }
    
    // ==================== 质控任务相关 ====================
    
    /**
     * 加载质控任务列表
     */
    fun loadQCTaskList(
        visitId: String?,
        textValue: String?,
        status: String?,
        pageIndex: Int,
        columnStatus: String?,
        hosId: String?,
        superRoleType: String?,
        qcTaskType: Int?,
        loadListener: ResponseCallback<List<NewPatientMode>>
    ) {
        val projectBean = Constants.UserCommon.projectBean
        // This takes the first role, or null if roleList is null or empty. In that case the role
        // name and id are both sent as "".
        val role = projectBean?.roleList?.getOrElse(0) { null }
        
        // Arguments are positional, so their order must match the service method. The project id
        // falls back to "" and the page size is 10.
        val observable = ApiClientHolder.apiService.getQcCheckTaskList(
            projectBean?.id ?: "",
            Constants.UserCommon.userInfo?.userId,
            visitId,
            hosId,
            textValue,
            role?.roleName ?: "",
            role?.id ?: "",
            status,
            pageIndex,
            10,
            columnStatus,
            qcTaskType,
            superRoleType
        )
        
        // The adapter forwards only taskList. A null QcListBean still reports success(null), not a
        // failure.
        loadBase(observable, object : ResponseCallback<QcListBean> {
            override fun success(t: QcListBean?) {
                loadListener.success(t?.taskList)
            }
            
            override fun fail(msg: String?) {
                loadListener.fail(msg)
            }
            
            // The disposable is forwarded so the caller can cancel the request.
            override fun subDis(disposable: Disposable?) {
                loadListener.subDis(disposable)
            }
        })
    }
    
    // ==================== 问题列表相关 ====================
    
    /**
     * 加载问题列表
     * @param superRoleType 上级角色类型
     * @param loadListener 加载监听器
     * @param groupByPatient 是否统计到患者数
     */
    fun loadQuestionList(
        visitId: String?,
        textValue: String?,
        status: String?,
        pageIndex: Int,
        columnStatus: String?,
        hosId: String?,
        superRoleType: String?,
        questionType: String?,
        loadListener: ResponseCallback<List<NewPatientMode>>,
        groupByPatient: Boolean = false
    ) {
        val projectBean = Constants.UserCommon.projectBean
        // The first role is chosen the same way as in loadQCTaskList, with "" fallbacks for its
        // name and id.
        val role = projectBean?.roleList?.getOrElse(0) { null }
        
        // Unlike the QC loader, hosId and questionType also fall back to "". When groupByPatient
        // is false, null is sent rather than false, so only true is ever passed as a value.
        val observable = ApiClientHolder.apiService.getPatientFollowDetail(
            projectBean?.id ?: "",
            Constants.UserCommon.userInfo?.userId,
            visitId,
            hosId ?: "",
            textValue,
            role?.roleName ?: "",
            role?.id ?: "",
            status,
            pageIndex,
            10,
            columnStatus,
            superRoleType,
            questionType ?: "",
            if (groupByPatient) true else null
        )
        loadBase(observable, loadListener)
    }
    
    // ==================== 任务详情列表相关 ====================
    
    /**
     * 加载任务详情列表
     */
    fun loadTaskDetailList(
        roleType: String?,
        dataType: String?,
        searchValue: String?,
        pageIndex: Int,
        loadListener: ResponseCallback<List<NewPatientMode>>,
        remindType: String? = null,
        hosIds: List<String>? = null,
        visitType: List<String>? = null,
        visitStatus: List<String>? = null,
        moduleName: List<String>? = null,
        moduleStatus: List<String>? = null
    ) {
        // Hospital ids go under the key HosIds here, while the reminder loader uses LimitIds.
        // Optional filters left at their null default stay in the map as null entries.
        val params = mutableMapOf(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "roleType" to roleType,
            "DataType" to dataType,
            "SearchValue" to searchValue,
            "PageIndex" to pageIndex,
            "PageSize" to 10,
            "RemindType" to remindType,
            "HosIds" to hosIds,
            "VisitType" to visitType,
            "VisitStatus" to visitStatus,
            "ModuleName" to moduleName,
            "ModuleStatus" to moduleStatus
        )
        val observable = ApiClientHolder.apiService.getTaskDetailListNew(params)
        
        // The adapter forwards only taskDetailData, and a null response body still arrives as
        // success(null).
        loadBase(observable, object : ResponseCallback<TaskDetailsBean> {
            override fun success(t: TaskDetailsBean?) {
                loadListener.success(t?.taskDetailData)
            }
            
            override fun fail(msg: String?) {
                loadListener.fail(msg)
            }
            
            override fun subDis(disposable: Disposable?) {
                loadListener.subDis(disposable)
            }
        })
    }
}
