/*
 * Lets the user type a value or pick one from a list of options. The options arrive in the intent
 * as a JSON array and the rest as plain string extras. Every edit to the input refilters the
 * options into a RecyclerView. Tapping a row copies its text into the input, and confirming
 * returns the trimmed input as "result_str" with RESULT_OK. Typing with no options still works,
 * but nothing is suggested.
 */
package com.lordator.red.trail.ui.parse.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ViewClickUtils
import app.zenvira.GsonHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityAutoTextBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.adapter.AutoRecAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.google.gson.reflect.TypeToken

class AutoTextActivity : BaseActivity(), AutoRecAdapter.OnItemClickListener {

    companion object {
        /**
         * Both starters use this code, so callers should match it in their result handling to read
         * "result_str".
         */
        const val REQUEST_CODE = 1033

        fun start(context: Activity, array: List<String>, normalStr: String?, hintStr: String?) {
            // The list is sent as one JSON string and turned back into a list in initIntent.
            val map = mapOf(
                "optionList" to GsonHelper.instance.toJsonOrEmpty(array),
                "normalStr" to normalStr,
                "hintStr" to hintStr
            )
            AnkoInternals.internalStartActivityForResult(
                context, AutoTextActivity::class.java, REQUEST_CODE, map.map { it.key to it.value }
                    .toTypedArray()
            )
        }

        /**
         * Same extras as start, but launched from a Fragment, so the result goes to that fragment.
         */
        fun startForResult(context: Fragment, array: List<String>, normalStr: String?, hintStr: String?) {
            val map = mapOf(
                "optionList" to GsonHelper.instance.toJsonOrEmpty(array),
                "normalStr" to normalStr,
                "hintStr" to hintStr
            )
            context.startActivityForResult(
                AnkoInternals.createIntent(
                    context.requireContext(), AutoTextActivity::class.java, map.map { it.key to it.value }
                        .toTypedArray()
                ), REQUEST_CODE
            )
        }
    }

    private var options: List<String>? = null
    private var hintStr: String? = null
    private var normalStr: String? = null
    private lateinit var binding: ActivityAutoTextBinding

    private fun setupInput() {
        // The watcher runs on every change, including the setText below and the one in
        // onItemClick.
        binding.etAutoSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterOptions()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // This setText fires the watcher before setupRecycler has created the adapter, so that
        // first filter does nothing because adapter is still null.
        binding.etAutoSearch.setText(normalStr)
        // Puts the cursor after the prefilled text, or at 0 when there is none.
        binding.etAutoSearch.setSelection(normalStr?.length ?: 0)
        // A null or empty hintStr gives only the fixed prefix; otherwise hintStr is appended to
        // it.
        binding.etAutoSearch.hint = if (hintStr.isNullOrEmpty()) {
            "请输入"
        } else {
            "请输入$hintStr"
        }
        binding.etAutoSearch.requestFocus()

    }

    private var adapter: AutoRecAdapter? = null

    private fun setupRecycler() {
        binding.recAuto.layoutManager = LinearLayoutManager(this)
        binding.recAuto.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.line_color).size(1)
                .build()
        )
        adapter = AutoRecAdapter().apply {
            setOnItemClickListener(this@AutoTextActivity)
        }
        binding.recAuto.adapter = adapter
    }

    /**
     * A blank or whitespace-only query clears the list instead of showing every option.
     */
    private fun filterOptions() {
        val searchWord = binding.etAutoSearch.text.toString().trim()
        if(searchWord.isEmpty()){
            adapter?.setData(null)
            return
        }
        // Keeps options that contain the query, ignoring case. For example, ["Apple","Banana"]
        // with "AP" gives ["Apple"], and with "an" gives ["Banana"]. If options is null, the list
        // is cleared.
        adapter?.setData(options?.filter { it.contains(searchWord, true) }?.toMutableList())
    }

    override fun init() {
        // Binds to the first child of the content frame, so the layout must already be inflated
        // there when init runs.
        binding =
            ActivityAutoTextBinding.bind((findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0))
        // 设置状态栏颜色
        setBarColor(R.color.white)
        // 初始化键盘输入
        setupInput()
        // 初始化recyclerView
        setupRecycler()
        // 执行检索
        filterOptions()

    }

    override fun initEvent() {
        super.initEvent()
        // Clicks within 300 ms of the previous one are ignored
        val backImage = binding.igBack
        backImage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Any Checkable view skips the time check.
            if (currentTimeMillis - ViewClickUtils.getTriggerLastTime(backImage) > 300L || backImage is Checkable) {
                ViewClickUtils.setTriggerLastTime(backImage, currentTimeMillis)
                finish()
            }
        }
        val confirmText = binding.tvConfirm
        confirmText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getTriggerLastTime(confirmText) > 300L || confirmText is Checkable) {
                ViewClickUtils.setTriggerLastTime(confirmText, currentTimeMillis)
                val intent = Intent().apply {
                    // Returns whatever is in the input, so text typed by hand is accepted as well
                    // as a picked option.
                    putExtra("result_str", binding.etAutoSearch.text.toString().trim())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initIntent() {
        super.initIntent()
        intent.getStringExtra("optionList")?.apply {
            // An empty string is skipped, and a failed parse is swallowed. Either way options
            // stays null and no suggestions appear.
            if (isEmpty()) return@apply
            try {
                options =
                    GsonHelper.instance.gson.fromJson(
                        this,
                        object : TypeToken<List<String>>() {}.type
                    )
            } catch (e: Exception) {
            }
        }
        hintStr = intent.getStringExtra("hintStr")
        normalStr = intent.getStringExtra("normalStr")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auto_text
    }

    override fun isWhiteStateBarText(): Boolean {
        return true
    }

    /**
     * item is a row position. Setting the text refilters the list to options containing the chosen
     * one.
     */
    override fun onItemClick(item: Int) {
        adapter?.getItem(item)?.apply {
            binding.etAutoSearch.setText(this)
            binding.etAutoSearch.setSelection(this.length)
        }
    }


}
