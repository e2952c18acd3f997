package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView adapter over a list, one ViewBinding per row: [inflate] builds the row binding,
 * [onBind] fills it, [onItemClick] (if given) runs on a row click. The list is read live, so
 * changes to it show after notifyDataSetChanged().
 */
class BaseVBAdapter<T, VB : ViewBinding>(
    private val list: List<T>,
    private val onBind: (data: T, vb: VB, position: Int) -> Unit,
    private val onItemClick: ((data: T) -> Unit)? = null,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
) : RecyclerView.Adapter<BaseVBAdapter.VBHolder<VB>>() {

    class VBHolder<VB : ViewBinding>(val vb: VB) : RecyclerView.ViewHolder(vb.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VBHolder<VB> =
        VBHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VBHolder<VB>, position: Int) {
        val data = list[position]
        onBind(data, holder.vb, position)
        onItemClick?.let { click -> holder.vb.root.setOnClickListener { click(data) } }
    }
}
