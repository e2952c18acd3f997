package app.task

import android.content.Context
import android.content.Intent
import com.lordator.red.trail.bean.FilterOption
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.task.activity.TaskQuestionPatientGroupSearchActivity

/**
 * 筛选条件与问题查询参数的辅助工具：
 * 同步选中态、生成筛选页跳转 Intent、构建查询参数 Map、拷贝筛选项、计算患者分组展开态。
 */
object FilterSelector {

    /**
     * 根据已选条件同步 [target] 里每项的选中态。
     *
     * 比较基准是 [FilterOption.optionId]，而非列表下标。
     *
     * 已选列表为 null 或空时，不修改 [target]，直接返回。
     *
     * @param target 需要同步选中态的筛选项列表；该列表中的筛选项会被就地修改。
     * @param selected 已选筛选项列表。
     */
    fun syncSelection(target: MutableList<FilterOption>, selected: MutableList<FilterOption>?) {
        // A null or empty selection leaves target untouched, including any existing checked flags.
        if (selected.isNullOrEmpty()) {
            return
        }

        target.forEach { option ->
            // 按 optionId 在已选列表中定位对应分组，不匹配则跳过（不清空当前选中态）。
            val selectedGroup = selected.firstOrNull { it.optionId == option.optionId }
                ?: return@forEach
            // Values are compared as a set; a matched group whose selectedOptions is null is
            // skipped.
            val selectedValues = selectedGroup.selectedOptions?.map { it.value }?.toSet()
                ?: return@forEach
            // Rebuilt from sourceDataList, so selected values missing from the source are dropped
            // and a null source gives null. Matching source items are checked in place; the rest
            // keep their current flag.
            option.selectedOptions = option.sourceDataList
                ?.filter { it.value in selectedValues }
                ?.onEach { it.isChecked = true }
                ?.toMutableList()
        }
    }

    /**
     * 判断某任务类型是否进入通用筛选页。
     *
     * 仅受理 51、52、69；其它类型跳转意图返回 null。
     *
     * @param status 任务类型。
     */
    fun isSupportedTaskType(status: Int): Boolean =
        status == 51 || status == 52 || status == 69

    /**
     * 将任务类型 int 转为查询参数 `superRoleType` 使用的代码。
     *
     * - 51 -> "1"
     * - 52 -> "2"
     * - 69 -> "4"
     *
     * 未受理类型返回空串。
     *
     * @param status 任务类型。
     */
    fun taskTypeToCode(status: Int): String = when (status) {
        // Must cover the same statuses as isSupportedTaskType; any other status yields an empty
        // superRoleType.
        51 -> "1"
        52 -> "2"
        69 -> "4"
        else -> ""
    }

    /**
     * 构建跳转至通用筛选页的 [Intent]，承载任务类型（status）。
     *
     * 任务类型不受理（依据 [isSupportedTaskType] 判断）时返回 null。
     * 上下文为 null 时按包名与类名构造 Intent。
     *
     * @param context 跳转来源的 Context；允许为 null。
     * @param status 任务类型。
     */
    fun createSearchIntent(
        context: Context?,
        status: Int
    ): Intent? {
        // Checked before any Intent is built, so unsupported types return null and nothing opens.
        if (!isSupportedTaskType(status)) {
            return null
        }
        //  非法时返回 null 即不跳转
        val intent = if (context == null) {
            // 按包名与类名构造
            Intent().setClassName(
                "com.lordator.red.trail",
                "com.lordator.red.trail.ui.task.activity.TaskQuestionPatientGroupSearchActivity"
            )
        } else {
            // The null-context branch names the package and class as plain strings, which must
            // stay equal to this class.
            Intent(context, TaskQuestionPatientGroupSearchActivity::class.java)
        }
        // The task type travels under the extra key "status".
        intent.putExtra("status", status)
        return intent
    }

