/*
 * Shows one CRA question with its value, status details and a tabbed pager of monitor and history
 * fragments. The caller passes a QuestionMode, a type and an OCR supplier as extras through start,
 * and init relies on initIntent having read them already. init binds the views and sets up the
 * toolbar, tips and pager, then fills the value, the status block and the tab fragments. Type 1
 * shows the history text and a single history tab; any other type shows a monitor tab followed by
 * a history tab.
 */
package com.lordator.red.trail.ui.submit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.form.FormFieldHelper
import app.submit.FieldFragmentFactory
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.databinding.ActivityFieldCraQuesListBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.utils.Utils
import com.bumptech.glide.Glide

/**
 * CRA问题清单页面
 *
 */
class FieldCraQuesListActivity : BaseActivity() {

    private lateinit var binding: ActivityFieldCraQuesListBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Stays null when the extra is missing; title, tips, value and status are then skipped, and
     * the fragments receive null.
     */
    private var questionMode: QuestionMode? = null
    private var questionType: Int = 0
    private var pagerAdapter: BasePagerFgAdapter? = null
    private var showRightTitle: Boolean = true
    /**
     * Only the monitor fragment receives this value; the history fragment does not.
     */
    private var ocrSupplier = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_field_cra_ques_list
    }

    /**
     * Binds to the first child of the content frame, so the layout must already be set. The header
     * binding uses the toolbar's parent, so a layout without R.id.toolbar makes the !! throw.
     */
    fun bindView() {
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityFieldCraQuesListBinding.bind(root)
        val headParent = root.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(headParent)

    }

    /**
     * initViews must come first: it binds the views and creates pagerAdapter, and both
     * bindQuestionInfo and fillPagerFragments use them.
     */
    override fun init() {
        initViews()
        initContent()
    }

    override fun initIntent() {
        intent.getSerializableExtra(EXTRA_QUESTION_MODE)?.let {
            questionMode = it as QuestionMode
        }
        // The default of 0 gives the two-tab layout.
        questionType = intent.getIntExtra(EXTRA_QUESTION_TYPE, 0)
        showRightTitle = intent.getBooleanExtra(EXTRA_QUESTION_RIGHT_TITLE, true)
        ocrSupplier = intent.getIntExtra(EXTRA_OCR_SUPPLIER, 0)
    }

    private fun initViews() {
        // Must run before anything else here, because touching the lateinit bindings any earlier
        // throws UninitializedPropertyAccessException.
        bindView()
        setupToolbar()
        setupViewPager()

        binding.tvHistoryText.visibility = if (questionType == 1) View.VISIBLE else View.GONE
        questionMode?.questionTips?.let {
            binding.llTipsContainer.visibility = View.VISIBLE
            Glide.with(this).load(it.icon).into(binding.ivTips)
            binding.tvTips.text = it.desc
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse,
            // so both colour values must be valid.
            binding.tvTips.setTextColor(Color.parseColor(it.textColor))
            binding.llTipsContainer.setBackgroundColor(Color.parseColor(it.bgColor))
        }
    }


    private fun setupViewPager() {
        pagerAdapter = BasePagerFgAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        // TabLayout builds its tabs from the pager's adapter and rebuilds them when the adapter's
        // data changes, so the later setFragmentsAndTitles call fills them.
        binding.tab.setupWithViewPager(binding.pager)
    }

    private fun initContent() {
        bindQuestionInfo()
        fillPagerFragments()
    }
    private fun fillPagerFragments(){
        val fragments = mutableListOf<BaseFragment>()
        val titles = mutableListOf<String>()
        // titles and fragments are kept index-aligned. Type 1 gives [history]; any other value
        // gives [monitor, history], with monitor at index 0.
        if (questionType == 1) {
            titles.add(getString(R.string.history))
            fragments.add(FieldFragmentFactory.newHistoryFragment(questionMode))
        } else {
            titles.add(getString(R.string.monitor))
            titles.add(getString(R.string.history))
            fragments.add(FieldFragmentFactory.newCraQuesFragment(questionMode,ocrSupplier))
            fragments.add(FieldFragmentFactory.newHistoryFragment(questionMode))
        }
        pagerAdapter?.setFragmentsAndTitles(fragments, titles)
    }
    private fun bindQuestionInfo() {
        questionMode?.let { question ->
            // 问题来源
            if (question.columnName.isNotEmpty()) {
                binding.tvTitleTwo.text = question.columnName
            }

            // 问题值
            val img = question.columnValueImg
            // An image value takes precedence, and the text value is hidden. Otherwise the value
            // and its unit are shown as text.
            if (!img.isNullOrEmpty()) {
                binding.llImgValue.visibility = View.VISIBLE
                binding.tvValue.visibility = View.GONE

                showImages(img)
            } else {
                // Example: a value of "120" with an empty unit gives "120". A non-empty unit
                // appends a space and unit_content_str formatted with that unit. The result then
                // goes through formatDisplayValueNoColumn.
                val valueBuilder = StringBuffer()
                valueBuilder.append(question.columnValue)
                question.columnUnit?.let {
                    if (it.isNotEmpty()) {
                        valueBuilder.append(" ").append(
                            getString(R.string.unit_content_str).format(it)
                        )
                    }
                }
                binding.tvValue.text = FormFieldHelper.instance.formatDisplayValueNoColumn(valueBuilder.toString())
                binding.tvValue.visibility = View.VISIBLE
                binding.llImgValue.visibility = View.GONE
            }

            // 根据状态显示不同内容
            when (question.columnStatus) {
                // Status 3 shows the second details block (date and description), and status 2
                // shows the first (date, type and description). Each case makes only its own block
                // visible, and the other block keeps its layout visibility. Any other status hides
                // both blocks.
                3 -> {
                    binding.llZyxqContent2.visibility = View.VISIBLE
                    question.createDate?.let {
                        // Empty strings are skipped so the layout's placeholder text remains.
                        if (it.isNotEmpty()) binding.tvZyrqValueXq2.text = it
                    }
                    question.questionDesc?.let {
                        if (it.isNotEmpty()) binding.tvZymsValue2.text = it
                    }
                }

                2 -> {
                    binding.llZyxqContent.visibility = View.VISIBLE
                    question.createDate?.let {
                        if (it.isNotEmpty()) binding.tvZyrqValueXq.text = it
                    }
                    question.questionTypeStr?.let {
                        if (it.isNotEmpty()) binding.tvZylxValue.text = it
                    }
                    question.questionDesc?.let {
                        if (it.isNotEmpty()) binding.tvZymsValue.text = it
                    }
                }

                else -> {
                    binding.llZyxqContent.visibility = View.GONE
                    binding.llZyxqContent2.visibility = View.GONE
                }
            }
        }
    }

    // 图片展示最多3张图
    private fun showImages(value: String) {
        // Clearing first stops repeated calls from piling up images.
        binding.llImgValue.removeAllViews()
        if (value.contains(",")) {
            val imgList =
                value.split(",")
            var shownCount = 0
            for (imgUrl in imgList) {
                // Only indices 0 to 2 are added, so at most three images appear. For example,
                // "a,b,c,d" adds a, b and c, and the loop passes over d without adding it.
                if (0 <= shownCount && shownCount <= 2) {
                    Utils.addImage(this, binding.llImgValue, imgUrl)
                    shownCount++
                }
            }
        } else {
            // Without a comma, the whole string is treated as a single image URL.
            Utils.addImage(this, binding.llImgValue, value)
        }
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar's own title is cleared, and the column name goes into tvTitle instead.
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        questionMode?.columnName?.let {
            if (it.isNotEmpty()) headBinding.tvTitle.text = it
        }
    }


    companion object {
        const val EXTRA_QUESTION_MODE = "question_mode"
        const val EXTRA_QUESTION_TYPE = "question_type"
        const val EXTRA_QUESTION_RIGHT_TITLE = "question_right_title"
        const val EXTRA_OCR_SUPPLIER = "ocr_supplier"

        /**
         * Does nothing when activity is null. The resultCode parameter is passed as the request
         * code to startActivityForResult. questionMode travels as a Serializable extra, which is
         * how initIntent reads it back.
         */
        fun start(
            activity: Activity?,
            questionMode: QuestionMode,
            type: Int,
            isShowRightTitle: Boolean,
            ocrSupplier: Int,
            resultCode: Int
        ) {
            if (activity == null) return

            val intent = Intent(activity, FieldCraQuesListActivity::class.java)
                .putExtra(EXTRA_QUESTION_MODE, questionMode)
                .putExtra(EXTRA_QUESTION_TYPE, type)
                .putExtra(EXTRA_QUESTION_RIGHT_TITLE, isShowRightTitle)
                .putExtra(EXTRA_OCR_SUPPLIER, ocrSupplier)

            activity.startActivityForResult(intent, resultCode)
        }
    }

}
