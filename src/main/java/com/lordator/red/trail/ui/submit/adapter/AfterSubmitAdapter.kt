/*
 * A RecyclerView adapter that shows a list of ColumnDataBean items and picks one of four holders
 * by view type: table, audio, signature, or a default field holder. Callers set range data, the
 * add-row flag and click listeners through setters. onItemBound connects each holder's click hooks
 * to those listeners and passes along the item's adapter position. Lookup helpers find an item by
 * audio URL, a range entry by column id, or a table row by index. resetAudioState clears playback
 * fields and refreshes the audio rows.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.view.ViewGroup
import app.callback.DropDataLoader
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.bean.submission.FieldListEntity
import com.lordator.red.trail.bean.submission.TableColumnDataBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.submit.holder.AfterAudioHolder
import com.lordator.red.trail.ui.submit.holder.AfterSignatureHolder
import com.lordator.red.trail.ui.submit.holder.AfterSubmitHolder
import com.lordator.red.trail.ui.submit.holder.AfterTableHolder
import com.lordator.red.trail.utils.L

class AfterSubmitAdapter(
  handleHolderListener: DropDataLoader? = null,
) : BaseRecAdapter<ColumnDataBean>() {

  private var holderListener: DropDataLoader? = handleHolderListener
  private var rangeValueList: List<FieldListEntity.RangeData>? = null
  /**
   * Read only when a table holder is created, so a later change reaches only holders created after
   * it.
   */
  private var addTableRowFlag: Int = 0

  // 跳转点击监听器
  private var jumpClickListener: JumpClickListener? = null

  // 音频点击监听器、表格回调及签名点击回调
  private var audioItemClickListener: AudioItemClickListener? = null
  private var tableChildClickListener: TableChildClickListener? = null
  private var itemClickBlock: ((Int) -> Unit)? = null

  // 查找包含指定音频地址的数据项
  fun findBeanByAudioUrl(url: String?): ColumnDataBean? {
    // Returns the first item, in list order, that has an audio entry whose non-empty URL equals
    // url. A null or empty url therefore never matches.
    data?.forEach { bean ->
      L.d("playerExoTag", "getAudioItemList-columnAudio:${bean.columnAudio}")
      bean.columnAudio?.takeUnless { it.isNullOrEmpty() }?.forEach { m ->
        if (!m.audioUrl.isNullOrEmpty()) {
          if (url == m.audioUrl) {
            return bean
          }
        }
      }
    }
    return null
  }

  /**
   * Scans the list in order and returns the first entry with a matching column id. A null or empty
   * id, or a null list, gives null.
   */
  fun findRangeData(columnId: String?): FieldListEntity.RangeData? {
    if (columnId.isNullOrEmpty()) return null
    rangeValueList?.forEach { rangeData ->
      if (!rangeData.columnId.isNullOrEmpty() && rangeData.columnId == columnId) {
        return rangeData
      }
    }
    return null
  }

  fun getTableChildData(
    itemData: ColumnDataBean, childPosition: Int
  ): TableColumnDataBean? {
    val children = itemData.tableColumnData ?: return null
    // The bounds check returns null for a negative or too-large index instead of throwing.
    return if (childPosition in children.indices) children[childPosition] else null
  }

  // 设置跳转点击监听器
  fun setJumpClickListener(jumpClickItemListener: JumpClickListener?) {
    this.jumpClickListener = jumpClickItemListener
  }

  /**
   * No rows are notified here, so already bound rows keep their old range data until they are
   * bound again.
   */
  fun setRangeData(list: List<FieldListEntity.RangeData>?, addTableRowFlag: Int) {
    this.rangeValueList = list
    this.addTableRowFlag = addTableRowFlag
  }

  fun setItemClickBlock(block: ((Int) -> Unit)?) {
    this.itemClickBlock = block
  }

  // 设置音频回调
  fun setAudioItemClickListener(onAudioItemClickListener: AudioItemClickListener?) {
    this.audioItemClickListener = onAudioItemClickListener
  }

  // 设置表格回调
  fun setTableChildClickListener(tableChildClickListener: TableChildClickListener) {
    this.tableChildClickListener = tableChildClickListener
  }

  // 重置所有音频项的播放状态
  fun resetAudioState() {
    data?.forEachIndexed { index, bean ->
      if (bean.itemType == TYPE_AUDIO) {
        bean.columnAudio?.forEach { audioModel ->
          audioModel.playerTime = 0
          audioModel.isPlay = false
        }
        // Each audio row is notified separately with a payload string, and its index comes from
        // the current data order.
        notifyItemChanged(index, "refreshStopState")
      }
    }
  }

  override fun onItemBound(viewHolder: BaseRecHolder<ColumnDataBean>, position: Int) {
    // Every listener below captures position as it was at bind time and reports that value.
    if (viewHolder is AfterSubmitHolder) {
      // A null item leaves this holder without a binding or a skip listener.
      val itemData = getItem(position) ?: return
      viewHolder.bindFields(itemData, findRangeData(itemData.columnId))

      // 为跳转项设置特殊点击事件
      viewHolder.setSkipClickListener { view ->
        jumpClickListener?.onJumpClick(position)
      }
    } else if (viewHolder is AfterTableHolder) {
      viewHolder.setAddClickListener { view ->
        tableChildClickListener?.onTableAddRow(position)
      }
      viewHolder.setItemClickListener(object : SubmitTableAdapter.TableItemClickListener {
        override fun onChildItemClick(rowPosition: Int, childPosition: Int) {
          // Only the row index is forwarded, as the listener's childPosition. The table adapter's
          // column index is dropped.
          tableChildClickListener?.onTableChildClick(position, rowPosition)
        }

        override fun onDataItemClick(dataPosition: Int) {
          // No action needed
        }
      })
    } else if (viewHolder is AfterAudioHolder) {
      viewHolder.setItemClickListener(object : BaseRecAdapter.OnItemClickListener {
        override fun onItemClick(childPosition: Int) {
          audioItemClickListener?.onAudioPlay(position, childPosition)
        }
      })
    } else if (viewHolder is AfterSignatureHolder) {
      viewHolder.setDebouncedClickListener { view ->
        itemClickBlock?.invoke(position)
      }
    }
  }

  override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<ColumnDataBean> {
    // Any view type other than the three constants, 0 for example, falls through to the default
    // field holder.
    return when (viewType) {
      TYPE_TABLE -> {
        val holder = AfterTableHolder(inflateItemView(R.layout.item_fieldlist_table, parent), addTableRowFlag)
        holder
      }
      TYPE_AUDIO -> {
        val holder = AfterAudioHolder(inflateItemView(R.layout.item_field_audio, parent))
        holder
      }
      TYPE_SIGNATURE -> {
        val holder = AfterSignatureHolder(inflateItemView(R.layout.item_field_signature, parent))
        holder
      }
      else -> {
        // Only this default holder receives holderListener.
        val holder = AfterSubmitHolder(inflateItemView(R.layout.item_field_list, parent), holderListener)
        holder
      }
    }
  }

  // 跳转点击监听器接口
  interface JumpClickListener {
    fun onJumpClick(position: Int)
  }

  // 音频点击监听器接口
  interface AudioItemClickListener {
    fun onAudioPlay(groupPosition: Int, childPosition: Int)
  }

  // 表格回调接口
  interface TableChildClickListener {
    /**
     * groupPosition is the table item's adapter position, and childPosition is the row index
     * inside that table.
     */
    fun onTableChildClick(groupPosition: Int, childPosition: Int)
    fun onTableAddRow(groupPosition: Int)
  }

  companion object {
    const val TYPE_TABLE = 1
    const val TYPE_AUDIO = 2
    const val TYPE_SIGNATURE = 3
  }
}
