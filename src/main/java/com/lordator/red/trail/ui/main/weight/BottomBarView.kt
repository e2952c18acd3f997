/*
 * Builds a horizontal bottom bar from items registered by tag, each drawn as a title plus a
 * checkable icon and a hidden tip badge. Items go into a map first through the chainable addItem,
 * addIconItem and setColors, and views are created only when inflateItems or refresh runs, in the
 * map's insertion order. Each child view carries its tag, and a click passes that tag to the
 * listener. setSelectItem finds children by tag, while setTipVisible finds them by one-based
 * position.
 */
package com.lordator.red.trail.ui.main.weight

import app.callback2.singleClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R

class BottomBarView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Insertion-ordered map: adding a tag that is already present replaces its item but keeps its
     * place.
     */
    private val items = mutableMapOf<Int, BottomBarItem>()

    @ColorRes
    private var normalColor:Int = R.color.main_normal

    @ColorRes
    private var selectColor:Int = R.color.main_select

    private var itemListener: OnItemClickListener?= null
    init {
        orientation = HORIZONTAL
        items.clear()
    }

    fun addItem(tag:Int, itemTitle:String?, itemIcon:Int):BottomBarView{
        items[tag] = BottomBarItem(itemTitle, itemIcon)
        return this
    }

    private fun createItemView(itemTitle:String?, itemIcon:Int): View {
        // Not attached here; inflateItems adds the view itself. New titles take the normal color,
        // so setColors must come before inflation to affect them.
        val view = LayoutInflater.from(context).inflate(R.layout.item_bar_view, this, false)
        val title = view.findViewById<TextView>(R.id.tv_bar)!!
        val icon = view.findViewById<CheckBox>(R.id.ig_icon)!!
        val tips = view.findViewById<ImageView>(R.id.ig_tips)!!
        when {
            itemTitle.isNullOrEmpty() -> {
                title.visibility = GONE
            }
            else -> {
                title.text = itemTitle
                title.visibility = VISIBLE
                title.setTextColor(ContextCompat.getColor(context, normalColor))
            }
        }
        icon.setButtonDrawable(itemIcon)
        tips.visibility = GONE //默认不显示
        return view
    }

    fun addIconItem(tag:Int, itemIcon:Int):BottomBarView{
        items[tag] = BottomBarItem(null, itemIcon)
        return this
    }

    /**
     * Rebuilds all children from the map. Calling inflateItems alone appends, so a second call
     * would duplicate every item.
     */
    fun refresh(){
        removeAllViews()
        inflateItems()
    }

    fun clearItems() :BottomBarView {
        items.clear()
        removeAllViews()
        return this
    }

    fun inflateItems(){
        if (items.isEmpty())return
        items.forEach{entry ->
            val view = createItemView(entry.value.getTitle(), entry.value.getIcon())
            view.tag = entry.key
            view.singleClick(this)
            addView(view)
        }
    }

    override fun onClick(v: View?) {
        // A view without a tag is ignored; the tag is cast back to the Int key it was given.
        val tag = v?.tag ?: return
        itemListener?.onItemClick(tag as Int)
    }

    fun setItemListener(bottomBarItemListener: OnItemClickListener): BottomBarView {
        itemListener = bottomBarItemListener
        return this
    }

    fun interface OnItemClickListener {
        fun onItemClick(tag:Int)
    }

    /**
     * Counts child views, not registered items, so it is 0 until the items are inflated.
     */
    fun getItemCount(): Int = childCount

    fun setSelectItem(itemTag:Int) {
        val itemCount = childCount
        if (itemCount < 0) return
        for (i in 0 until itemCount) {
            val child = getChildAt(i) ?: continue
            val tag = child.tag
            val title = child.findViewById<TextView>(R.id.tv_bar)
            val icon = child.findViewById<CheckBox>(R.id.ig_icon)
            // Child tags are boxed Ints compared by equality, so only the child carrying itemTag
            // is checked and colored, and all others are reset.
            updateItemState(title, icon, tag == itemTag)
        }
    }

    private fun updateItemState(title:TextView?, icon:CheckBox?, isCheck:Boolean){
        if (title == null || icon == null)return
        if (isCheck){
            title.setTextColor(ContextCompat.getColor(context, selectColor))
        }else{
            title.setTextColor(ContextCompat.getColor(context, normalColor))
        }
        icon.isChecked = isCheck
    }

    fun setTipVisible(position:Int?, isShow:Boolean){
        if (position == null)return
        // Positions are one-based: with three children, position 3 maps to index 2, while 0, 4 or
        // null are ignored.
        val index = position - 1
        val itemCount = childCount
        if (itemCount <= 0 || index < 0 || index >= itemCount)return
        val child = getChildAt(index)
        val tips = child.findViewById<ImageView>(R.id.ig_tips)!!
        if (isShow){
            tips.visibility = VISIBLE
        }else{
            tips.visibility = GONE
        }
    }

    fun setColors(@ColorRes itemNormalColor:Int, @ColorRes itemSelectColor:Int):BottomBarView{
        this.normalColor = itemNormalColor
        this.selectColor = itemSelectColor
        return this
    }

    /**
     * Holds an item's title and icon until the views are built.
     */
    private class BottomBarItem(private var title:String?, private var icon:Int) {
        fun getTitle() = title
        fun getIcon() = icon
        fun setIcon(icon: Int) {
            this.icon = icon
        }

        fun setTitle(title: String?) {
            this.title = title
        }

    }
}
