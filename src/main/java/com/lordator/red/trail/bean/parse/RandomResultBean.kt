package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 *  Describe： 解析客户端随机填充数据
 */
class RandomResultBean:BaseBean(){
    var RandField :List<RandField>?= null
    /**
     * ShowBtn defaults to 0 when the value is not supplied.
     */
    var ShowBtn = 0
    var FieldValue :String?= null
    //触发需要随机填充参数的关联字段，客户端处理好返回给服务端
    var ResultData :List<String>?= null
}
