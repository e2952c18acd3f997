/*
 * Shows one question's column details with a pager of tabs under it. start() packs the question
 * and options into the intent; initIntent() reads them back into fields with the same defaults.
 * init() then binds the views, sets up the toolbar and an empty pager, and afterwards fills the
 * question info and the tab fragments. The steps must run in this order: binding is used
 * everywhere, and the adapter has to exist before the fragments are handed to it. The question
 * type decides between a history-only pager and an operate-plus-history pager.
 */
package com.lordator.red.trail.ui.submit.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.databinding.ActivityFieldCraQcQuesListBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.utils.Utils
import app.form.FormFieldHelper
import app.submit.FieldFragmentFactory

class FieldCraQCListActivity : BaseActivity() {

    private lateinit var binding: ActivityFieldCraQcQuesListBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    private var questionMode: QuestionMode? = null
    private var questionType: Int = 0
    private var showRightTitle: Boolean = true
    private var ocrSupplier: Int = 0

    private var pagerAdapter: BasePagerFgAdapter? = null

    companion object {
        const val EXTRA_QUESTION_MODE = "question_mode"
        const val EXTRA_QUESTION_TYPE = "question_type"
        const val EXTRA_QUESTION_RIGHT_TITLE = "question_right_title"
        const val EXTRA_OCR_SUPPLIER = "ocr_supplier"

        const val EXTRA_STATUS = "status"

        /**
         * @param questionType 1：历史 0：操作栏
         */
        fun start(
            activity: Activity?,
            questionMode: QuestionMode,
            questionType: Int,
            showRightTitle: Boolean,
            ocrSupplier: Int,
            requestCode: Int
        ) {
            // With a null activity nothing is started and no error is raised.
            if (activity == null) {
                return
            }

            val intent = Intent(activity, FieldCraQCListActivity::class.java)
                .putExtra(EXTRA_QUESTION_MODE, questionMode)
                .putExtra(EXTRA_QUESTION_TYPE, questionType)
                .putExtra(EXTRA_QUESTION_RIGHT_TITLE, showRightTitle)
                .putExtra(EXTRA_OCR_SUPPLIER, ocrSupplier)
            // The caller gets the outcome back through its own result callback, matched by
            // requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_cra_qc_ques_list;
    }

    private fun bindView() {
        // The first child of the content frame is the root inflated from getLayoutId(); the !!
        // throws if the content frame is missing.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityFieldCraQcQuesListBinding.bind(rootView)

        // The header binding is built on the toolbar's parent, so the layout must place the
        // toolbar directly inside the header view.
        val headView = rootView.findViewById<View>(R.id.toolbar)!!.parent as View

        headBinding = LayoutHeadViewBinding.bind(headView)
    }

    override fun init() {
        initViews()
        setupContent()
    }

    override fun initIntent() {
        // The cast is nullable, so a missing extra leaves questionMode null and fillQuestionInfo()
        // fills nothing.
        questionMode = (intent.getSerializableExtra(EXTRA_QUESTION_MODE) as QuestionMode?)
        questionType = (intent.getIntExtra(EXTRA_QUESTION_TYPE, 0))
        showRightTitle = (intent.getBooleanExtra(EXTRA_QUESTION_RIGHT_TITLE, true))
        ocrSupplier = (intent.getIntExtra(EXTRA_OCR_SUPPLIER, 0))
    }

    private fun fillQuestionInfo() {
        val data = questionMode ?: return

        if (!data.columnName.isEmpty()) {
            binding.tvTitleTwo.text = data.columnName
        }

        // A non-empty image value takes priority, so the text value is hidden and never filled in
        // that case.
        val columnValueImg = questionMode?.columnValueImg
        if (!columnValueImg.isNullOrEmpty()) {
            binding.llImgValue.visibility = View.VISIBLE
            binding.tvValue.visibility = View.GONE
            showImages(columnValueImg)
        } else {
            // The text is the raw value, then a space and the unit through the unit format string
            // when a unit exists; a value of 12 with unit kg gives 12, a space, then the formatted
            // kg.
            val contents = StringBuffer()
            contents.append(data.columnValue)
            val unit = data.columnUnit
            if (!unit.isNullOrEmpty()) {
                contents.append(" ")
                val formatStr = getString(R.string.unit_content_str)
                contents.append(String.format(formatStr, unit))
            }

            val unitValue = FormFieldHelper.formatDisplayValueNoColumn(contents.toString())

            binding.tvValue.text = unitValue
            binding.tvValue.visibility = View.VISIBLE
            binding.llImgValue.visibility = View.GONE
        }

        // Status 3 shows the second detail block with date and description, and status 2 shows the
        // first block, which also has the type. Any other status hides both blocks. The two shown
        // branches do not hide the other block.
        if (data.columnStatus == 3) {
            binding.llZyxqContent2.visibility = View.VISIBLE
            val createDate = data.createDate
            if (!createDate.isNullOrEmpty()) {
                binding.tvZyrqValueXq2.text = (data.createDate)
            }
            val questionDesc = data.questionDesc
            if (!questionDesc.isNullOrEmpty()) {
                binding.tvZymsValue2.text = (data.questionDesc)
            }
        } else if (data.columnStatus == 2) {
            binding.llZyxqContent.visibility = View.VISIBLE
            val createDate = data.createDate
            if (!createDate.isNullOrEmpty()) {
                binding.tvZyrqValueXq.text = data.createDate
            }
            val questionTypeStr = data.questionTypeStr
            if (!questionTypeStr.isNullOrEmpty()) {
                binding.tvZylxValue.text = data.questionTypeStr
            }
            val questionDesc = data.questionDesc
            if (!questionDesc.isNullOrEmpty()) {
                binding.tvZymsValue.text = data.questionDesc
            }
        } else {
            binding.llZyxqContent.visibility = View.GONE
            binding.llZyxqContent2.visibility = View.GONE
        }
    }

    private fun showImages(valueImg: String) {
        binding.llImgValue.removeAllViews()
        // A value with no comma is added as one image. With a comma, "a,b,c,d" adds a, b and c.
        // Empty pieces from a trailing comma are still passed to addImage.
        if (valueImg.contains(",")) {
            // Only the first three images are shown
            valueImg.split(",").forEachIndexed { index, img ->
                if (index <= 2) {
                    Utils.addImage(this, binding.llImgValue, img)
                }
            }
        } else {
            Utils.addImage(this, binding.llImgValue, valueImg)
        }
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The built-in title is cleared so that only tvTitle, set below from the column name,
        // shows a heading.
        headBinding.toolbar.title = ""

        setSupportActionBar(headBinding.toolbar)

        headBinding.toolbar.setNavigationOnClickListener { finish() }

        val columnName = questionMode?.columnName
        if (!columnName.isNullOrEmpty()) {
            headBinding.tvTitle.text = columnName
        }
    }

    private fun initViews() {
        bindView()
        setupToolbar()
        // The adapter is created here so that it exists when setupFragments() runs; if it were
        // null, the safe call there would skip and leave the pager empty.
        setupViewPager()

        StringBuilder().append("type1:").append(questionType)
        // The history hint text shows only when the screen was opened for history (type 1).
        binding.tvHistoryText.visibility = if (questionType == 1) View.VISIBLE else View.GONE
    }

    private fun setupContent() {
        fillQuestionInfo()
        setupFragments()
    }

    private fun setupViewPager() {
        pagerAdapter = BasePagerFgAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.tab.setupWithViewPager(binding.pager)
    }

    private fun setupFragments() {
        val fragments = arrayListOf<BaseFragment>()
        val titles = arrayListOf<String>()

        // Type 1 builds a single history tab. Any other value builds operate then history, with
        // the titles added in the same order as the fragments.
        if (questionType == 1) {
            titles.add(getString(R.string.history))
            fragments.add(
                FieldFragmentFactory.newHistoryFragment(questionMode)
            )
        } else {
            titles.add(getString(R.string.operate))
            titles.add(getString(R.string.history))
            fragments.add(
                FieldFragmentFactory.newCraQcFragment(questionMode, ocrSupplier)
            )
            fragments.add(
                FieldFragmentFactory.newHistoryFragment(questionMode)
            )
        }

        // Titles and fragments are matched by position, so both lists must keep the same length
        // and order.
        pagerAdapter?.setFragmentsAndTitles(fragments, titles);
    }
}
