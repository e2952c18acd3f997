/*
 * A form field view that lets the user attach recorded audio clips or pick one special option (NA,
 * ND, UK, UC) in place of audio. setData builds the option row from the column's flags, and
 * setValue either shows saved clips or text, then checks the matching option. getValue joins clip
 * names and URLs into comma-separated strings, or uses the checked option when the clip list is
 * hidden. Playback goes through AudioPlayerManager, and its listener callbacks update each clip's
 * isPlay and playerTime. bindViews creates both adapters and rvGroup, so earlier calls on the
 * nullable fields do nothing and touching rvGroup throws.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.AudioVoiceAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.form.AudioListener
import app.form.AudioPlayerManager
import app.form.FormFieldHelper
import app.form2.ViewVisibilityHelper
import java.util.ArrayList

/**
 * The view is both the player's listener and the click listener of the clip adapter.
 */
@SuppressLint("NotifyDataSetChanged")
class ChAudioVoiceView(context: Context): BaseView(context), AudioListener,BaseRecAdapter.OnItemClickListener {

    private var audioValueView:TextView?=null
    private var pullIcon:ImageView?=null
    private var audioRecycler:RecyclerView?=null
    private var selectAudioView:TextView?=null
    private var audioAdapter:AudioVoiceAdapter?=null
    /**
     * Assigned in bindViews; getValue also reads its visibility to decide whether an option
     * replaces the audio value.
     */
    private lateinit var rvGroup:RecyclerView
    private var optionAdapter:CheckOptionAdapter?=null

    //添加音频
    fun addAudioModel(data: AudioVoiceModel) {
        // Appends and redraws the whole list, with no duplicate check here.
        audioAdapter?.addItemData(data)
        audioAdapter?.notifyDataSetChanged()
    }

    //更新填充选项
    fun refreshOptions(){
        // Nothing changes until a column has been set.
        val columnBean = viewColumn ?: return
        // The order is fixed (NA, ND, UK, UC), and a flag counts only when it equals 1. For
        // example, na=1 and uk=1 give [NA, UK] and show the pull icon; all zero gives an empty row
        // and hides it.
        val optionsList = ArrayList<OptionStateBean>()
        if (columnBean.na == 1){
            optionsList.add(OptionStateBean("NA"))
        }
        if (columnBean.nd == 1){
            optionsList.add(OptionStateBean("ND"))
        }
        if (columnBean.uk == 1){
            optionsList.add(OptionStateBean("UK"))
        }
        if (columnBean.uc == 1){
            optionsList.add(OptionStateBean("UC"))
        }
        optionAdapter?.setData(optionsList)

        pullIcon?.visibility = if (optionsList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    //回传数据处理
    fun applyInputValue(inputValue: String?) {
        // A null or empty value unchecks everything and leaves visibility as it was.
        if (inputValue.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }

        // For example, input "ND" against [NA, ND] checks only ND, hides the select button, shows
        // the option row and hides the clip list; a value matching nothing unchecks all and
        // changes no visibility.
        var hasCheckedOption = false
        val optionList = optionAdapter?.getData()
        optionList?.forEach {
            if (!it.optionStr.isNullOrEmpty() && it.optionStr == inputValue) {
                hasCheckedOption = true
                it.isChecked = true
                selectAudioView?.visibility = View.GONE
            } else {
                it.isChecked = false
            }
        }
        // The same list is set back so the adapter redraws the new check states.
        optionAdapter?.setData(optionList)

        // 如果有选中的非文本 Option，隐藏录音框，显示 RecyclerView
        if (hasCheckedOption) {
            rvGroup.visibility = View.VISIBLE
            audioRecycler?.visibility = View.GONE
        }
    }

    //初始化option
    fun initOptionList(){
        // The options are laid out as a single horizontal row.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvGroup.layoutManager = layoutManager
        optionAdapter = CheckOptionAdapter()
        optionAdapter?.setItemClickListener(object : BaseRecAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                //只读状态不能点击
                val columnBean = viewColumn
                // A columnType of 7 is treated as read-only, the same check the clip click and the
                // select button use.
                if (columnBean != null && columnBean.columnType == 7){
                    ToastUtils.showToast(context.getString(R.string.only_read))
                    return
                }
                // The item's check state after the toggle decides which branch runs below.
                optionAdapter?.toggleCheck(position)
                //刷新UI
                val item = optionAdapter?.getItem(position)
                // Both branches drop all recorded clips, so unchecking an option does not restore
                // earlier recordings.
                item?.let {
                    L.d("optionTag","isChecked:${it.isChecked}")
                    if(it.isChecked){
                        audioRecycler?.visibility = View.GONE
                        selectAudioView?.visibility = View.GONE
                        audioValueView?.text = it.optionStr
                    }else{
                        audioRecycler?.visibility = View.VISIBLE
                        selectAudioView?.visibility = View.VISIBLE
                        audioValueView?.text = ""
                    }
                    //清空录音数据
                    audioAdapter?.getData()?.clear()
                    audioAdapter?.notifyDataSetChanged()
                }
            }

        })
        rvGroup.adapter = optionAdapter
    }

