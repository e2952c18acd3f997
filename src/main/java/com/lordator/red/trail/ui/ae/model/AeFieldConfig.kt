package com.lordator.red.trail.ui.ae.model

/**
 * fieldValue, fileList and isVisible are var, so they can be changed after construction. Because
 * this is a data class, such changes also change equals and hashCode.
 */
data class AeFieldConfig(
    val fieldName: String,                        // 字段名称
    val fieldId: String,                          // 字段id
    var fieldValue: String?,                       // 字段值  选中的文本/ 控件的值
    val fieldType: Int,                           // 字段类型
    val required: Boolean,                        // 是否必填
    val editable: Boolean,                        // 是否可编辑
    val warnTips: String?,                      // 提示语句
    val options: List<Option>?,                  // 下拉选项  下拉框单选
    var fileList: List<AeFileItem>? = null,     // 选中已上传的图片/附件
    var isVisible: Boolean = true   // 是否显示，默认显示
)
