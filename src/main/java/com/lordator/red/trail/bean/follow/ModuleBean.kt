/*
 * Pairs a module id with its name, both as nullable strings.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class ModuleBean : BaseBean() {
    var moduleId: String? = null
    var moduleName: String? = null
}