    //处理暂停音频
    fun stopAllAudio(){
        // Marks every clip as stopped in the list, then pauses the manager's player.
        audioAdapter?.getData()?.forEach {
            it.isPlay = false
        }
        audioAdapter?.notifyDataSetChanged()
        AudioPlayerManager.getOrCreate().pause()
    }

    //处理重置播放音频
    fun resetAudio(){
        audioAdapter?.clearPlaying()
    }


    /**
     * Handles taps on a clip: it starts playback or pauses it.
     */
    override fun onItemClick(position: Int) {
        //只读状态不能点击
        if (viewColumn != null && viewColumn?.columnType == 7){
            ToastUtils.showToast(context.getString(R.string.only_read))
            return
        }

        val item = audioAdapter?.getItem(position)
        if (item != null){
            // A clip with no URL is ignored.
            val audioUrl = item.audioUrl ?: return
            //回放播放
            if (!item.isPlay){
                //处理播放
                audioAdapter?.getData()?.forEach {
                    // Other clips are marked stopped and their progress is reset to 0, so at most
                    // one clip shows as playing.
                    if (it!=item){
                        it.isPlay = false
                        it.playerTime = 0
                    }
                }
                // This view is registered as the tag and listener before play, so the progress and
                // completion callbacks below reach it.
                AudioPlayerManager.getOrCreate().setPlayTag(this).addListener(this).play(audioUrl)
                item.isPlay = true

                //暂停其他
                ViewVisibilityHelper.pauseOtherVoicePlayers(context,this)
            }else{//停止播放
                //处理播放
                AudioPlayerManager.getOrCreate().pause()
                // Pausing keeps the clip's playerTime.
                item.isPlay = false
            }
            audioAdapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        // The id names a video layout, but it holds the audio widgets looked up in bindViews.
        return R.layout.layout_video_voice_view
    }

    override fun initViews() {

    }

    override fun bindViews(view: View) {
        setTvTitle(view.findViewById<TextView>(R.id.tv_title))
        audioValueView = view.findViewById<TextView>(R.id.tvAudioValue)
        pullIcon = view.findViewById<ImageView>(R.id.iv_pull)

        setBaseLinearView(view.findViewById<LinearLayout>(R.id.base_content))

        audioRecycler = view.findViewById<RecyclerView>(R.id.rec_audio)
        selectAudioView = view.findViewById<TextView>(R.id.tv_select_audio)
        // The !! throws if the layout has no rv_group.
        rvGroup = view.findViewById<RecyclerView>(R.id.rv_group)!!
        // The clip list is vertical, with 10dp white dividers between items.
        audioRecycler?.layoutManager = LinearLayoutManager(context)
        //等分割线
        audioRecycler?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.white)
                .size(Utils.dip2px(10f)).build()
        )
        // The adapter exists only from here on, so addAudioModel and the other audioAdapter calls
        // do nothing before bindViews.
        audioRecycler?.adapter = AudioVoiceAdapter().also {
            it.setItemClickListener(this)
            audioAdapter = it
        }

        // Choosing audio is handed to parseListener; this view only blocks read-only columns.
        selectAudioView?.setOnClickListener {
            //只读状态不能点击
            if (viewColumn != null && viewColumn?.columnType == 7){
                ToastUtils.showToast(context.getString(R.string.only_read))
                return@setOnClickListener
            }
            parseListener?.onAudioVoiceSelected(this)
        }

        //初始化下拉选择队列
        initOptionList()

