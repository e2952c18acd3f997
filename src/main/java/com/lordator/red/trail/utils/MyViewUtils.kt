/*
 * Shows a placeholder in place of a RecyclerView whose adapter has no items, and removes it when
 * items exist. All three methods follow the same path. When the list is empty they hide it,
 * inflate a layout, tag it "empty", copy the list's layout params and add it to the list's parent.
 * Otherwise they show the list and remove children tagged "empty". Because they first check for an
 * existing tagged sibling, repeated calls after each data change do not stack placeholders. The
 * methods differ in the layout used and in how the message is shown.
 */
package com.lordator.red.trail.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback2.Refreshable
import com.lordator.red.trail.R

@SuppressLint("MissingInflatedId")
object MyViewUtils {

    /**
     * 列表为空时显示 EmptyView，否则移除 EmptyView
     */
    fun setEmptyView(
        context: Context?,
        recycleView: RecyclerView?,
        emptyMsg: String?,
        resId: Int = R.layout.empty_view
    ) {
        // Nothing happens when the list is null or its parent is not a ViewGroup.
        if (recycleView?.parent is ViewGroup) {
            val parent = recycleView.parent as ViewGroup
            // A null adapter counts as non-empty here, so the list is made visible instead.
            if (recycleView.adapter != null && recycleView.adapter!!.itemCount <= 0) {
                val childCount = parent.childCount
                var isContains = false
                // Scans every sibling for the "empty" tag; a match means a placeholder is already
                // showing and nothing more is added.
                for (i in 0 until childCount) {
                    val tagStr = parent.getChildAt(i).tag
                    if (tagStr is String) {
                        if (!TextUtils.isEmpty(tagStr)) {
                            if ("empty" == tagStr) {
                                isContains = true
                            }
                        }
                    }
                }
                if (!isContains) {
                    recycleView.visibility = View.GONE
                    // Inflating with no root drops the layout's own root params. The list's params
                    // are assigned below, so the placeholder takes the list's place in the parent.
                    val inflate = LayoutInflater.from(context).inflate(resId, null)
                    if (!TextUtils.isEmpty(emptyMsg)) {
                        // With a non-empty message the layout must contain tv_empty_msg, or the !!
                        // throws. A null or empty message keeps the layout's own text.
                        val viewById = inflate.findViewById<TextView>(R.id.tv_empty_msg)!!
                        viewById.text = emptyMsg
                    }
                    // The tag is how later calls find this view, both to skip adding another and
                    // to remove it.
                    inflate.tag = "empty"
                    inflate.layoutParams = recycleView.layoutParams
                    parent.addView(inflate)
                }
            } else {
                recycleView.visibility = View.VISIBLE
                if (parent.childCount > 0) {
                    val childCount = parent.childCount
                    for (i in 0 until childCount) {
                        val tagStr = parent.getChildAt(i).tag
                        if (tagStr is String) {
                            if (!TextUtils.isEmpty(tagStr)) {
                                if ("empty" == tagStr) {
                                    parent.removeView(parent.getChildAt(i))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like setEmptyView, but the first occurrence of spanText in emptyMsg becomes a tappable
     * link that calls clickListener.refresh(). For example, with "No data, tap to retry" and
     * spanText "retry", the link covers indexes 16 to 21.
     */
    fun setEmptyViewWithSpan(
        context: Context,
        recycleView: RecyclerView?,
        emptyMsg: String? = "",
        spanText: String = "",
        clickListener: Refreshable,
        resId: Int = R.layout.empty_view
    ) {
        if (recycleView?.parent is ViewGroup) {
            val parent = recycleView.parent as ViewGroup
            if (recycleView.adapter != null && recycleView.adapter!!.itemCount <= 0) {
                val childCount = parent.childCount
                var isContains = false
                for (i in 0 until childCount) {
                    val tagStr = parent.getChildAt(i).tag
                    if (tagStr is String) {
                        if (!TextUtils.isEmpty(tagStr)) {
                            if ("empty" == tagStr) {
                                isContains = true
                            }
                        }
                    }
                }
                if (!isContains) {
                    recycleView.visibility = View.GONE
                    val inflate = LayoutInflater.from(context).inflate(resId, null)
                    if (!TextUtils.isEmpty(emptyMsg)) {
                        val tvContent = inflate.findViewById<TextView>(R.id.tv_empty_msg)!!
                        val msp: SpannableStringBuilder
                        msp = SpannableStringBuilder(emptyMsg)
                        val colorSpan =
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color))
                        val unSpan = UnderlineSpan()
                        // If spanText does not occur in emptyMsg, indexOf gives -1 and setSpan
                        // throws for the invalid range. With the default empty spanText the range
                        // is 0 to 0 and nothing is styled.
                        val start = emptyMsg!!.indexOf(spanText)
                        val end = (start + spanText.length)
                        msp.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    clickListener.refresh()
                                }
                            },
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The same range gets three spans: click, main_color and underline.
                        // Exclusive flags keep text inserted at either edge outside the span.
                        msp.setSpan(
                            colorSpan,
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        msp.setSpan(
                            unSpan,
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvContent.text = msp
                        // Sets the size to 16sp in pixels, overriding the layout's size. For
                        // example, a scaledDensity of 3 gives 48px.
                        tvContent.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            16 * context.resources.displayMetrics.scaledDensity
                        )
                        tvContent.isClickable = true
                        // Without LinkMovementMethod, touches never reach the ClickableSpan and
                        // tapping does nothing.
                        tvContent.movementMethod = LinkMovementMethod.getInstance()
                    }
                    inflate.tag = "empty"
                    inflate.layoutParams = recycleView.layoutParams
                    parent.addView(inflate)
                }
            } else {
                recycleView.visibility = View.VISIBLE
                if (parent.childCount > 0) {
                    val childCount = parent.childCount
                    for (i in 0 until childCount) {
                        val tagStr = parent.getChildAt(i).tag
                        if (tagStr is String) {
                            if (!TextUtils.isEmpty(tagStr)) {
                                if ("empty" == tagStr) {
                                    parent.removeView(parent.getChildAt(i))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Variant that uses the fixed small_empty_view layout and has no custom layout parameter.
     */
    fun setSmallEmptyView(context: Context?, recycleView: RecyclerView?, emptyMsg: String?) {
        if (recycleView != null) {
            val parent = recycleView.parent as? ViewGroup
            // The adapter is dereferenced with !!, so a null adapter throws here instead of
            // counting as non-empty. A list with no ViewGroup parent falls to the else branch,
            // which only makes the list visible.
            if (recycleView.adapter!!.itemCount <= 0 && parent != null) {
                val childCount = parent.childCount
                var isContains = false
                for (i in 0 until childCount) {
                    // A tag that is not a String becomes null, which TextUtils.isEmpty treats as
                    // empty, so such children are skipped.
                    val tagStr = parent.getChildAt(i).tag as? String
                    if (!TextUtils.isEmpty(tagStr)) {
                        if ("empty" == tagStr) {
                            isContains = true
                        }
                    }
                }
                if (!isContains) {
                    recycleView.visibility = View.GONE
                    val inflate =
                        LayoutInflater.from(context).inflate(R.layout.small_empty_view, null)
                    if (!TextUtils.isEmpty(emptyMsg)) {
                        val tv_empty_msg = inflate.findViewById<View>(R.id.tv_empty_msg)
                        (tv_empty_msg as TextView).text = emptyMsg
                    }
                    inflate.tag = "empty"
                    inflate.layoutParams = recycleView.layoutParams
                    // As in the other methods, the placeholder is appended after the hidden list
                    // and uses the list's copied layout params.
                    parent.addView(inflate)
                }
            } else {
                recycleView.visibility = View.VISIBLE
                if (parent != null && parent.childCount > 0) {
                    val childCount = parent.childCount
                    for (i in 0 until childCount) {
                        val childAt  = parent.getChildAt(i)
                        var tagStr: String? = null
                        // A null child is treated as untagged, so it is never removed.
                        if (childAt != null) {
                            tagStr = childAt.tag as? String
                        }
                        if (!TextUtils.isEmpty(tagStr)) {
                            if ("empty" == tagStr) {
                                parent.removeView(parent.getChildAt(i))
                            }
                        }
                    }
                }
            }
        }
    }

}
