/*
 * Shows a fixed list of reasons why a patient visit was missed, lets the user pick one and, for
 * the last entry, type their own text, then reports the choice to the server and returns RESULT_OK
 * to the caller. start packs three ids into the intent, initIntent reads them back, and init binds
 * the views, builds the list adapter and then fills it. After that, text edits and item clicks
 * both refresh the commit card's color. A commit click runs the checks again, sends the request
 * and finishes the screen on success.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback
import app.callback2.singleClick

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.LossUpBean
import com.lordator.red.trail.databinding.ActivityLossBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.visit.adapter.LossUpAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class LossActivity : BaseActivity(), BaseRecAdapter.ItemClickListener {
    companion object Launcher {
        const val EXTRA_VISIT_ID = "visit_id"
        const val EXTRA_PATIENT_ID = "patient_id"
        const val EXTRA_DATA_ID = "data_id"
        /**
         * Launches for a result, so the caller gets RESULT_OK in onActivityResult only after a
         * successful submit; any of the ids may be null and is passed through unchanged.
         */
        fun start(
            context: Activity,
            visitId: String?,
            patientId: String?,
            dataId: String?,
            requestCode: Int
        ) {
            val mIntent = Intent(context, LossActivity::class.java)
                .putExtra(EXTRA_VISIT_ID, visitId)
                .putExtra(EXTRA_PATIENT_ID, patientId)
                .putExtra(EXTRA_DATA_ID, dataId)
            (context).startActivityForResult(mIntent, requestCode)
        }
    }

    private lateinit var binding: ActivityLossBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Filled by initIntent; a missing extra leaves the id null, and it is sent to reportLossVisit
     * as null.
     */
    var visitId: String? = null
    var patientId: String? = null
    var dataId: String? = null
    var adapter: LossUpAdapter? = null

    /**
     * Each of these getters reads through a lateinit binding, so touching one before bindView has
     * run throws UninitializedPropertyAccessException.
     */
    private val toolbar: Toolbar get() = headBinding.toolbar
    private val tv_title: TextView get() = headBinding.tvTitle
    private val cardCommit: CardView get() = binding.cardCommit
    private val followInput: EditText get() = binding.etFollow
    private val otherContainer: LinearLayout get() = binding.llOther
    private val dataRecycler: RecyclerView get() = binding.recData
    private val inputNumberView: TextView get() = binding.tvInputNumber
    private val tipsTitleView: TextView get() = binding.tvTipsTitle

    /**
     * Expects the layout from getLayoutId to already be the first child of the content frame; each
     * !! throws if the view or the toolbar is missing. The header binding is rooted at the
     * toolbar's parent, not at the toolbar itself.
     */
    private fun bindView() {
        val view = this.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityLossBinding.bind(view)

        val headView = view.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(headView)
    }

    override fun getLayoutId(): Int = R.layout.activity_loss

    override fun init() {
        this.bindView()
        // setupViews must run before setupReasonList, because setupRecycler creates the adapter;
        // with the order swapped, adapter?.setData would silently do nothing.
        setupViews()
        setupReasonList()
    }

    override fun initIntent() {
        intent.let {
            visitId = it.getStringExtra(EXTRA_VISIT_ID)
            patientId = it.getStringExtra(EXTRA_PATIENT_ID)
            dataId = it.getStringExtra(EXTRA_DATA_ID)
        }
    }

    override fun initEvent() {
        followInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateInputCount()
                updateCommitButtonState()
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) = Unit
        })
        // Repeated clicks within 300 ms are ignored
        cardCommit.singleClick(300L) {
            // The locked-project check comes first, so its toast wins even when no reason is
            // selected.
            if (Utils.isRejectEdit()) {
                ToastUtils.showToast("该项目已完结，不可编辑")
                return@singleClick
            }
            if (adapter?.getSelectedBean() == null) {
                ToastUtils.showToast("请选择缺失原因")
                return@singleClick
            }
            submitFollow()
        }
    }

    override fun onItemClick(position: Int) {
        // The selection is toggled before the refreshes so that both of them read the new state.
        adapter?.toggleSelect(position)
        updateOtherVisibility()
        updateCommitButtonState()
    }

    private fun setupViews() {
        setupToolbar()
        setupRecycler()
        updateInputCount()
        updateCommitButtonState()
        updateOtherVisibility()
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        tv_title.text = getString(R.string.follow_title)
    }

    private fun setupReasonList() {
        val data = ArrayList<LossUpBean>()
        data.add(LossUpBean("未联系到患者", false))
        data.add(LossUpBean("患者确认本次访视未访", false))
        data.add(LossUpBean("结束治疗", false))
        data.add(LossUpBean("中止治疗", false))
        // Only this last entry passes true, and it is the entry that makes the free-text block and
        // the typed-text rules apply.
        data.add(LossUpBean("其他", true))
        adapter?.setData(data)

        // A missing config counts as 0, so the hint title stays hidden.
        val isMust = Constants.Config.config?.LFReasonMust ?: 0
        if (isMust == 1) {
            tipsTitleView.visibility = View.VISIBLE
        } else {
            tipsTitleView.visibility = View.GONE
        }
    }

    private fun setupRecycler() {
        dataRecycler.layoutManager = LinearLayoutManager(this)
        dataRecycler.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#EEEFF3"))
                .size(Utils.dip2px(1f))
                .build()
        )
        adapter = LossUpAdapter()
        adapter?.setItemClickListenerNonNull(this)
        dataRecycler.adapter = adapter
    }

    private fun updateOtherVisibility() {
        if (adapter?.isOtherSelected == true) {
            otherContainer.visibility = View.VISIBLE
        } else {
            otherContainer.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateInputCount() {
        // Counts the trimmed text, so leading and trailing spaces are not counted. Trimmed length
        // 42 shows "42", while 150 shows "100" because the display is capped there.
        val text = followInput.text.toString().trim()
        if (text.isEmpty()) {
            inputNumberView.text = "0"
            inputNumberView.setTextColor(Color.parseColor("#ffb7b7b7"))
        } else if (text.length < 100) {
            inputNumberView.text = text.length.toString()
            inputNumberView.setTextColor(Color.parseColor("#353535"))
        } else {
            inputNumberView.text = "100"
            inputNumberView.setTextColor(Color.parseColor("#353535"))
        }
    }

    /**
     * Only the card's color changes here, and clicks still reach the handler in initEvent. With
     * LFReasonMust == 1, no selection greys the card; otherwise an empty selection is still shown
     * as active.
     */
    private fun updateCommitButtonState() {
        val selected = adapter?.getSelectedBean()
        val follow = followInput.text.toString().trim()
        // A null config gives null here, which fails == 1 and so takes the relaxed branch, the
        // same result as the ?: 0 in setupReasonList.
        val isMust = Constants.Config.config?.LFReasonMust
        if (isMust == 1) {
            // && binds tighter than ||, so this reads as: nothing selected, or the free-text entry
            // selected with empty text.
            if (selected == null || selected?.isOther == true && follow.isEmpty()) {
                cardCommit.setCardBackgroundColor(Color.parseColor("#ffb7b7b7"))
                return
            }
        } else {
            if (selected?.isOther == true && follow.isEmpty()) {
                cardCommit.setCardBackgroundColor(Color.parseColor("#ffb7b7b7"))
                return
            }
        }
        cardCommit.setCardBackgroundColor(Color.parseColor("#ff06c1ae"))
    }

    /**
     * Repeats the checks from updateCommitButtonState, so a tap on a grey card sends nothing.
     */
    private fun submitFollow() {
        val selected = adapter?.getSelectedBean()
        val follow = followInput.text.toString().trim()
        val isMust = Constants.Config.config?.LFReasonMust
        if (isMust == 1) {
            if (selected == null || selected?.isOther == true && follow.isEmpty()) {
                return
            }
        } else {
            if (selected?.isOther == true && follow.isEmpty()) {
                return
            }
        }
        // The free-text entry sends the typed text, any other entry sends its own content, and no
        // selection sends an empty string.
        val reason = when {
            selected == null -> ""
            selected.isOther -> follow
            else -> selected.content
        }
        showDialogLoad()
        // The request also carries the current user id and project id from Constants; either one
        // can be null if that holder or its field is null.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().reportLossVisit(
                visitId, patientId, dataId, Constants.UserCommon?.userInfo?.userId, Constants.UserCommon?.projectBean?.id, reason
            ), object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(getString(R.string.commit_successful))
                    setResult(RESULT_OK)
                    finish()
                }

                // Hands the subscription to the base class through addDisposables.
                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }

                // The loading dialog is dismissed and the server message is shown, but the screen
                // stays open so the user can retry.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

            })
    }
}
