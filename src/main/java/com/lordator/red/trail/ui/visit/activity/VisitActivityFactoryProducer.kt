/*
 * Each time it is invoked, it returns the activity's default ViewModel factory, wrapped as a
 * function-typed provider.
 */
package com.lordator.red.trail.ui.visit.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class VisitActivityFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
