/*
 * Has no state of its own and only supplies the activity's BaseViewModel.
 */
package com.lordator.red.trail.ui.patient.pdf

import com.lordator.red.trail.mvvm.base.BaseViewModel

class QuickPdfSelectViewModel : BaseViewModel()
