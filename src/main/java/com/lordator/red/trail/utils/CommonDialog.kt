/*
 * Offers one-call helpers that build and show the app's dialogs and popups: a date picker, web
 * dialogs, tip and confirm boxes, a dictionary picker, a reason-input box, a follow-up status box,
 * bottom option sheets, a list popup and an XPopup filter panel. Each helper creates a fresh
 * dialog, wires its buttons to a listener interface or Kotlin lambda, and shows it. Results flow
 * back only through those callbacks. The only shared state is visitDialog: showDictSelectDialog
 * stores its sheet there so the sheet's own button handlers can dismiss it. The nested interfaces
 * define the callback shapes for the confirm, input, params, dict and filter flows.
 */
package com.lordator.red.trail.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ScreeningCallback
import app.callback2.ViewClickUtils
import app.dialog.SimpleWebDialog
import app.dialog.WebDialog
import app.form2.DateTimePicker
import com.flyco.dialog.listener.OnBtnClickL as DialogClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.Dict
import com.lordator.red.trail.bean.PreScreenOption
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.widget.BottomDropDialog
import com.lordator.red.trail.ui.widget.BottomRectangleMultiSelectDialog
import com.lordator.red.trail.ui.widget.BottomSelectHospitalDialog
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.ui.widget.QQMsgPopup
import com.lordator.red.trail.ui.widget.TipsDialog
import com.flyco.dialog.widget.NormalDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.util.Calendar

object CommonDialog {

    /**
     * Holds the most recently shown dict-selection sheet. The cancel and confirm handlers built in
     * showDictSelectDialog dismiss through this field, not a local, so opening a second sheet
     * points it at the newer one.
     */
    private var visitDialog: BottomDialogView? = null

