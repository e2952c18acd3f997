/*
 * Creates the submission-related fragments, each with a fresh Bundle that holds the question mode
 * and, depending on the fragment, the OCR supplier, a type and form JSON. Only the handle fragment
 * takes all four. The arguments are attached through fragment.arguments, so Android keeps them
 * when it re-creates the fragment.
 */
package app.submit

import android.os.Bundle
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.submit.fragment.FieldCraQCFragment
import com.lordator.red.trail.ui.submit.fragment.FieldCraQuesFragment
import com.lordator.red.trail.ui.submit.fragment.FieldHandleFragment
import com.lordator.red.trail.ui.submit.fragment.HistoryFragment

/**
 * 表单相关 Fragment 的装配工厂，通过 Bundle 传参。
 */
object FieldFragmentFactory {

    // Bundle key 常量，供各装配方法复用。
    const val questionModeKey = "question_mode"
    /**
     * questionModeKey and ocrSupplierKey hold the same strings as the navigator's
     * QUESTION_MODE_KEY and OCR_SUPPLIER_KEY.
     */
    const val ocrSupplierKey = "ocr_supplier"
    const val questionModeTypeKey = "question_mode_type"
    const val dataJsonTypeKey = "data_json_type"

    /**
     * `FieldHandleFragment` 的装配。
     *
     * @param questionMode 问题数据模型
     * @param type question_mode_type 取值
     * @param dataJsonStr 表单数据 JSON 字符串
     * @param ocrSupplier ocr 供应商
     */
    fun newHandleFragment(
        questionMode: QuestionMode?,
        type: Int,
        dataJsonStr: String?,
        ocrSupplier: Int
    ): FieldHandleFragment {
        val args = Bundle()
        val fragment = FieldHandleFragment()
        // A null questionMode or dataJsonStr is stored as null, so the fragment receives no model
        // in that case.
        args.putSerializable(questionModeKey, questionMode)
        args.putInt(questionModeTypeKey, type)
        args.putString(dataJsonTypeKey, dataJsonStr)
        args.putInt(ocrSupplierKey, ocrSupplier)
        // The arguments must be set before the fragment is added to a FragmentManager.
        fragment.arguments = args
        return fragment
    }

    /**
     * `FieldCraQuesFragment` 的装配。
     *
     * @param questionMode 问题数据模型
     * @param ocrSupplier ocr 供应商
     */
    fun newCraQuesFragment(
        questionMode: QuestionMode?,
        ocrSupplier: Int
    ): FieldCraQuesFragment {
        // Same layout as newCraQcFragment; only the fragment class differs.
        val args = Bundle()
        val fragment = FieldCraQuesFragment()
        args.putSerializable(questionModeKey, questionMode)
        args.putInt(ocrSupplierKey, ocrSupplier)
        fragment.arguments = args
        return fragment
    }

    /**
     * `FieldCraQCFragment` 的装配。
     *
     * @param questionMode 问题数据模型
     * @param ocrSupplier ocr 供应商
     */
    fun newCraQcFragment(
        questionMode: QuestionMode?,
        ocrSupplier: Int
    ): FieldCraQCFragment {
        val args = Bundle()
        val fragment = FieldCraQCFragment()
        args.putSerializable(questionModeKey, questionMode)
        args.putInt(ocrSupplierKey, ocrSupplier)
        fragment.arguments = args
        return fragment
    }

    /**
     * `HistoryFragment` 的装配。
     *
     * @param questionMode 问题数据模型
     */
    fun newHistoryFragment(questionMode: QuestionMode?): HistoryFragment {
        val args = Bundle()
        val fragment = HistoryFragment()
        // No OCR supplier is stored here, so an int read of ocrSupplierKey would return its
        // default.
        args.putSerializable(questionModeKey, questionMode)
        fragment.arguments = args
        return fragment
    }
}
