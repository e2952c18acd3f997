package com.lordator.red.trail.ui.main.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.Utils

/**
 * Shows one status label whose text, text color and outline color come from a color string, with
 * margins given in dp.
 */
class ModuleStatusNameView : FrameLayout {
    private  var marginTop = 0;
    private var marginRight = 0;
    private  var marginBottom = 0;
    private  var marginLeft = 0;
    var view: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_module_status, this, false) as TextView
        this.view = view;
        addView(view)
    }

    /**
     * Arguments are in dp and converted with Utils.dip2px. A side equal to its cached value is
     * left alone. The cache starts at 0, so on the first call a 0 keeps the margin the inflated
     * layout set.
     */
    public fun setMargins(top:Int,right:Int,bottom:Int,left:Int){
        val params = view.getLayoutParams() as LayoutParams
        if(marginTop!=top){
            params.topMargin = Utils.dip2px(top.toFloat())
        }
        if(marginRight!=right){
            params.rightMargin =  Utils.dip2px(right.toFloat())
        }
        if(marginBottom!=bottom){
            params.bottomMargin = Utils.dip2px(bottom.toFloat())
        }
        if(marginLeft!=left){
            params.leftMargin =  Utils.dip2px(left.toFloat())
        }

        // Only re-apply the layout params when a margin actually changed
        if(marginTop!=top||marginRight!=right||marginBottom!=bottom||marginLeft!=left){
            view.setLayoutParams(params)
        }

        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        marginLeft = left;
    }

    /**
     * color must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. Otherwise
     * only the text changes.
     */
    public fun setStatus(status:String?,color:String?){
        applyStatusStyle(view, status, color)
    }

    public fun setDrawableLeftRes(resId:Int){
        val drawable = ContextCompat.getDrawable(context,resId)
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used. A null drawable clears the left icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        view.setCompoundDrawables(drawable,null,null,null)

        view.compoundDrawablePadding = Utils.dip2px(2f)
    }

}

/**
 * Sets a status tag's text. When color is a string Color.parseColor accepts, such as "#0096FF",
 * the text takes that colour and a 0.5 dp outline of the same colour; otherwise only the text is
 * set. Shared by ModuleStatusNameView and the status tags of the table and review holders.
 */
fun applyStatusStyle(view: TextView, status: String?, color: String?) {
    view.text = status
    val parseColor = color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: return
    view.setTextColor(parseColor)
    // The outline needs a GradientDrawable background to tint its stroke; the drawable is mutated
    // so tags that share the resource keep their own colours.
    if (view.background !is GradientDrawable) {
        view.setBackgroundResource(R.drawable.trans_dmyzy_selector)
    }
    (view.background.mutate() as GradientDrawable).setStroke(Utils.dip2px(0.5f), parseColor)
}
