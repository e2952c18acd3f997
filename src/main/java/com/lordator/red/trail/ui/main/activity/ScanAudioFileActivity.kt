/*
 * Lets the user pick one audio file from device storage and hands it back to the calling screen.
 * init binds the views, sets up the toolbar and adapter, then starts loadAudioFiles. That scan
 * queries MediaStore on an IO coroutine and refills audioList in place. The adapter wraps that
 * same list, so the scan only needs to notify it on the main thread when done. Tapping a row
 * stores its index in selectedPosition, and the toolbar's confirm button returns that entry as the
 * "audio" extra with RESULT_OK.
 */
package com.lordator.red.trail.ui.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.databinding.ActivityScanFileBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.FilePathRequest
import com.lordator.red.trail.utils.MyViewUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanAudioFileActivity : BaseActivity() {

    /**
     * Stays null until initAdapter runs; the scan's final notify is skipped through the safe call
     * if it is still null.
     */
    private var adapter: BaseRecyclerAdapter<AudioVoiceModel>? = null

    /**
     * The adapter holds this exact list object, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private var audioList = mutableListOf<AudioVoiceModel>()

    private lateinit var binding: ActivityScanFileBinding

    /**
     * 当前选中的位置
     */
    private var selectedPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_file
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun init() {
        val viewGroup = findViewById<View>(android.R.id.content) as ViewGroup
        val contentView = viewGroup.getChildAt(0)
        // Binds to the already inflated first child of the content frame instead of inflating
        // again; binding must be set before initToolbar and initAdapter use it.
        binding = ActivityScanFileBinding.bind(contentView)
        initToolbar()
        initAdapter()
        loadAudioFiles()
    }

    override fun initEvent() {
        // 隐藏 tbLayout
        binding.tabLayout.visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.R)
    fun loadAudioFiles() {
        // Tied to the activity's lifecycle, so the scan is cancelled when the activity is
        // destroyed; only the dialog and adapter calls switch to Main.
        this.lifecycleScope.launch(Dispatchers.IO) {
            // 主线程 - 显示加载 Dialog
            withContext(Dispatchers.Main) {
                showDialogLoad()
            }
            audioList.clear()

            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
            )

            // 常见音频 MIME + 扩展名（用于兜底）
            val audioMimeTypes = listOf(
                "audio/mpeg", "audio/mp3", "audio/aac", "audio/aacp", "audio/x-aac",
                "audio/mp4", "audio/m4a", "audio/x-m4a",
                "audio/wav", "audio/x-wav", "audio/vnd.wave",
                "audio/amr", "audio/amr-wb",
                "audio/x-ms-wma"
            )
            // Matched with LIKE against the lowercased display name, so a file whose MIME type is
            // not listed, such as "Song.MP3", is still found through its extension.
            val audioExtensions = listOf(".mp3", ".m4a", ".aac", ".wav", ".amr", ".awb", ".wma")

            // MIME 列表占位：形成形如 "?, ?, ?" 的占位串
            val mimePlaceholders = audioMimeTypes.joinToString(", ") { "?" }

            // 统一小写模糊匹配扩展名
            val nameLikeClause = audioExtensions.joinToString(" OR ") { "LOWER(" + MediaStore.Audio.Media.DISPLAY_NAME + ") LIKE ?" }

            // 组合最终 selection，注意外层要有括号以保证优先级正确
            val selection = "(" +
                    (MediaStore.Audio.Media.MIME_TYPE + " IN (" + mimePlaceholders + ")") +
                    " OR " + nameLikeClause +
                    ")"

            // selectionArgs 要与占位符顺序对应：先 MIME 列表，再扩展名模式
            val selectionArgs: Array<String> = (
                    audioMimeTypes + audioExtensions.map { "%$it" }
                    ).toTypedArray()

            // Sorting applies within each volume's query only; results from later volumes are
            // appended after earlier ones, so the whole list is not strictly newest first.
            val sortOrder = "${MediaStore.Audio.Media.DATE_ADDED} DESC"

            // 收集所有可用的卷
            val volumes = mutableSetOf<Uri>()

            // 获取外部卷失败时忽略，走下面的兜底
            try {
                // A set of Uris, so a volume returned twice is queried once; any failure here is
                // swallowed and the fallback below applies.
                for (vol in MediaStore.getExternalVolumeNames(this@ScanAudioFileActivity)) {
                    volumes.add(MediaStore.Audio.Media.getContentUri(vol))
                }
            } catch (e: Throwable) {
            }

            // 兜底，如果没有拿到外部卷，则至少添加系统默认 EXTERNAL
            if (volumes.isEmpty()) {
                volumes.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            }

            // 始终也加入内部
            volumes.add(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)

            // Keys are full item URIs, so the same _ID on two different volumes counts as two
            // entries; only an identical URI is dropped.
            val seenKeys = HashSet<String>()

            for (baseUri in volumes) {
                val contentUri = baseUri
                val cursor = contentResolver.query(
                    contentUri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )

                // query may return null, which skips that volume; use closes the cursor even if a
                // column lookup throws.
                cursor?.use {
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                    val nameColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                    val displayNameColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                    val durationColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)

                    while (it.moveToNext()) {
                        val id = it.getLong(idColumn)
                        val name = it.getString(nameColumn)
                        val displayName = it.getString(displayNameColumn)
                        val durationMs = it.getLong(durationColumn)
                        // For example, id 42 on the external volume gives the volume's media Uri
                        // followed by "/42".
                        val uri = Uri.withAppendedPath(contentUri, id.toString())

                        // 去重：使用 uri 字符串作为 key
                        val key = uri.toString()

                        // HashSet.add returns false when the key is already present, which skips
                        // the duplicate row.
                        if (!seenKeys.add(key)) continue

                        audioList.add(
                            AudioVoiceModel().apply {
                                audioName = displayName
                                // Stored as a file path rather than the content Uri; onBind builds
                                // a File from it to show the size.
                                audioUrl = FilePathRequest.getFileAbsolutePath(
                                    this@ScanAudioFileActivity,
                                    uri
                                )
                                audioTime = TimeUtils.formatDuration(durationMs)
                            }
                        )
                    }
                }
            }
            // 主线程 - 隐藏加载 Dialog
            withContext(Dispatchers.Main) {
                dismissDialogLoad();
                // Called once after every volume has been read, so the list appears all at once
                // rather than growing row by row.
                adapter?.notifyDataSetChanged()
                MyViewUtils.setEmptyView(
                    this@ScanAudioFileActivity,
                    binding.fileList,
                    "暂无数据"
                );
            }
        }
    }

    fun initAdapter() {
        // 初始化RecyclerView适配器
        adapter =
            object :
                BaseRecyclerAdapter<AudioVoiceModel>(this, audioList, R.layout.item_select_file_layout) {
                @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
                override fun onBind(holder: BaseRcvHolder, t: AudioVoiceModel, position: Int) {
                    (holder.findView(R.id.tvFileName) as TextView).text = t.audioName
                    (holder.findView(R.id.tvFileSize) as TextView).text =
                        "文件大小：${Utils.getFileSizeWithUnit(t.audioUrl?.let { File(it) })}"
                    (holder.findView(R.id.ivIcon) as ImageView).setImageResource(R.drawable.audio_icon)
                    (holder.findView(R.id.rbSelect) as ImageView).setSelected(selectedPosition == position)
                    // position is captured at bind time; the full notify then rebinds every row,
                    // so only the tapped row's rbSelect is drawn as selected.
                    holder.itemView.setOnClickListener(View.OnClickListener {
                        selectedPosition = position
                        notifyDataSetChanged()
                    })
                }

            }
        binding.fileList.setAdapter(adapter)
    }

    fun initToolbar() {
        binding.topHeadLayout.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.topHeadLayout.toolbar.title = ""
        setSupportActionBar(
            binding.topHeadLayout.toolbar
        )
        binding.topHeadLayout.tvTitle.text = getString(R.string.select_file_str)
        binding.topHeadLayout.tvRight.visibility = View.VISIBLE
        binding.topHeadLayout.tvRight.text = getString(R.string.confirm)
        binding.topHeadLayout.tvRight.setOnClickListener {
            val intent = Intent()
            // -1 is the initial value and means no row has been tapped yet.
            if (selectedPosition == -1) {
                ToastUtils.showToast("请选择文件")
                return@setOnClickListener
            }
            // Guards against an index beyond the current list; in that case RESULT_OK is still
            // returned, but without the "audio" extra.
            if (selectedPosition >= 0 && selectedPosition <= audioList.size - 1) {
                intent.putExtra("audio", this.audioList[this.selectedPosition])
            }
            setResult(RESULT_OK, intent)
            finish()
        }
        // Finishing without setResult leaves the caller with the default cancelled result and no
        // extra.
        binding.topHeadLayout.toolbar.setNavigationOnClickListener { finish() }
    }
}
