/*
 * Predicate that matches module options sharing the reference module's id, so equality is by id
 * rather than object identity.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import com.lordator.red.trail.bean.ModuleOptionItem

internal class ModuleIdFilter(private val module: ModuleOptionItem) : (ModuleOptionItem) -> Boolean {
    override fun invoke(option: ModuleOptionItem): Boolean {
        return option.moduleId == module.moduleId
    }
}
