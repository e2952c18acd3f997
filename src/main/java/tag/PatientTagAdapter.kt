/*
 * Feeds a list of patient tags to an AdapterView, one cell per tag showing its tag name; the
 * position doubles as the item id.
 */
package tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HomePatientBean

/**
 * 患者列表行内的标签网格：每个标签一格，显示标签名。
 */
class PatientTagAdapter(
    private val tags: List<HomePatientBean.PatientTagListBean>,
    private val context: Context
) : BaseAdapter() {

    override fun getCount(): Int = tags.size

    override fun getItem(position: Int): Any = tags[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell is reused as it is and only its text is rewritten below, so nothing else
        // in the cell is reset.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.flow_tag_item_layout, parent, false)
        view.findViewById<TextView>(R.id.tvTagValue)!!.text = tags[position].tagName
        return view
    }
}