        // The option row toggles only when the column is neither a special type nor unclickable.
        pullIcon?.setOnClickListener {
            if (!isSpecialColumnType() && !isUnClickable()){
                rvGroup.visibility = if (rvGroup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        // super runs first so viewColumn is set before refreshOptions reads its flags.
        super.setData(viewColumn)
        refreshOptions()
    }

    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        // formatValue is used both as shown text for unusual content and as the key for matching
        // an option.
        val formatValue = FormFieldHelper.formatDisplayValue(columnValue.inputValue, viewColumn)
        //回显数据
        val inputAudio = columnValue.inputAudio
        // With no saved clips the text value is shown; otherwise the clips are copied into the
        // adapter.
        if (inputAudio.isNullOrEmpty()){
            if (FormFieldHelper.isUnNormalContent(columnValue.inputValue?:"")) {
                audioValueView?.text = formatValue
            } else {
                audioValueView?.text = columnValue.inputValue?:""
            }
        }else{
            audioAdapter?.setData(inputAudio.toMutableList())
        }

        // Matching needs the option row built by setData, so setValue called before setData checks
        // nothing.
        applyInputValue(formatValue)
    }

    override fun getValue(): ColumnValue {
        // Each entry gets a trailing comma: clips (a, u1) and (b, u2) build "a,b," and "u1,u2,"
        // before trimPattern.
        val removeKey = StringBuffer()
        val removeValue = StringBuffer()
        val columnBean = viewColumn
        //处理音频列表
        val audioVoiceList = audioAdapter?.getData()
        audioVoiceList?.forEach {
            removeKey.append(it.audioName ?: "")
            removeKey.append(",")
            removeValue.append(it.audioUrl ?: "")
            removeValue.append(",")
        }

        val removePattern = removeValue.toString().trim()
        var audioUrl: String? = trimPattern(removePattern, ",")
        val namePattern = removeKey.toString().trim()
        var audioName: String? = trimPattern(namePattern,",")
        L.d("audioVoiceTag","removeKey:$audioName")
        L.d("audioVoiceTag","removeValue:$audioUrl")
        //处理单位
        val unitStr = when {
            getTvUnit() != null -> {
                "${getTvUnit()?.text}"
            }
            columnBean != null -> {
                val unitBeanList = columnBean.unit
                if (unitBeanList.isNullOrEmpty()) "" else "${unitBeanList[0].unitName}"
            }
            else -> ""
        }
        // The select placeholder counts as no unit.
        val unit = if (unitStr.isNotEmpty() && unitStr != context.getString(R.string.select)) unitStr else ""
        //处理选中的options 如果存在option，则不允许输入数据
        if (audioRecycler != null && audioRecycler?.visibility != View.VISIBLE){
            //判断是否选中option
            if (rvGroup.visibility == View.VISIBLE){
                val checkList = optionAdapter?.getData()
                if (!checkList.isNullOrEmpty()) {
                    audioName = optionAdapter?.getCheckedOption()?.optionStr
                    audioUrl = audioName
                }
            }
        }
        // The fields come from the column, with 0 defaults for the required flag and the input
        // type.
        val columnValue = ColumnValue(
            columnBean?.id,
            columnBean?.mapName,
            columnBean?.enName,
            columnBean?.columnName,
            columnBean?.isRequired ?: 0,
            columnBean?.columnInputType ?: 0,
            audioUrl ?: "",
            audioName,
            unit,
            ArrayList()
        )

        // The clip list is attached even when an option replaced the text value.
        columnValue.inputAudio = audioVoiceList
        L.d("audioVoiceTag","columnValue-InputAudio:${columnValue.inputAudio}")
        return columnValue
    }

    /**
     * Only logs.
     */
    override fun onIdle(url: String?) {
        L.d("playerExoTag","stateLoading-url:$url")
    }

    override fun onBufferedDuration(url: String?, duration: Long) {

    }

    override fun onPlayProgress(url: String?, progress: Int) {
        L.d("playerExoTag","statePlaying-url:$url"+",progress:$progress")
        // Clips are matched by URL; if URLs repeat, the first match is used.
        val audioVoiceModel = audioAdapter?.getData()?.firstOrNull {
            !it.audioUrl.isNullOrEmpty() && url == it.audioUrl
        }?:return

        // Time comes from the player position, not the progress argument; an unchanged value skips
        // the redraw.
        val playerTime = AudioPlayerManager.getOrCreate().getPosition()
        if (audioVoiceModel.playerTime == playerTime){
            return
        }
        audioVoiceModel.playerTime = playerTime
        // The payload lets the adapter update only that row's progress.
        audioAdapter?.refreshItem(audioVoiceModel,"processPay")
    }

    override fun onPlayCompleted(url: String?) {
        // The finished clip is marked stopped and its row refreshed with the "isPlay" payload.
        val audioVoiceModel = audioAdapter?.getData()?.firstOrNull {
            !it.audioUrl.isNullOrEmpty() && url == it.audioUrl
        }
        audioVoiceModel?.isPlay = false
        audioAdapter?.refreshItem(audioVoiceModel,"isPlay")
        L.d("playerExoTag","stateEnd-url:$url")
    }
}
