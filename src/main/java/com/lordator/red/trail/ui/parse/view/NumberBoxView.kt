/*
 * A row of single-character input boxes, with an optional fixed decimal-point cell, that the user
 * fills one character at a time. buildBoxes creates the child views and wires one shared
 * TextWatcher and one key listener to them, so typing moves focus forward and the delete key moves
 * it back. Each accepted character runs checkAndCommit, which joins every cell's text through
 * getValue and passes it to valueListener. onMeasure and onLayout place the children in a single
 * horizontal row. The boxes list is filled from the children the first time it is read and then
 * kept, so buildBoxes has to run before anything reads it.
 */
package com.lordator.red.trail.ui.parse.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.L

/**
 * Attributes from XML are read in the constructor, so a later buildBoxes call overrides boxCount
 * and inputType.
 */
class NumberBoxView : ViewGroup {

    companion object {
        /**
         * 数字输入,使用系统键盘
         */
        const val TYPE_NUMBER = "number"

        /**
         * 文本输入,使用系统键盘
         */
        const val TYPE_TEXT = "text"

        /**
         * 以密码形式显示输入内容
         */
        const val TYPE_PASSWORD = "password"

        /**
         * 电话号码输入,使用系统键盘
         */
        const val TYPE_PHONE = "phone"

        /**
         * Log tag for the watcher, the key listener and the layout-parameter logging.
         */
        private const val TAG_VERIFICATION_INPUT = "VerificationCodeInput"
    }

    /**
     * Called with the joined value after each single character is entered, so it also receives
     * partial values.
     */
    interface OnValueChangedListener {
        fun onCommit(content: String?)
    }

    /**
     * Index of the decimal-point cell, or -1 when there is none; setIntegerAndDecimal uses it to
     * split integer digits from decimal digits.
     */
    var pointPosition = -1
    var drawable: Drawable? = null
    /**
     * Applied to each EditText by setBg; when it is null, the box keeps its default background.
     */
    var boxBackground: Drawable? = null

    /**
     * Number of child cells; buildBoxes, getValue and onMeasure use it. It defaults to 4 and is
     * overwritten first by the XML attribute and then by buildBoxes.
     */
    var boxCount = 4
    /**
     * Only EditText children are collected, so the '.' TextView is left out. Example: children
     * 0,1,'.',3,4 give a list of four boxes in which child 1 and child 3 sit next to each other.
     */
    private var boxes: MutableList<EditText>? = null
        get() {
            if (field == null) {
                field = mutableListOf()
                for (index in 0 until childCount) {
                    val child = getChildAt(index)
                    if (child is EditText) {
                        field?.add(child)
                    }
                }
            }
            return field!!
        }

    /**
     * Null when nothing is focused or when the focused child is not an EditText.
     */
    private val currView: EditText?
        get() {
            return focusedChild as? EditText
        }


    /**
     * Sizes in pixels; measureChild sizes each cell from them through its layout params.
     */
    var boxWidth = 80
    var boxHeight = 120

    /**
     * Spacing in pixels; onLayout and onMeasure read these values directly.
     */
    var horizontalMargin = 14
    var verticalMargin = 14

    /**
     * Expected to be one of the TYPE_ constants; a string that matches none leaves each cell's
     * input type unchanged in buildBoxes.
     */
    var inputType = TYPE_PASSWORD
    var valueListener: OnValueChangedListener? = null


    /**
     * 为输入框设置背景
     */
    private fun setBg(editText: EditText) {
        boxBackground?.also { editText.background = it }
    }

    /**
     * 检查并回调输入结果
     */
    private fun checkAndCommit() {
        // This runs after every single-character entry, not only once all boxes are full.
        val value = getValue()
        L.d(
            TAG_VERIFICATION_INPUT,
            "checkAndCommit:$value"
        )
        valueListener?.onCommit(value)
    }

