/*
 * Shows PDF files as rows with name and size, with at most one row selected at a time. A tap
 * updates the stored selected index, repaints only the old and new rows through a selection
 * payload, then reports the new index to the callback. submitList replaces the whole list in place
 * and clears the selection.
 */
package com.lordator.red.trail.ui.patient.pdf

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pdf.PdfFileInfo
import com.lordator.red.trail.databinding.ItemQuickPdfFileBinding
import com.lordator.red.trail.utils.Utils
import java.io.File

internal class QuickPdfFileAdapter(
    private val items: MutableList<PdfFileInfo>,
    private val onSelected: (position: Int) -> Unit
) : RecyclerView.Adapter<QuickPdfFileAdapter.PdfViewHolder>() {

    /**
     * Index into items of the selected row, or NO_POSITION when nothing is selected.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val binding = ItemQuickPdfFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PdfViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        holder.bind(
            item = items[position],
            selected = position == selectedPosition
        )
        holder.itemView.setOnClickListener {
            // Reads the holder's position at click time, because the bound position can be out of
            // date by then.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // Tapping the row that is already selected does nothing, so the callback fires only
            // when the selection changes.
            if (pos == selectedPosition) return@setOnClickListener

            val previousPosition = selectedPosition
            selectedPosition = pos
            // Skipped on the first selection, when the previous value is NO_POSITION (-1).
            if (previousPosition >= 0) {
                notifyItemChanged(previousPosition, PAYLOAD_SELECTION)
            }
            notifyItemChanged(selectedPosition, PAYLOAD_SELECTION)
            onSelected(selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int, payloads: MutableList<Any>) {
        // Selection changes only refresh the selection state, not the whole item
        if (payloads.contains(PAYLOAD_SELECTION)) {
            // This path only toggles the selection icon and does not re-read the file size.
            holder.setSelected(position == selectedPosition)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = items.size

    /**
     * getOrNull returns null for NO_POSITION instead of throwing.
     */
    fun getSelectedItem(): PdfFileInfo? = items.getOrNull(selectedPosition)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<PdfFileInfo>) {
        items.clear()
        items.addAll(newItems)
        // Reset because the old index could point to a different item or past the end of the new
        // list.
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    class PdfViewHolder(
        private val binding: ItemQuickPdfFileBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PdfFileInfo, selected: Boolean) {
            binding.tvFileName.text = item.name
            // The size is read from the file at the path on every full bind.
            binding.tvFileSize.text = Utils.getFileSizeWithUnit(
                File(item.path)
            )
            setSelected(selected)
        }

        fun setSelected(selected: Boolean) {
            binding.ivSelect.isSelected = selected
        }
    }

    companion object {
        private const val PAYLOAD_SELECTION = "payload_selection"
    }
}