    /**
     * 构造筛选页的默认查询参数：
     * visitId=""、hosId=""、QStatus="1"、pageSize=10、columnStatus="全部"、qType=""、groupByPatient=true，
     * superRoleType 由任务类型经 [taskTypeToCode] 换算。
     *
     * @param projectId 项目 ID。
     * @param userId 用户 ID。
     * @param roleName 角色名称。
     * @param roleId 角色 ID。
     * @param searchText 搜索文本，作为 textValue 传递。
     * @param pageIndex 页码。
     * @param taskType 任务类型。
     */
    fun buildDefaultParams(
        projectId: String?,
        userId: String?,
        roleName: String?,
        roleId: String?,
        searchText: String?,
        pageIndex: Int,
        taskType: Int
    ): Map<String, Any?> =
        buildQueryMap(
            projectId = projectId,
            userId = userId,
            visitId = "",
            hosId = "",
            textValue = searchText,
            roleName = roleName,
            roleId = roleId,
            qStatus = "1",
            pageIndex = pageIndex,
            pageSize = 10,
            columnStatus = "全部",
            superRoleType = taskTypeToCode(taskType),
            questionType = "",
            groupByPatient = true
        )

    /**
     * 构造问题查询接口的完整入参 Map。
     *
     * @param hosId 机构/医院 ID，为 null 时为空串。
     * @param questionType 问题类型，作为 qType 传递，为 null 时为空串。
     * @param groupByPatient 是否按患者分组。
     */
    fun buildQueryMap(
        projectId: String?,
        userId: String?,
        visitId: String?,
        hosId: String?,
        textValue: String?,
        roleName: String?,
        roleId: String?,
        qStatus: String?,
        pageIndex: Int,
        pageSize: Int,
        columnStatus: String?,
        superRoleType: String?,
        questionType: String?,
        groupByPatient: Boolean
    ): Map<String, Any?> {
        // Only hosId and qType are turned into empty strings; every other null is stored as null.
        val params = mutableMapOf<String, Any?>(
            "projectId" to projectId,
            "userId" to userId,
            "visitId" to visitId,
            "hosId" to (hosId ?: ""),
            "textValue" to textValue,
            "roleName" to roleName,
            "roleId" to roleId,
            "QStatus" to qStatus,
            "pageIndex" to pageIndex,
            "pageSize" to pageSize,
            "columnStatus" to columnStatus,
            "superRoleType" to superRoleType,
            "qType" to (questionType ?: "")
        )
        // 仅在按患者分组时附带 groupByPatient
        if (groupByPatient) {
            // When false, the key is left out rather than set to false.
            params["groupByPatient"] = true
        }
        return params
    }

    /**
     * 拷贝筛选项列表：每项的已选选项复制为新的 [ScreeningOption] 实例。
     *
     * @param options 源筛选项列表。
     * @return 新的筛选项集合；源为 null 时返回空集合。
     */
    fun copyOptions(options: List<FilterOption>?): ArrayList<FilterOption> {
        // Only optionId, optionName, optionType and selectedOptions are passed on; sourceDataList
        // is not copied.
        return options?.mapTo(ArrayList()) { option ->
            FilterOption(
                option.optionId,
                option.optionName,
                option.optionType,
                selectedOptions = option.selectedOptions?.map {
                    // New instances, so later changes to a copy's isChecked do not reach the
                    // source items.
                    ScreeningOption(it.text, it.value, it.isChecked)
                }?.toMutableList()
            )
        } ?: ArrayList()
    }

    /**
     * 按 patientId → id → patientNumber → patient_Number 的优先级取分组键。
     *
     * 全为空时返回 null。
     *
     * @param model 患者数据模型；允许为 null。
     * @return 第一个非空的 ID，否则 null。
     */
    fun firstNonEmptyId(model: NewPatientMode?): String? =
        sequenceOf(
            model?.patientId,
            model?.id,
            model?.patientNumber,
            model?.patient_Number
        ).firstOrNull { !it.isNullOrEmpty() }

    /**
     * 根据分组键 [selectedGroupKey] 重新计算 [data] 中每个患者组的展开态。
     *
     * 分组键与 [selectedGroupKey] 相同的组展开，其余折叠。
     *
     * @param data 患者分组列表，函数就地修改其展开态。
     * @param selectedGroupKey 选中分组键；为 null 或空时全部折叠。
     */
    fun markExpanded(data: List<NewPatientMode>?, selectedGroupKey: String?) {
        // An empty key is treated like null, so every group collapses.
        val key = selectedGroupKey?.ifEmpty { null }
        // Every item is reassigned, so the previous group collapses. Example: key "p2" with groups
        // keyed p1 and p2 expands only p2.
        data?.forEach { item ->
            item.isExpanded = key != null && firstNonEmptyId(item) == key
        }
    }
}