    /**
     * 时间
     */
    fun pickerDate(
        context: Context,
        dateType: Int = 10000001,
        canPickFutureTime: Boolean = false,
        selectedDate: Calendar? = Calendar.getInstance(),
        callback: (date: String) -> Unit
    ) {
        // The caller supplies only dateType and the future-time flag; the other booleans and the
        // null argument are fixed values passed to DateTimePicker.
        val dateTimePicker = DateTimePicker(
            context,
            false,
            dateType,
            null,
            canPickFutureTime,
            false
        )

        dateTimePicker.setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
            override fun selectTime(date: String?) {
                // A null date from the picker becomes an empty string, so the callback always
                // receives a non-null String.
                callback(date ?: "")
            }
        })

        // selectedDate defaults to now but is nullable; an explicit null also falls back to the
        // current time here.
        val inputDate = selectedDate ?: Calendar.getInstance()
        dateTimePicker.updateSelection(null, inputDate)
    }

    /**
     * Opens a WebDialog at url, centered by default, and passes params through to it.
     */
    fun showChatWebViewDialog(
        context: Context,
        url: String,
        gravity: Int = Gravity.CENTER,
        title: String = "",
        params: Map<String, String>
    ) {

        val dialog = WebDialog(context, gravity, url, params)
        dialog.show()
    }

    /**
     * Variant without params that uses SimpleWebDialog and sits at the bottom by default.
     */
    fun showWebViewDialog(context: Context, url: String, gravity: Int = Gravity.BOTTOM, title: String = "") {

        val dialog = SimpleWebDialog(context, gravity, url)
        dialog.show()
    }

    /**
     * 展示常规的信息提示框.
     * @param context Context实例。
     * @param content 展示文本内容。
     * @param listener 回调处理。
     *
     */
    fun showTipsDialog(
        context: Context, content: String, cancelStr: String? = "取消", confirmString: String? = "确定",
        isShowCancel: Boolean = true, tipsTitle: String? = "提示", listener: ConfirmListener? = null,
        centerMode: Boolean = true
    ) {

        // Every text, the cancel-button visibility and both listeners are set before showing.
        // Touching outside does not close the dialog, so the two buttons are the way out.
        TipsDialog(context).run {
            setCanceledOnTouchOutside(false)
            setShowCancelAndRefresh(isShowCancel)
            setContentTextAndRefresh(content)
            // Both handlers dismiss first and then notify the optional listener, so a null
            // listener still lets the buttons close the dialog.
            setConfirmListener {
                dismiss()
                listener?.onConfirm()
            }
            setCancelListener {
                dismiss()
                listener?.onCancel()
            }
            setTitleTextAndRefresh(tipsTitle)
            setCancelTextAndRefresh(cancelStr)
            setConfirmTextAndRefresh(confirmString)
            // The tv_tips lookup below runs after show(). It uses a safe call, so if the view is
            // absent the gravity is left unchanged.
            if (!isShowing) {
                show()
            }
            // centerMode false lays the content out from the start edge (multi-line explanations).
            if (!centerMode) findViewById<TextView>(R.id.tv_tips)?.gravity = Gravity.START
        }
    }

    /**
     * 展示常规的信息提示框.
     * @param context Context实例。
     * @param content 展示文本内容。
     * @param listener 回调处理。
     *
     */
    fun showNoTitleConfirmDialog(
        context: Context,
        content: String,
        btns: Array<String> = arrayOf("取消", "确定"),
        btnColors: IntArray = intArrayOf(
            context.resources.getColor(R.color.black_99, null),
            context.resources.getColor(R.color.main_color, null)
        ),
        listener: ConfirmListener
    ) {
        // Builds a NormalDialog without a title. Button labels and colors come from btns and
        // btnColors, where index 0 is the left button and 1 the right. The defaults pair a grey
        // Cancel with a main-colored OK.
        val dialog = NormalDialog(context)
        dialog.run {
            isTitleShow(false)
            content(content)
            contentGravity(Gravity.CENTER)
            contentTextSize(15f)
            setCanceledOnTouchOutside(false)
            btnText(*btns)
            btnTextColor(*btnColors)
            // setOnBtnClickL takes one listener per button, in order: the first maps to onCancel
            // and the second to onConfirm. Each one dismisses before calling back.
            setOnBtnClickL(object : DialogClickListener {
                override fun onBtnClick() {
                    dismiss()
                    listener.onCancel()
                }
            }, object : DialogClickListener {
                override fun onBtnClick() {
                    dismiss()
                    listener.onConfirm()
                }
            })
            show()
        }
    }

    /**
     * Shows a message popup that does not block the screen: there is no dim background, touches
     * pass through to the views beneath, it is offset 200 down and destroyed on dismiss. The popup
     * is returned so the caller can dismiss it itself.
     */
    fun showPermissionTipsDialog(context: Context, msg: String): BasePopupView {
        return XPopup.Builder(context)
            .hasShadowBg(false)
            .isTouchThrough(true)
            .isDestroyOnDismiss(true)
            .isCenterHorizontal(true)
            .offsetY(200)
            .asCustom(QQMsgPopup(context, msg))
            .apply {
                // apply runs show() on the built popup and still returns that same popup to the
                // caller.
                show()
            }
    }

    /**
     * 展示带有标题/按钮文本设置的提示框.
     */
    @JvmOverloads
    fun showConfirmDialog(
        context: Context,
        btnTexts: Array<String>?,
        content: String?,
        confirmListener: ConfirmListener,
        resId: Int = R.layout.normal_confirm_dialog,
        cancelable: Boolean = false
    ) {
        // The view is inflated without a parent, so the root's layout params are dropped and
        // setLayout below decides the size: full width, with height wrapping the content.
        val confirmView = LayoutInflater.from(context).inflate(resId, null)
        val confirmDialog = Dialog(context, R.style.MyDialog)
        // Here the window is configured after show(), and the content view is installed through
        // the window rather than the Dialog.
        confirmDialog.show()
        val dialogWindow = confirmDialog.window
        dialogWindow?.run {
            setContentView(confirmView)
            // Clearing the decor padding and both backgrounds makes the inflated layout's own
            // shape and margins the visible dialog.
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        confirmDialog.setCancelable(cancelable)
        // Any layout passed as resId must contain tv_dialog_title, tv_cancel and tv_confirm; the
        // !! assertions throw if one is missing.
        val title: TextView = confirmView.findViewById<TextView>(R.id.tv_dialog_title)!!
        val tvCancel: TextView = confirmView.findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm: TextView = confirmView.findViewById<TextView>(R.id.tv_confirm)!!
        // The listener runs before dismiss. The isShowing guard skips dismiss if the dialog is
        // already gone.
        tvCancel.setOnClickListener {
            confirmListener.onCancel()
            if (confirmDialog.isShowing) {
                confirmDialog.dismiss()
            }
        }
        tvConfirm.setOnClickListener {
            confirmListener.onConfirm()
            if (confirmDialog.isShowing) {
                confirmDialog.dismiss()
            }
        }
        // When btnTexts is given it must hold at least two entries. An empty entry keeps the
        // layout's default label, so arrayOf("", "Delete") keeps the cancel text and relabels only
        // confirm.
        if (null != btnTexts) {
            if (btnTexts[0].isNotEmpty()) {
                tvCancel.text = btnTexts[0]
            }
            if (btnTexts[1].isNotEmpty()) {
                tvConfirm.text = btnTexts[1]
            }
        }
        // content is written into the title view; a null content keeps the layout's own title
        // text.
        if (null !== content) {
            title.text = content
        }
    }

    /**
     * Shows a bottom sheet with one checkable row per Dict. On confirm, the chosen value goes into
     * textView.text and its id into textView.tag, the text is darkened, and listener receives the
     * Dict. selectDataId marks the row checked at first.
     */
    fun showDictSelectDialog(manager: FragmentManager, textView: TextView, selectDataId: String? = "",
                             dataList: List<Dict>, listener: DictSelectListener? = null) {

        // checkPosition is shared by the adapter and the confirm handler. -1 means no row has been
        // tapped; in that state, the row whose id equals selectDataId is drawn as checked.
        var checkPosition = -1
        val bottomDialog = BottomDialogView(R.layout.select_visit_dialog, object : BottomDialogView.LayoutViewListener {
            override fun layoutView(view: View) {
                val visitRecyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.visitRecyclerView)!!
                val cancel: TextView = view.findViewById<TextView>(R.id.tv_cancel)!!
                val confirm: TextView = view.findViewById<TextView>(R.id.tv_confirm)!!

                val visitAdapter = object : BaseRecyclerAdapter<Dict>(textView.context, dataList, R.layout.select_visit_item) {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onBind(holder: BaseRcvHolder, t: Dict, position: Int) {
                        holder.findView<TextView>(R.id.tv_visit).text = t.value
                        // A row is checked if it was tapped last or, before any tap, if its id
                        // matches selectDataId. Example: with selectDataId "b" and items a, b, c,
                        // row 1 is drawn checked and sets checkPosition to 1 when bound.
                        holder.findView<ImageView>(R.id.iv_check)
                                .setImageResource(if (checkPosition == position || t.id == selectDataId && checkPosition == -1) R.drawable.check_select
                                else R.drawable.check_normal)
                        // Copying the preselected row into checkPosition lets confirm succeed
                        // without a tap. This happens only once that row has been bound.
                        if (t.id == selectDataId && checkPosition == -1) {
                            checkPosition = position
                        }

                        val itemView = holder.itemView
                        itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                val curClickTime = System.currentTimeMillis()
                                // A tap within 300 ms of the last accepted tap on the same view is
                                // ignored unless the view is Checkable. Accepted taps record their
                                // time through ViewClickUtils.
                                if (curClickTime - ViewClickUtils.getLastClickTime(itemView) > 300 || itemView is Checkable) {
                                    ViewClickUtils.setLastClickTime(itemView, curClickTime)
                                    checkPosition = position
                                    // A full rebind redraws every row's check icon from the new
                                    // checkPosition.
                                    notifyDataSetChanged()
                                }
                            }
                        })
                    }
                }

                cancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - ViewClickUtils.getLastClickTime(cancel) > 300 || cancel is Checkable) {
                            ViewClickUtils.setLastClickTime(cancel, currentTimeMillis)
                            // Dismisses through the shared visitDialog field, which is the most
                            // recently shown sheet.
                            visitDialog?.dismiss()
                        }
                    }
                })

                confirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - ViewClickUtils.getLastClickTime(confirm) > 300 || confirm is Checkable) {
                            ViewClickUtils.setLastClickTime(confirm, currentTimeMillis)
                            // Confirm is refused with a toast when nothing is selected or the
                            // index falls outside dataList; with 3 items, only 0 to 2 pass.
                            if (checkPosition < 0 || checkPosition > dataList.size - 1) {
                                ToastUtils.showToast("请选择")
                                return
                            }
                            // The sheet closes before the result is applied. textView.tag carries
                            // the id, so callers can read the chosen Dict id back from the view.
                            visitDialog?.dismiss()
                            val data = dataList[checkPosition]
                            textView.text = data.value
                            textView.tag = data.id
                            textView.setTextColor(confirm.context.resources.getColor(R.color.black_33, null))
                            listener?.onSelect(data)
                        }
                    }
                })
                visitRecyclerView.adapter = visitAdapter
            }
        }, 0.45f)
        // Stored before show() so the button handlers, which read visitDialog at click time, find
        // this sheet.
        this.visitDialog = bottomDialog

        // The sheet is shown through the FragmentManager with an empty tag.
        bottomDialog.show(manager, "")
    }

    /**
     * 展示带有原因以及按钮文本设置的提示框.
     */
    fun showCenterDialog(
        context: Context,
        title: String,
        content: String,
        resId: Int,
        patientFollowUpStatus: Int?,
        toastStr: String = "请先填写!",
        confirmListener: ConfirmParamsListener
    ) {
        // The layout from resId may lack any of the views looked up below, so every lookup is
        // nullable and missing views are skipped.
        val confirmView = LayoutInflater.from(context).inflate(resId, null)
        val confirmDialog = Dialog(context, R.style.MyDialog)
        val screenWidth = context.resources.displayMetrics.widthPixels
        val paddingSize = context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        // Width is the screen width minus dp_20 on each side. Example: a 1080 px screen with dp_20
        // = 60 px gives 1080 - 120 = 960 px.
        val dialogWidth = screenWidth - paddingSize
        val dialogWindow = confirmDialog.window
        dialogWindow?.run {
            setContentView(confirmView)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // The dialog is shown only after the window is sized, and it is made non-cancelable, so
        // the back key does not close it. Only close, cancel or a valid confirm end it.
        confirmDialog.show()
        confirmDialog.setCancelable(false)
        val ivVisitInfoMustTag: ImageView? = confirmView.findViewById(R.id.ivVisitInfoMustTag)
        val titleTv: TextView? = confirmView.findViewById(R.id.tvTitle)
        titleTv?.text = title
        // An empty title or content string hides the matching view.
        titleTv?.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        val contentTv: TextView? = confirmView.findViewById(R.id.tvContent)
        contentTv?.run {
            visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
            text = content
            setTextColor(context.resources.getColor(R.color.black_33, null))
        }
        val etInput: EditText? = confirmView.findViewById(R.id.etInput)
        etInput?.hint = "请输入"
        // Non-empty content also prefills etInput with the same text, so the user edits it instead
        // of retyping it.
        if (content.isNotEmpty()) {
            etInput?.setText(content)
        }
        val ivClose: ImageView? = confirmView.findViewById(R.id.ivClose)
        ivClose?.setOnClickListener {
            confirmListener.onCancel()
            confirmDialog.dismiss()
        }
        val tvCancel: TextView? = confirmView.findViewById(R.id.tv_cancel)
        tvCancel?.setOnClickListener {
            confirmListener.onCancel()
            confirmDialog.dismiss()
        }
        // isComplete stays null until a radio button is checked, and confirm refuses to proceed
        // while it is null.
        var isComplete: Int? = null
        val rgRadio: RadioGroup? = confirmView.findViewById(R.id.rgRadio)
        // With status 1, the not-finished button is checked through post, which runs after the
        // listener below has been registered. That check fires the listener, so isComplete becomes
        // 1 without a tap. Other statuses leave nothing checked.
        if (patientFollowUpStatus == 1) {
            rgRadio?.post { rgRadio.check(R.id.rbUnFinished) }
        }
        rgRadio?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbFinished) {  //2-已完成
                isComplete = 2
                // The required marker shows only for finished, matching the confirm rule that
                // finished needs a remark.
                ivVisitInfoMustTag?.visibility = View.VISIBLE
            } else if (checkedId == R.id.rbUnFinished) { //1-未完成
                isComplete = 1
                ivVisitInfoMustTag?.visibility = View.GONE
            }
        }
        val tvConfirm: TextView? = confirmView.findViewById(R.id.tv_confirm)
        tvConfirm?.setOnClickListener {
            // The remark is the trimmed input, so input made only of whitespace counts as empty.
            val reason = etInput?.text.toString().trim()
            if (isComplete == null) {
                ToastUtils.showToast("请选择随访状态")
                return@setOnClickListener
            }
            // Finished (2) requires a remark and shows toastStr without one. Not finished (1) may
            // be confirmed with an empty remark.
            if (isComplete == 2 && reason.isEmpty()) {
                ToastUtils.showToast(toastStr)
                return@setOnClickListener
            }
            // The map's isComplete holds 1 or 2 and remark holds the trimmed text. The dialog
            // closes only after the listener returns.
            confirmListener.onConfirm(
                mutableMapOf(
                    "isComplete" to isComplete,
                    "remark" to reason
                )
            )
            confirmDialog.dismiss()
        }
    }

    /**
     * 展示带有原因以及按钮文本设置的提示框.
     */
    fun showInputReasonDialog(
        context: Context,
        title: String = "提示",
        content: String,
        toastStr: String = "请先填写原因!",
        inputListener: ConfirmInputListener
    ) {
        // Uses the same window setup as showCenterDialog, but with the fixed input_reason_layout,
        // whose tv1, tv2, etReason, tv_cancel and tv_confirm views are asserted present with !!.
        val confirmView = LayoutInflater.from(context).inflate(R.layout.input_reason_layout, null)
        val confirmDialog = Dialog(context, R.style.MyDialog)
        val screenWidth = context.resources.displayMetrics.widthPixels
        val paddingSize = context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        val dialogWidth = screenWidth - paddingSize
        val dialogWindow = confirmDialog.window
        dialogWindow?.run {
            setContentView(confirmView)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        confirmDialog.show()
        confirmDialog.setCancelable(false)
        val titleTv: TextView = confirmView.findViewById<TextView>(R.id.tv1)!!
        titleTv.text = title
        titleTv.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        val contentTv: TextView = confirmView.findViewById<TextView>(R.id.tv2)!!
        contentTv.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
        contentTv.text = content
        contentTv.setTextColor(context.resources.getColor(R.color.black_33, null))
        val etReason: EditText = confirmView.findViewById<EditText>(R.id.etReason)!!
        etReason.hint = "请输入"
        val tvCancel: TextView = confirmView.findViewById<TextView>(R.id.tv_cancel)!!
        tvCancel.setOnClickListener {
            inputListener.onCancel()
            confirmDialog.dismiss()
        }
        val tvConfirm: TextView = confirmView.findViewById<TextView>(R.id.tv_confirm)!!
        tvConfirm.setOnClickListener {
            val reason: String = etReason.text.toString().trim()
            // A blank reason shows toastStr and keeps the dialog open; otherwise the trimmed text
            // goes to onConfirm and the dialog closes.
            if (reason.isEmpty()) {
                ToastUtils.showToast(toastStr)
                return@setOnClickListener
            }
            inputListener.onConfirm(reason)
            confirmDialog.dismiss()
        }
    }


    /**
     * Two-button outcome used by the tip, no-title and confirm dialogs.
     */
    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Cancel, or confirm with the trimmed text typed in showInputReasonDialog.
     */
    interface ConfirmInputListener {
        fun onConfirm(input: String)
        fun onCancel()
    }

    /**
     * Used by showCenterDialog; the map carries the isComplete and remark keys.
     */
    interface ConfirmParamsListener {
        fun onConfirm(params: MutableMap<String, Any?>)
        fun onCancel()
    }

    /**
     * Receives the Dict confirmed in showDictSelectDialog.
     */
    interface DictSelectListener {
        fun onSelect(dict: Dict?)
    }

    /**
     * Opens a BottomDropDialog seeded with dataSource and the current selection. Each time it
     * reports a checked list, callback gets the list's first item and the whole list, or (null,
     * null) when the list is empty. This helper does not dismiss on selection.
     */
    fun showDropPopupDialog(
        context: Context,
        dataSource: List<Option>?,
        selectData: MutableList<Option>,
        title: String,
        callback: (Option?, List<Option>?) -> Unit
    ) {
        val dialog = BottomDropDialog(context)
        dialog.checkItemListener = object : BottomDropDialog.ItemSelectListener {
            override fun clickItemPutData(checkList: List<Option>?) {
                // The caller's list is mutated in place: it is cleared first, so a null or empty
                // checkList leaves it empty, and otherwise it is refilled with the checked items.
                selectData?.clear()
                checkList?.takeIf {
                    checkList.isNotEmpty()
                }?.run {
                    selectData?.addAll(this)
                }
                if (checkList?.isNotEmpty() == true) {
                    callback(checkList.first(), checkList)
                } else {
                    callback(null, null)
                }
            }
        }
        // The title and data are applied after show().
        if (dialog.isShowing) {
            dialog.dismiss()
        } else {
            dialog.show()
            dialog.setTitle(title)
            dialog.updateData(dataSource, selectData!!)
        }
    }

    /**
     * Shows a modal drop-down anchored to anchorView that lists each option's optionValue. The row
     * at checkedPosition is tinted main_color and the others black_33; the default of -1 tints
     * none. Tapping a row passes that option to listener and closes the popup.
     */
    fun showListPopupWindow(
        context: Context, anchorView: View, checkedPosition: Int = -1,
        list: List<PreScreenOption>, listener: ((PreScreenOption) -> Unit)
    ) {
        val listPopupWindow = ListPopupWindow(context)
        val adapter = object :
            ArrayAdapter<PreScreenOption>(context, R.layout.select_visit_item, list) {
            @SuppressLint("ViewHolder")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val inflater = LayoutInflater.from(context)
                // Each call inflates a fresh row instead of reusing convertView. The check icon is
                // hidden because the highlight is shown by text color alone.
                val view = inflater.inflate(R.layout.select_visit_item, parent, false)
                val checkBox = view.findViewById<View>(R.id.iv_check)!!
                checkBox.visibility = View.GONE
                val textView: TextView = view.findViewById<TextView>(R.id.tv_visit)!!
                textView.text = list[position].optionValue

                val resId = if (position == checkedPosition) {
                    R.color.main_color
                } else {
                    R.color.black_33
                }
                textView.setTextColor(context.resources.getColor(resId, null))
                return view
            }
        }
        listPopupWindow.setOnItemClickListener { parent, view, position, id ->
            listener.invoke(list[position])
            listPopupWindow.dismiss()
        }
        listPopupWindow.anchorView = anchorView
        listPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A modal ListPopupWindow receives all touch and key input, and a touch outside it
        // dismisses it.
        listPopupWindow.isModal = true
        listPopupWindow.setAdapter(adapter)
        listPopupWindow.show()
    }

    /**
     * Like showDropPopupDialog, but uses BottomSelectHospitalDialog. A non-empty pick calls back
     * and dismisses; an empty pick calls back with (null, null), shows a toast and stays open.
     * onDismiss runs on every dismissal, including the one after a pick.
     */
    fun showBottomSlidePopupDialog(
        context: Context,
        dataSource: List<Option>?,
        selectData: MutableList<Option>?,
        title: String,
        cancelable: Boolean = false,
        onDismiss: (() -> Unit)? = null,
        callback: (Option?, List<Option>?) -> Unit
    ) {
        val dialog = BottomSelectHospitalDialog(context)
        dialog.setOnDismissListener {
            onDismiss?.invoke()
        }
        dialog.setCheckItemListener(object : BottomSelectHospitalDialog.OnCheckItemListener {
            override fun clickItemPutData(checkList: List<Option>?) {
                selectData?.clear()
                checkList?.takeIf {
                    checkList.isNotEmpty()
                }?.run {
                    selectData?.addAll(this)
                }
                if (checkList?.isNotEmpty() == true) {
                    callback(checkList.first(), checkList)
                    dialog.dismiss()
                } else {
                    callback(null, null)
                    ToastUtils.showToast("您还未选择")
                }
            }
        })
        if (dialog.isShowing) {
            dialog.dismiss()
        } else {
            dialog.show()
            // cancelable (false by default) is applied after show(); with false, the back key does
            // not close the dialog.
            dialog.setCancelable(cancelable)
            dialog.setTitle(title)
            dialog.setData(dataSource, selectData)
        }
    }

    /**
     * Rectangle multi-select variant. It dismisses after any pick, and reports (null, null) when
     * the pick is empty.
     */
    fun showBottomSlideRectangleMultiSelectPopupDialog(
        context: Context,
        dataSource: List<Option>?,
        selectData: MutableList<Option>?,
        title: String,
        cancelable: Boolean = false,
        callback: (Option?, List<Option>?) -> Unit
    ) {
        val dialog = BottomRectangleMultiSelectDialog(context)
        dialog.checkItemListener = object : BottomRectangleMultiSelectDialog.ItemSelectListener {
            override fun clickItemPutData(checkList: List<Option>?) {
                selectData?.clear()
                checkList?.takeIf {
                    checkList.isNotEmpty()
                }?.run {
                    selectData?.addAll(this)
                }
                if (checkList?.isNotEmpty() == true) {
                    callback(checkList.first(), checkList)
                    dialog.dismiss()
                } else {
                    callback(null, null)
                    dialog.dismiss()
                }
            }
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        } else {
            dialog.show()
            dialog.setCancelable(cancelable)
            dialog.setTitle(title)
            dialog.updateData(dataSource, selectData)
        }
    }

    /**
     * Shows an XPopup panel anchored at anchorView with copies of dataList and selectedOptions, so
     * the panel can change its lists without touching the caller's. Each time the view reports
     * checked options, callback receives a mutable copy together with the popup. The popup is not
     * dismissed here.
     */
    fun showFilterDialog(
        context: Context,
        dataList: List<ScreeningOption>,
        selectedOptions: List<ScreeningOption>,
        isMultiSelect: Boolean,
        anchorView: View,
        callback: FilterDialogCallback

    ) {
        // popup is declared before the view so the ScreeningCallback closure can capture it. It is
        // assigned before show(), so any callback receives the built popup.
        var popup: BasePopupView? = null
        val customView = CustomPartShadowPopupView(context, dataList.toMutableList(), selectedOptions.toMutableList(),
            isMultiSelect, object : ScreeningCallback {
                override fun checked(dto: List<ScreeningOption>?) {
                    callback.onFilterSelected(dto?.toMutableList(), popup)
                }
            })
        // The popup is anchored to anchorView, centered horizontally, with a shadow background.
        popup = XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .atView(anchorView)
            .asCustom(
                customView
            )
        popup?.show()
    }

    /**
     * The popup argument lets the receiver close the panel after applying the filter. A null
     * option list means the view reported none.
     */
    interface FilterDialogCallback {
        fun onFilterSelected(selectedOptions: MutableList<ScreeningOption>?, popupView: BasePopupView?)
    }
}
