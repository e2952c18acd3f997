/*
 * Paged list of patients fetched with getWeekPatientList for the current project and user, shown
 * through MessageTabAdapter. BaseRecActivity supplies the page number and the list plumbing. On
 * success, loadData passes the result's data to showData; on failure, it calls onDataLoadFinished.
 * The header text comes from the "titleStr" extra that start writes. Tapping a row opens
 * VisitNumberActivity when the project's type is 6, and PatientDetailsActivity otherwise.
 */
package com.lordator.red.trail.ui.message.activity

import io.reactivex.disposables.Disposable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.callback2.ResponseCallback

import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.message.MessageTabModel
import com.lordator.red.trail.bean.message.MessageTabResultModel
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.message.adapter.MessageTabAdapter
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants

class MessageTabActivity : BaseRecActivity<MessageTabModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_message_tab
    }

    /**
     * Requests the base class's current page, with the page size fixed at 10.
     */
    override fun loadData() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getWeekPatientList(
                Constants.UserCommon.projectBean?.id,
                Constants.UserCommon.userInfo?.userId, page, 10
            ), object : ResponseCallback<MessageTabResultModel?> {

                override fun success(data: MessageTabResultModel?) {
                    // A null result passes null on to showData.
                    showData(data?.data)
                }

                override fun fail(message: String?) {
                    onDataLoadFinished()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): MessageTabAdapter {
        return MessageTabAdapter()
    }

    override fun onListItemClick(position: Int) {
        // The click is ignored when getItem returns null for this position.
        val item = getItem(position) ?: return
        // When projectBean is null, the comparison is false, so the click goes to
        // PatientDetailsActivity.
        if (Constants.UserCommon.projectBean?.projectType == 6) {
            VisitNumberActivity.start(this, false, item.patientId, item.patientName,
                item.mobile, item.sex, item.age, item.patientNumber, item.hosId)
        } else {
            PatientDetailsActivity.start(
                this,
                item.sex, item.age,
                item.patientName, item.mobile,
                null, item.nextVisitTime, item.patientId, item.hosId, item.patientNumber
            )
        }
    }

    override fun getHeadDesc(): String? {
        // The key must match the one used in start. A null intent gives a null description.
        return intent?.getStringExtra("titleStr")
    }

    companion object {
        fun start(fragment: Fragment, title: String?) {
            val pairs = arrayOf<Pair<String, Any?>>("titleStr" to title)
            // requireContext throws if the fragment is not attached to a context.
            AnkoInternals.internalStartActivity(fragment.requireContext(), MessageTabActivity::class.java, pairs)
        }
    }

}
