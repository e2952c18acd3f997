/*
 * Shows a centred, wrap-content dialog with a reason, a formatted latest resolution date and a
 * three-column grid of annotation files, all read from the fragment arguments. newInstance packs
 * the question, date and file list into the arguments Bundle. onViewCreated first runs
 * initRecyclerView, which creates resultList and the adapter over it, and then reads the arguments
 * back and fills that list. The cancel button closes the dialog through a 300 ms
 * DebounceClickListener. binding may only be used between onCreateView and onDestroyView.
 */
package com.lordator.red.trail.ui.main.task.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSTaskDescFile
import com.lordator.red.trail.databinding.DialogQuestionFileBinding
import com.lordator.red.trail.ui.main.task.CTMSTaskFileAdapter
import com.lordator.red.trail.utils.TimeUtils
import java.io.Serializable

class QuestionFileDialog : DialogFragment() {

    private var _binding: DialogQuestionFileBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private lateinit var resultAdapter: CTMSTaskFileAdapter
    private lateinit var resultList: MutableList<CTMSTaskDescFile>
    companion object {
        fun newInstance(
            question: String,
            latestResolutionDate: String,
            commentFileInfo:List<CTMSTaskDescFile>
        ): QuestionFileDialog {
            val dialog = QuestionFileDialog()
            val args = Bundle().apply {
                putString("question", question)
                putString("latestResolutionDate", latestResolutionDate)
                // The list must be a Serializable object at runtime, or this cast throws
                // ClassCastException.
                putSerializable("commentFileInfo", commentFileInfo as Serializable)
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogQuestionFileBinding.inflate(inflater, container, false)
        // Throws if the fragment has no dialog or the dialog has no window, so this fragment must
        // be shown as a dialog.
        val window = dialog?.window!!
        window.setBackgroundDrawableResource(R.color.transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // The transparent background, zero decor padding and wrap-content size let the inflated
        // layout decide how big the dialog is and what shape it has.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the addAll below, because resultList is a lateinit that
        // initRecyclerView assigns; reading it earlier throws
        // UninitializedPropertyAccessException.
        initRecyclerView()
        val question = arguments?.getString("question") ?: ""
        val latestResolutionDate = arguments?.getString("latestResolutionDate") ?: ""
        // A missing argument, or one that is not a list, gives an empty list, so the grid is
        // simply empty.
        val list = arguments?.getSerializable("commentFileInfo") as? MutableList<CTMSTaskDescFile> ?: mutableListOf()
        // Fills the same list object the adapter was given, and no adapter notify call is made
        // here.
        resultList.addAll(list)
        binding.viewReason.tvTitle.text = "原因"
        binding.viewReason.tvContent.text = question
        binding.viewDeadline.tvTitle.text = "最迟解决时间"
        binding.viewDeadline.tvContent.text = TimeUtils.dateFormat(latestResolutionDate)
        binding.viewAnnotationFile.tvFileTitle.text = "批注文件"
        // Passes this dialog so the listener can dismiss it.
        binding.tvCancel.setOnClickListener(DebounceClickListener(binding.tvCancel, 300, this))

    }

    fun initRecyclerView() {
        resultList = mutableListOf()
        resultAdapter = CTMSTaskFileAdapter(requireContext(), resultList)
        binding.viewAnnotationFile.recyclerFile.adapter = resultAdapter
        binding.viewAnnotationFile.recyclerFile.layoutManager = GridLayoutManager(requireContext(), 3)
    }

}