    /**
     * 构建验证码输入框
     * @param pos 指定小数点的位置，该位置将不允许输入；负数代表没有小数点
     * @param inputType 输入的类型
     */
    fun buildBoxes(count: Int, pos: Int, inputType: String?) {
        // count includes the decimal point. When pos is negative there is no point cell, so one
        // cell fewer is built. Example: count 5 and pos -1 build four EditTexts; count 5 and pos 2
        // build five children, and the third one shows '.'.
        boxCount = count
        // 位置为负，代表不允许有小数点
        if (pos < 0) {
            pointPosition = -1
            // 显示的位数应该是实际位数去除那个小数点
            boxCount = count - 1
        } else {
            // 允许小数点
            pointPosition = pos
        }
        // 让传过来的 输入数据类型为空的，都是数字输入
        this.inputType = if (inputType.isNullOrEmpty()) TYPE_NUMBER else inputType
        /*
         * 文本内容发生变化 监视器
         */
        val textWatcher = object : TextWatcher {
            // Each box has a LengthFilter of 2, so at most two characters arrive here. A second
            // character is pushed into the next box, or dropped when this is the last box.
            override fun afterTextChanged(s: Editable) {
                /*
                 * 文本改变后：如果文本内容长度不为0，则跳转到下一个框
                 */
                val current: EditText? = currView
                // Empty text, after a deletion, does nothing here; moving backward is handled by
                // the key listener.
                if (s.isNotEmpty()) {
                    if (s.length >= 2) {
                        // 一个框里有两个字符时，把第二个字符移到下一个框
                        val next = getAdjacentBox(null, 1)
                        // The last box has no following box, so it is cut back to its first
                        // character and the cursor is placed after that character.
                        if (next == null) {
                            current?.setText(s[0].toString())
                            current?.setSelection(1)
                            return
                        }
                        // Each setText re-enters this watcher with one character. Setting current
                        // moves focus to next and commits, and setting next then moves focus past
                        // next and commits again.
                        current?.setText(s[0].toString())
                        next.requestFocus()
                        next.setText(s[1].toString())
                        next.setSelection(1)
                    } else {
                        // At the last box getAdjacentBox returns null, so focus stays where it is.
                        moveFocus(focusedChild, 1)
                        checkAndCommit()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }

        /*
         * 输入框键盘监听：如果监听到删除键则跳到上一个框
         */
        // 按键监视器
        val onKeyListener = View.OnKeyListener { v, keyCode, event ->
            L.e(
                TAG_VERIFICATION_INPUT,
                "KEYCODE_DEL" + " text: ${(v as TextView).text}"
            )
            // 判断是否按下删除键
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                //监听到删除键则跳到上一个框
                moveFocus(v, -1);
            }
            // Returning false leaves the key event unconsumed, so the view's own key handling
            // still runs after focus has moved.
            false
        }

        /**
         * 初始化验证码输入框
         *
         */
        for (index in 0 until boxCount) {
            // Cells are added at their index and given that index as id, so child i is cell i.
            val view: TextView
            // 不是小数点位置的使用输入控件
            if (index != pos) {
                // Only editable cells get the background and the TextWatcher; the point cell gets
                // neither.
                val editView = EditText(context)
                setBg(editView)
                editView.addTextChangedListener(textWatcher)
                view = editView

            } else {
                // 只显示小数点
                view = TextView(context)
                view.text = "."
                view.paint.isFakeBoldText = true
            }

            /*
             * 设置输入框布局
             */
            val layoutParams = LinearLayout.LayoutParams(boxWidth, boxHeight)
            // onLayout does not use these margins; it spaces the children with horizontalMargin
            // and verticalMargin itself.
            layoutParams.topMargin = verticalMargin
            layoutParams.bottomMargin = verticalMargin
            layoutParams.gravity = Gravity.CENTER
            layoutParams.rightMargin = horizontalMargin
            layoutParams.leftMargin = horizontalMargin
            L.e(TAG_VERIFICATION_INPUT, "layoutParams: ${layoutParams.debug(index.toString())}")
            view.setPadding(0, 0, 0, 0)
            view.setOnKeyListener(onKeyListener)
            // 设置字体大小
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // 设置字体颜色
            view.setTextColor(Color.BLACK)
            view.layoutParams = layoutParams
            // 设置位置为中心
            view.gravity = Gravity.CENTER
            // The limit is 2 rather than 1 so that a second character can come in and the watcher
            // can move it to the next box.
            view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
            /*
             * 设置输入类型
             */
            when (this.inputType) {
                TYPE_NUMBER -> {
                    view.inputType = EditorInfo.TYPE_CLASS_NUMBER
                }
                TYPE_TEXT -> {
                    view.inputType = EditorInfo.TYPE_CLASS_TEXT
                }
                TYPE_PHONE -> {
                    view.inputType =
                        EditorInfo.TYPE_CLASS_PHONE
                }
                // Password mode only masks the text; it sets no input class, so the keyboard type
                // stays the EditText default.
                TYPE_PASSWORD -> {
                    view.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            // 设置 这个view的id 为 index，实际就是为了获取指定位置而设置的
            view.id = index;
            // 宽度设为 1 个字符
            view.setEms(1);
            // 添加这个view
            addView(view, index)
        }
    }

    /**
     * 使用 LinearLayout.LayoutParams 解析子view的布局参数
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams? {
        // Lets children declared in XML carry LinearLayout-style size and margin attributes.
        return LinearLayout.LayoutParams(context, attrs)
    }

    /**
     * 获取输入的验证码的内容
     */
    fun getValue(): String {
        // The first boxCount children are read in order, so the point cell adds its '.' and empty
        // boxes add nothing, which closes the gaps. Example: '1', '', '.', '5' gives "1.5".
        val builder = StringBuilder()
        for (index in 0 until boxCount) {
            val child = getChildAt(index)
            // The cast holds because every child built by buildBoxes is a TextView or an EditText.
            val str = (child as TextView).text.toString().trim()
            if (str.isEmpty()) {
                builder.append("")
            } else {
                builder.append(str)
            }
        }
        var getStr = builder.toString()
        // If only the point cell has content, the value counts as empty.
        if (getStr == ".") {
            getStr = ""
        }
        return getStr
    }

    fun getAdjacentBox(v: View?, offset: Int): EditText? {
        val current = v ?: focusedChild
        // 找到该view在输入框列表中的位置，取偏移后的输入框；越界时返回 null
        return boxes!!.runCatching {
            // The position is looked up in boxes, so the point cell is skipped. If current is not
            // in the list, indexOf gives -1, and an offset of +1 then returns the first box.
            this[indexOf(current) + offset]
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    /**
     * 解析xml中设置的属性
     */
    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        // Attributes are read by their position in R.styleable.NumberBoxView, not by name.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberBoxView)
        /*
         * 验证码输入框个数
         */
        boxCount = typedArray.getInt(0, 4)
        /*
         * 输入框横向间距
         */
        horizontalMargin =
            typedArray.getDimension(3, 0F).toInt()
        /*
         * 输入框纵向间距
         */
        verticalMargin =
            typedArray.getDimension(5, 0F).toInt()
        drawable = typedArray.getDrawable(1)
        /*
         * 输入框背景
         */
        boxBackground = typedArray.getDrawable(2)
        /*
         * 输入框类型：数字、字母、密码、手机号
         */
        inputType = typedArray.getString(7) ?: TYPE_PASSWORD
        /*
         * 输入框 宽高
         */
        boxWidth = typedArray.getDimension(6, boxWidth.toFloat())
            .toInt()
        // When the attribute is absent, the current pixel value (80 or 120) is kept.
        boxHeight = typedArray.getDimension(4, boxHeight.toFloat())
            .toInt()
        // An empty attribute string falls back to number input, while a missing attribute stays
        // password.
        if (inputType.isEmpty()) {
            inputType = TYPE_NUMBER
        }
    }

    /**
     * 移动焦点
     */
    fun moveFocus(v: View?, offset: Int) {
        // A null v does nothing.
        val current = v ?: return
        val next = getAdjacentBox(current, offset)
        next?.also {
            next.requestFocus()
            val text = next.text
            if (text.isNotEmpty()) {
                // The cursor is placed after the existing character, so the next keystroke makes
                // two characters and the watcher carries the new one into the following box.
                next.setSelection(1)
            }
        }
    }

    /*
     * 构造函数：在xml中使用
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /*
     * 构造函数
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // This runs before any buildBoxes call, so the values set in code afterwards win.
        readAttributes(attrs)
    }

    /*
     * 构造函数：在代码中使用
     */
    constructor(context: Context) : this(context, null, 0)


    /**
     * 为每个输入框 设置小数点前后的值
     */
    fun setIntegerAndDecimal(integer: String, decimal: String) {
        // Boxes beyond the length of a string are left as they are, not cleared. Each setText goes
        // through the TextWatcher, so focus moves and the listener commits as the boxes are
        // filled.
        L.d("numberBoxTag", "integer:$integer,decimal:$decimal,pointPosition:$pointPosition")
        val boxes: MutableList<EditText> = this.boxes!!
        L.d("numberBoxTag", "boxes:$boxes")
        if (boxes.size == 0) {
            return
        }

        // With no point cell, the integer digits fill the boxes from the left and decimal is
        // ignored.
        if (pointPosition == -1) {

            val size = boxes.size
            for (i in 0 until size) {
                if (i < integer.length) {
                    L.d("numberBoxTag", "setText,$i:" + integer[i])

                    boxes[i].setText(integer[i].toString())
                }
            }
        } else {
            // boxes excludes the point cell, so boxes[pointPosition] is the first box after the
            // point. Example: pointPosition 2, "12" and "34" give boxes '1', '2', '3', '4'.
            for (i in 0 until pointPosition) {
                if (i < integer.length) {
                    L.d("numberBoxTag", "setText-integer,$i:" + integer[i])
                    boxes[i].setText(integer[i].toString())
                }
            }
            for (i in pointPosition until boxes.size) {
                if (i - pointPosition < decimal.length) {
                    L.d("numberBoxTag", "setText-decimal,$i:" + decimal[0])
                    boxes[i].setText(decimal[i - pointPosition].toString())
                }
            }
        }
    }


    /**
     * 布局子组件
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        L.d(NumberBoxView::class.java.name, "onLayout")
        var left: Int
        var right: Int
        var top: Int
        // Children sit side by side starting at x = 0. With width 80 and margin 14, the left edges
        // are 0, 94 and 188.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Every child is made visible again on each layout pass.
            child.visibility = View.VISIBLE
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            left = (childWidth + horizontalMargin) * index
            right = left + childWidth
            top = verticalMargin
            val bottom = top + childHeight
            child.layout(left, top, right, bottom)
        }
    }

    /*
     * 测量当前控件（包括其所有子孩子的）宽和高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        L.d(NumberBoxView::class.java.name, "onMeasure")
        /*
         * 测量子孩子
         */
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // With no children, the size from super.onMeasure stands.
        if (count > 0) {
            val firstChild = getChildAt(0)
            val childHeight = firstChild.measuredHeight
            val childWidth = firstChild.measuredWidth
            // The width assumes every child is as wide as the first. Defaults give (80+14)*4+14 =
            // 390, and resolveSize then applies the parent's constraint.
            val measureWidth = (childWidth + horizontalMargin) * boxCount + horizontalMargin
            val meausureHeight = childHeight + verticalMargin * 2
            setMeasuredDimension(
                View.resolveSize(measureWidth, widthMeasureSpec),
                View.resolveSize(meausureHeight, heightMeasureSpec)
            )
        }
    }


    override fun setEnabled(enabled: Boolean) {
        // Only the children are switched, so each box accepts or refuses input on its own.
        for (index in 0 until childCount) {
            getChildAt(index).isEnabled = enabled
        }
    }

    fun setOnValueChangedListener(l: OnValueChangedListener?) {
        valueListener = l
    }

}
