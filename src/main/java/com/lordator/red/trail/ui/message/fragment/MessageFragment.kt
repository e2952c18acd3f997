/*
 * Shows a paged list of one type of message and sends each tap to a screen chosen by the message's
 * infoType. newInstance stores the type in the arguments, initData reads it back, and loadData
 * maps it to the request's type string. onStart refreshes the list every time the fragment starts.
 * Tapping an unread message also sends a read mark whose result is ignored. For infoType 9 the
 * patient is looked up by number before patient details opens and the host activity finishes.
 */
package com.lordator.red.trail.ui.message.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.bean.message.MessageEntity
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.message.activity.MessageDetailsActivity
import com.lordator.red.trail.ui.message.activity.MessageTabActivity
import com.lordator.red.trail.ui.message.adapter.MessageAdapter
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.Constants.UserCommon

class MessageFragment : BaseRecFragment<MessageEntity>() {
    /**
     * Stays 0 when no argument was set. Any value other than 1 or 2 sends an empty type filter.
     */
    private var messageType: Int = 0

    companion object {
        fun newInstance(type: Int): MessageFragment {
            val bundle = Bundle()
            bundle.putInt("messageType", type)
            val fragment = MessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        arguments?.let {
            messageType = it.getInt("messageType")
        }
    }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(context)

    override fun createAdapter(): MessageAdapter = MessageAdapter()

    override fun onItemClick(position: Int) {
        // A null item ends the tap with no request and no navigation.
        val entity = getItem(position) ?: return
        if (entity.isRead == 0) {
            // The read request goes out before navigating and its result is ignored. The entity's
            // isRead and the row's marker stay unchanged until the list loads again.
            markMessageRead(entity.id)
        }
        // infoType 8 opens the tab list with a fixed title, and 9 resolves a patient first. Every
        // other value opens the details screen with the message's own fields.
        when (entity.infoType) {
            8 -> {
                MessageTabActivity.start(this, "\u9700\u968f\u8bbf\u53d7\u8bd5\u8005\u660e\u7ec6")
            }
            9 -> {
                val data = entity.data
                // data may be null, in which case the search runs with a null patient number.
                openPatientByNumber(data?.patientNumber)
            }
            else -> MessageDetailsActivity.start(requireContext(), entity.title, entity.content, entity.sendTime, entity.id, entity.isRead, entity.pushStyleDec)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so read marks sent while another screen was on top show up when
        // the user returns.
        refresh()
    }

    override fun loadData() {
        // Example: messageType 1 sends "1", 2 sends "0", and 0 or any other value sends an empty
        // string.
        val type = when (messageType) {
            1 -> "1"
            2 -> "0"
            else -> ""
        }

        // Requests the current page with 10 items per page.
        PatientMode.getInstance().loadBase(
                ApiClientHolder.apiService.getMessageList(UserCommon.userInfo?.userId, UserCommon.projectBean?.id, type, page, 10), object : ResponseCallback<List<MessageEntity>> {
            override fun subDis(dis: Disposable?) {
                addDisposables(dis)
            }

            override fun fail(message: String?) {
                // On failure nothing is added, and the list falls back to its empty-state
                // handling.
                updateEmptyState()
            }

            override fun success(data: List<MessageEntity>?) {
                // The list is passed on as received, including null.
                addData(data)
            }
        })
    }

    private fun openPatientByNumber(patientNumber: String?) {
        // Searches with only the patient number filled in, on page 1 with 10 results, and uses the
        // first match.
        PatientMode.getInstance().loadBase(
                ApiClientHolder.apiService.getPatientList(
                        UserCommon.userInfo?.userId,
                        UserCommon.projectBean?.id,
                        patientNumber,
                        "",
                        "",
                        "",
                        "",
                        1,
                        10,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                ),
                object : ResponseCallback<List<HomePatientBean>> {
                    override fun subDis(dis: Disposable?) {
                        addDisposables(dis)
                    }

                    override fun fail(msg: String?) {
                        // A failed lookup reuses the message list's empty-state update and does
                        // not navigate.
                        updateEmptyState()
                    }

                    override fun success(data: List<HomePatientBean>?) {
                        // A null or empty list ends here without navigating.
                        val patient = data?.firstOrNull() ?: return
                        PatientDetailsActivity.start(
                                context,
                                patient.sex,
                                patient.ageDes,
                                patient.patientName,
                                patient.mobile,
                                patient.phone,
                                patient.nextVisitTime,
                                patient.patientId,
                                buildPatientKey(patient),
                                patient.patientNumber
                        )
                        // Posted after starting patient details, so a subscriber to
                        // SCROLL_TO_PATIENT can react. The host activity is then finished.
                        EventBus.getDefault().post(EventBusBean(Constants.EventConstants.SCROLL_TO_PATIENT))
                        // If the fragment is already detached, activity is null and nothing is
                        // finished.
                        activity?.finish()
                    }
                }
        )
    }

    /**
     * Joins hosId, deptId and doctorId with commas, stopping at the first null or empty one of
     * deptId and doctorId, then strips one trailing comma. Example: hosId H1, deptId D2 and an
     * empty doctorId build "H1,D2," and return "H1,D2". An empty deptId returns "H1". The comma
     * after hosId is always appended, so the last-character check never runs on an empty builder.
     */
    private fun buildPatientKey(patient: HomePatientBean): String {
        val builder = StringBuilder()
        builder.append(patient.hosId).append(",")
        if (!patient.deptId.isNullOrEmpty()) {
            builder.append(patient.deptId).append(",")
            if (!patient.doctorId.isNullOrEmpty()) {
                builder.append(patient.doctorId)
            }
        }
        val last = builder.substring(builder.length - 1, builder.length)
        return if (last == ",") {
            builder.substring(0, builder.length - 1)
        } else {
            builder.toString()
        }
    }

    /**
     * Both callbacks are empty, so a failed mark is dropped without notice. Only the subscription
     * is tracked, through addDisposables.
     */
    private fun markMessageRead(messageId: String?) {
        PatientMode.getInstance().loadBase(
                ApiClientHolder.apiService.setMessageRead(
                        messageId,
                        UserCommon.userInfo?.userId,
                        UserCommon.projectBean?.id
                ),
                object : ResponseCallback<Any?> {
                    override fun subDis(dis: Disposable?) {
                        addDisposables(dis)
                    }

                    override fun fail(message: String?) {
                    }

                    override fun success(data: Any?) {
                    }
                }
        )
    }
}
