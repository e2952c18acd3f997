/*
 * Extends BaseBean with an isChecked selection flag that starts false.
 */
package com.lordator.red.trail.bean.base

/**
 * BaseSearchBean
 */

abstract class BaseSearchBean : BaseBean() {
    var isChecked = false
}
