/*
 * Stores the date string picked in the activity's date dialog on one payment, without redrawing
 * its row.
 */
package com.lordator.red.trail.ui.main.task.activity

import com.lordator.red.trail.bean.Payment

class PaymentDateListener(
    private val payment: Payment
) : TaskCTMSAgreementProgressActivity.DateSelectListener {
    override fun onDateSelected(date: String) {
        payment.paymentDate = date
    }
}
