/*
 * Builds the default list of AE form field definitions by deserializing a built-in JSON array with
 * Gson. The object keeps no mutable state. parseFieldConfigs takes the DEFAULT_FIELDS_JSON
 * constant and a TypeToken describing List<AeFieldConfig>, and passes both to the Gson instance
 * from GsonHelper. Every call parses the text again, so callers get new AeFieldConfig objects they
 * can fill in without changing what later calls return. The JSON is the only source of field
 * order, ids, types, flags and option lists, so any edit to it directly changes the parsed result.
 */
package ae.fenbeno

import com.lordator.red.trail.ui.ae.model.AeFieldConfig
import app.zenvira.GsonHelper
import com.google.gson.reflect.TypeToken

/**
 * As a Kotlin object this is a single instance with no fields besides a compile-time constant. The
 * constant is inlined where it is used, so declaring it below parseFieldConfigs does not create an
 * initialization-order problem.
 */
object AeFieldConfigLoader {

    /**
     * Returns the 20 entries of DEFAULT_FIELDS_JSON in array order. For example, index 0 has
     * fieldId patient_id, and index 6 is ctcae_level with five options whose optionValue runs from
     * "1" to "5". Only patient_id, patient_number and ae_name have required true and editable
     * false, and all three have fieldType 5. Option values are JSON strings, so is_continuous
     * yes/no parse as "1" and "0", not numbers, and must be compared as strings. A syntax error
     * added to the constant makes every call throw from Gson instead of returning a list.
     */
    fun parseFieldConfigs(): List<AeFieldConfig> {
        // The anonymous TypeToken subclass is needed because List<AeFieldConfig> is erased at
        // runtime. With only the raw List class, Gson would lack the element type and would fill
        // the list with generic maps rather than AeFieldConfig objects.
        return GsonHelper.getInstance().gson.fromJson(
            DEFAULT_FIELDS_JSON,
            object : TypeToken<List<AeFieldConfig>>() {}.type
        )
    }

    // Default field definitions of the AE form, parsed by parseFieldConfigs
    const val DEFAULT_FIELDS_JSON = """
        [
            {
                "fieldName":"受试者姓名",
                "fieldId":"patient_id",
                "fieldValue":"",
                "fieldType":5,
                "required":true,
                "editable":false,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"受试者编号",
                "fieldId":"patient_number",
                "fieldValue":"",
                "fieldType":5,
                "required":true,
                "editable":false,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"获知时间",
                "fieldId":"sae_notify_time",
                "fieldValue":"",
                "fieldType":2,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"事件具体描述",
                "fieldId":"remarks",
                "fieldValue":"",
                "fieldType":1,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"凭证文件",
                "fieldId":"record_file",
                "fieldValue":"",
                "fileList":[
                  
                ],
                "fieldType":3,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"AE名称",
                "fieldId":"ae_name",
                "fieldValue":"",
                "fieldType":5,
                "required":true,
                "editable":false,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"CTCAE",
                "fieldId":"ctcae_level",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"CTCAE 1级",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"CTCAE 2级",
                        "optionValue":"2"
                    },
                    {
                        "optionName":"CTCAE 3级",
                        "optionValue":"3"
                    },
                    {
                        "optionName":"CTCAE 4级",
                        "optionValue":"4"
                    },
                    {
                        "optionName":"CTCAE 5级",
                        "optionValue":"5"
                    }
                ]
            },
            {
                "fieldName":"开始时间",
                "fieldId":"start_time",
                "fieldValue":"",
                "fieldType":2,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"是否持续",
                "fieldId":"is_continuous",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"是",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"否",
                        "optionValue":"0"
                    }
                ]
            },
            {
                "fieldName":"结束时间",
                "fieldId":"end_time",
                "fieldValue":"",
                "fieldType":2,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"是否为SAE",
                "fieldId":"is_sae",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"是",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"否",
                        "optionValue":"0"
                    }
                ]
            },
            {
                "fieldName":"SAE情况",
                "fieldId":"sae_detail",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"导致死亡",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"危及生命",
                        "optionValue":"2"
                    },
                    {
                        "optionName":"需要住院或延长住院时间",
                        "optionValue":"3"
                    },
                    {
                        "optionName":"导致永久或严重的残疾/能力丧失",
                        "optionValue":"4"
                    },
                    {
                        "optionName":"先天性异常或出生缺陷",
                        "optionValue":"5"
                    },
                    {
                        "optionName":"其他",
                        "optionValue":"6"
                    }
                ]
            },
            {
                "fieldName":"死亡日期",
                "fieldId":"time_death",
                "fieldValue":"",
                "fieldType":2,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"SAE其他情况说明",
                "fieldId":"sae_detail_other",
                "fieldValue":"",
                "fieldType":1,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"事件性质",
                "fieldId":"event_property",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"预期",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"非预期",
                        "optionValue":"2"
                    },
                    {
                        "optionName":"无法判断",
                        "optionValue":"3"
                    }
                ]
            },
            {
                "fieldName":"与研究用药关系",
                "fieldId":"relation_to_study_drug",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"肯定无关",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"可能无关",
                        "optionValue":"2"
                    },
                    {
                        "optionName":"肯定有关",
                        "optionValue":"3"
                    },
                    {
                        "optionName":"可能相关",
                        "optionValue":"4"
                    },
                    {
                        "optionName":"无法判定",
                        "optionValue":"5"
                    }
                ]
            },
            {
                "fieldName":"对研究用药采取措施",
                "fieldId":"action_on_study_drug",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"不采取措施",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"剂量减少",
                        "optionValue":"2"
                    },
                    {
                        "optionName":"暂停用药",
                        "optionValue":"3"
                    },
                    {
                        "optionName":"终止用药",
                        "optionValue":"4"
                    }
                ]
            },
            {
                "fieldName":"相关治疗措施",
                "fieldId":"treatment_measures",
                "fieldValue":"",
                "fieldType":1,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[]
            },
            {
                "fieldName":"转归",
                "fieldId":"outcome",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"症状消失",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"症状持续",
                        "optionValue":"0"
                    }
                ]
            },
            {
                "fieldName":"后遗症",
                "fieldId":"sequelae",
                "fieldValue":"",
                "fieldType":4,
                "required":false,
                "editable":true,
                "warnTips":"",
                "options":[
                    {
                        "optionName":"有",
                        "optionValue":"1"
                    },
                    {
                        "optionName":"无",
                        "optionValue":"0"
                    }
                ]
            }
        ]
    """
}
