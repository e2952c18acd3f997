package app.columnjson

import app.validate.ColumnValueHelper
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.SaveDataJson
import com.lordator.red.trail.bean.patient.ConfigChildEntity
import com.lordator.red.trail.bean.task.QuestionMode

/**
 * 把一次问题/修改提交的列值转成模块的数据 JSON（[SaveDataJson]），访视和模块取自 [QuestionMode]。
 */
object ColumnJsonMapper {

    val instance: ColumnJsonMapper get() = this

    /**
     * Same shape as a module save: the question's visit and module ids and names stand in for the
     * module configuration, and the values go through [ColumnValueHelper.buildSaveDataJson].
     */
    fun toColumnJson(columnValueList: List<ColumnValue>, questionMode: QuestionMode): SaveDataJson {
        val configChild = ConfigChildEntity().apply {
            visitId = questionMode.visitId
            visitName = questionMode.visitName
            moduleId = questionMode.moduleId
            moduleName = questionMode.moduleName
        }
        return ColumnValueHelper.instance.buildSaveDataJson(columnValueList.toMutableList(), configChild)
    }
}
