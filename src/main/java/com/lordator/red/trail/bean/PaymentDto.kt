package com.lordator.red.trail.bean

/**
 *描述：    发放dto
 * */
data class PaymentDto(
    var amountType: Int? = 2,//Int	0为金额、1为百分比
    var groupProportion: Double? = null,//Decimal	成组执行比例
    var inGroup: Int = 0,//Int	0 非成组的 1 成组的
    var invoice: String? = "",//收据编号
    var other: String? = "",//String	其他
    var payment: Double? = null,//decimal	付款金额
    var paymentDate: String? = "",//DateTime	付款日期
    var paymentId: Int = 0,
    var paymentNode: Int = 0,//Int	付款节点，具体参照公共枚举
    var paymentProportion: Double? = null,//Decimal	付款比例
    var paymentStatus: Int = 2,//Int	0：锁定 审核通过； 1 初始状态；2 审核中；3 审核通过
    var remark: String? = "",//String	备注
    var returnReceipt: String? = "",//String	回执编号
    var year: Double? = null,//第几年 如果是成组的
)
