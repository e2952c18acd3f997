/*
 * Returns the activity's own ViewModelStore whenever it is invoked, so ViewModels resolve scoped
 * to that activity.
 */
package com.lordator.red.trail.ui.visit.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class VisitActivityStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
