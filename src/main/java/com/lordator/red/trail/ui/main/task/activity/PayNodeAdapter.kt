/*
 * Binds each Payment in the activity's list to one editable payment-node row: text fields, labels,
 * a status radio group and two three-column photo grids. Because rows are recycled, onBind first
 * detaches the text watchers and radio listener left by the previous payment, fills every view
 * from the current one, and only then attaches fresh watchers and click listeners that write back
 * into it. Each EditText keeps its watcher in its own tag keyed by its id, so clearWatcher and
 * attachWatcher must bracket every bind in that order. Dialog, date and delete actions go to
 * listener classes holding the activity and this adapter.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.task.adapter.AgreementPhotoAdapter

class PayNodeAdapter(
    private val activity: TaskCTMSAgreementProgressActivity,
    list: List<Payment>
) : BaseRecyclerAdapter<Payment>(activity, list, R.layout.protocol_node_item_layout) {

    override fun onBind(holder: BaseRcvHolder, t: Payment, position: Int) {
        val llDelete = holder.findView(R.id.llDelete) as LinearLayout
        val llNodeSupplement = holder.findView(R.id.llNodeSupplement) as LinearLayout
        val tvNodeUnit = holder.findView(R.id.tvNodeUnit) as TextView
        val tvMoneyUnit = holder.findView(R.id.tvMoneyUnit) as TextView
        val tvPayNode = holder.findView(R.id.tvPayNode) as TextView
        val tvPayType = holder.findView(R.id.tvPayType) as TextView
        val tvPayDate = holder.findView(R.id.tvPayDate) as TextView
        val etUnitValue = holder.findView(R.id.etUnitValue) as EditText
        val etMoney = holder.findView(R.id.etMoney) as EditText
        val etRemark = holder.findView(R.id.etRemark) as EditText
        val rgPayStatus = holder.findView(R.id.rgPayStatus) as RadioGroup
        val returnRecyclerView = holder.findView(R.id.returnRecyclerView) as RecyclerView
        val invoiceRecyclerView = holder.findView(R.id.invoiceRecyclerView) as RecyclerView
        // Removing the old watchers before any setText keeps the text written below from being
        // stored into the payment this view showed before.
        clearWatcher(etUnitValue)
        clearWatcher(etMoney)
        clearWatcher(etRemark)

        // Looks up the node label by matching each dict id string against paymentNode; no match
        // sets null text.
        tvPayNode.text = activity.payNodeList.firstOrNull { dict -> dict.id == t.paymentNode.toString() }?.value

        // Only nodes 2, 3 and 5 carry a unit value; for any other node the field keeps whatever
        // text it had.
        when (t.paymentNode) {
            2 -> etUnitValue.setText(t.groupProportion?.toString() ?: "")
            3 -> etUnitValue.setText(t.year?.toString() ?: "")
            5 -> etUnitValue.setText(t.other ?: "")
        }

        // Any amountType other than 1, including null, is labelled as a proportion (比例); 1 is
        // labelled as an amount (金额).
        tvPayType.text = if (t.amountType == 1) "金额" else "比例"

        // Type 1 shows the payment with a yuan sign and type 2 the proportion with a percent sign;
        // other types leave both views unchanged.
        when (t.amountType) {
            1 -> {
                etMoney.setText(t.payment?.toString() ?: "")
                tvMoneyUnit.text = "¥"
            }

            2 -> {
                etMoney.setText(t.paymentProportion?.toString() ?: "")
                tvMoneyUnit.text = "%"
            }
        }

        tvPayDate.text = t.paymentDate ?: ""
        etRemark.setText(t.remark ?: "")
        // The listener is removed before check so that restoring the stored state does not fire
        // the handler set below and rewrite paymentStatus.
        rgPayStatus.setOnCheckedChangeListener(null)
        // Status 2 selects the waiting button; every other value, including null, selects the paid
        // one.
        rgPayStatus.check(if (t.paymentStatus == 2) R.id.rbWaitPay else R.id.rbAlreadyPay)
        activity.callUpdateNodeSupplement(t.paymentNode, llNodeSupplement, etUnitValue, tvNodeUnit, t)

        tvPayNode.setOnClickListener(
            PayNodeTypeClickListener(
                tvPayNode, 300,
                activity,
                t,
                llNodeSupplement,
                etUnitValue,
                tvNodeUnit,
                this
            )
        )
        attachWatcher(etUnitValue, PayNodeValueWatcher(t))
        attachWatcher(etMoney, PayAmountWatcher(t))
        attachWatcher(etRemark, PayRemarkWatcher(t))
        tvPayType.setOnClickListener(
            PayAmountTypeClickListener(
                tvPayType,
                300,
                activity,
                t,
                etMoney,
                this,
                position
            )
        )
        tvPayDate.setOnClickListener(
            PayDetailClickListener(tvPayDate,  300, activity, t)
        )
        // Selecting paid stores 3 and waiting stores 2, so a status that was neither changes only
        // when the user changes the selection.
        rgPayStatus.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbAlreadyPay -> t.paymentStatus = 3
                R.id.rbWaitPay -> t.paymentStatus = 2
            }
        }
        // The delete listener receives the adapter position from this bind.
        llDelete.setOnClickListener(PayRemoveClickListener(llDelete, 300, activity , position, this))

        // A new photo adapter is created on every bind and fed this payment's returnFileList, so
        // each row's grid shows only its own files.
        val returnAdapter = AgreementPhotoAdapter()
        returnRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        returnRecyclerView.adapter = returnAdapter
        returnAdapter.setData(t.returnFileList)
        returnAdapter.setItemClickListener(
            AgreementPhotoActionListener(
                activity,
                position,
                returnAdapter,
                t
            )
        )

        val invoiceAdapter = AgreementPhotoAdapter()
        invoiceRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        invoiceRecyclerView.adapter = invoiceAdapter
        invoiceAdapter.setData(t.invoiceFileList)
        // Invoice photos use PhotoActionListener, which stores tag kind 2 on the activity before
        // requesting storage permissions and deletes photos from this adapter's list.
        invoiceAdapter.setItemClickListener(
            PhotoActionListener(
                activity,
                position,
                invoiceAdapter,
                t
            )
        )
    }

    /**
     * Detaches the watcher recorded in the tag keyed by this view's id, if any, and clears the
     * tag; a missing or non-watcher tag is ignored.
     */
    private fun clearWatcher(editText: EditText) {
        (editText.getTag(editText.id) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.setTag(editText.id, null)
    }

    /**
     * Adds the watcher and records it under the same key clearWatcher reads, so the next bind can
     * detach it.
     */
    private fun attachWatcher(editText: EditText, watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
        editText.setTag(editText.id, watcher)
    }
}
