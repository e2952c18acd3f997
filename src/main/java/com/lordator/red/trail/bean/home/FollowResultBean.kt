/*
 * Wraps a payload of caller-chosen type T plus a tooltip string.
 */
package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 随访宝请求返回的实体类
 */
class FollowResultBean<T> : BaseBean() {
    /**
     * 返回结果集合
     */
    var resultData: T? = null
    var tooltip: String? = null

}
