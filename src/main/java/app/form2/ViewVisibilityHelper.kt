/*
 * Shows and hides form field views by field id, searches form view trees for views and values, and
 * keeps per-page audio playback state. Each page is keyed by its Context's toString().
 * registerRootView stores the root that setVisibilityInRoot and applyShowHide search, and the
 * register*Player methods collect the players that pauseOther* and releaseAudio act on, so a page
 * must register before these calls. Most searches descend only into the child layouts of
 * BaseCheckView and ChRangeValueView (plus ChHierarchicalCheckBox in collectViews), while
 * collectViewsById and findCheckView walk every ViewGroup. Hiding a BaseView also blanks its
 * input.
 */
package app.form2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.form.AudioPlayerManager
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.view.AudioPlayerView
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBox
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.utils.L

object ViewVisibilityHelper {
    // Callers reach the object as ViewVisibilityHelper.instance as well.
    val instance: ViewVisibilityHelper get() = this
    // 根布局映射表 Key = Context的toString(), Value = 根布局ViewGroup
    private val rootViews = HashMap<String, ViewGroup>()

    /**
     * Per-page player lists are keyed by Context.toString(). Registration does no duplicate check,
     * so the same player can appear more than once.
     */
    private val audioPlayers = HashMap<String, MutableList<AudioPlayerView>>()
    private val voicePlayers = HashMap<String, MutableList<ChAudioVoiceView>>()

    // 📌 布尔开关
    private var enabled = false

    // 📌 记录需要处理的 fieldId 列表
    @JvmField
    var fieldIds: MutableList<String> = mutableListOf()


    /**
     * Drops this page's voice player list and calls releasePlayer on each registered
     * AudioPlayerView. It then releases the instance returned by AudioPlayerManager.getOrCreate().
     */
    fun releaseAudio(context: Context) {
        voicePlayers.remove(context.toString())
        audioPlayers.remove(context.toString())?.forEach {
            // 释放音频播放器
            it.releasePlayer()
        }
        AudioPlayerManager.getOrCreate().release()
    }

    /**
     * 设置开关
     */
    fun setEnabled(enabled: Boolean) {
        // The object name is needed because the parameter shadows the property.
        ViewVisibilityHelper.enabled = enabled
    }

    /**
     * 获取开关状态
     */
    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * 添加要处理的 fieldId（避免重复）
     */
    fun addFieldId(multiWall: String?) {
        // Null, empty and already-present ids are ignored, so the list keeps insertion order with
        // no duplicates.
        if (!multiWall.isNullOrEmpty() && !fieldIds.contains(multiWall)) {
            fieldIds.add(multiWall)
        }
    }

    /**
     * 获取要处理的 fieldId 列表
     */
    fun getFieldIds(): MutableList<String> {
        return fieldIds
    }

    /**
     * 显示或隐藏视图，隐藏时清空 BaseView 的输入值
     * @param isShow 是否显示
     * @param view 目标视图
     */
    fun applyVisibility(
        isShow: Boolean,
        view: View
    ) {
        // GONE rather than INVISIBLE, so a hidden field takes no layout space.
        view.visibility = if (isShow) View.VISIBLE else View.GONE
        // Only hiding clears input: inputValue, inputKey and inputImg are blanked on the current
        // value, which is then written back through the value property. Showing leaves the view's
        // data as it is.
        if (!isShow && view is BaseView) {
            val data = view.value
            data.inputValue = ""
            data.inputKey = ""
            data.inputImg = ""
            view.value = data
        }
    }

    /**
     * 在表格页根布局中按 fieldId 隐藏和显示视图
     * @param showHideEntity 需要隐藏和显示的 id
     * @param rootView 查找的根容器
     */
    fun applyShowHideInTable(showHideEntity: ShowHideEntity, rootView: ViewGroup) {
        // Hide ids are handled before show ids, so an id listed in both ends up visible. splitIds
        // trims entries and drops blanks. findViewsById searches every nested ViewGroup, so each
        // view carrying the id is changed, not just the first.
        for (id in splitIds(showHideEntity.hide)) {
            val views = findViewsById(id, rootView)
            if (!views.isNullOrEmpty()) {
                for (view in views) {
                    applyVisibility(false, view)
                }
                continue
            }
            // Reached only when no view matched; the missing id is logged and skipped.
            L.i("SHOW", "表格页未找到需要隐藏的字段ID: $id")
        }
        for (id in splitIds(showHideEntity.show)) {
            val views = findViewsById(id, rootView)
            if (!views.isNullOrEmpty()) {
                for (view in views) {
                    applyVisibility(true, view)
                }
                continue
            }
            L.i("SHOW", "表格页未找到需要显示的字段ID: $id")
        }
    }

    /**
     * 按 showHideEntity 隐藏和显示视图，同时通知根布局中的表格控件
     * @param showHideEntity 需要隐藏和显示的 id，多个用逗号分隔
     * @param rootView 当前视图，用于取得已注册的根布局
     */
    fun applyShowHide(showHideEntity: ShowHideEntity, rootView: ViewGroup?) {
        // Tables are looked up under the root registered for this page, falling back to the passed
        // view when none is registered. A null rootView gives a null tableRoot, and then no table
        // is notified.
        val tableRoot = rootView?.let { getRootView(it.context) ?: it }
        // getAllViews enters only composite BaseView containers. A ChTableView is therefore found
        // only as a direct child of tableRoot or inside one of those containers.
        getAllViews(tableRoot).filterIsInstance<ChTableView>().forEach {
            it.setShowHideEntity(showHideEntity)
        }
        val hide = showHideEntity.hide
        if (!hide.isNullOrEmpty()) {
            val hideIds = mutableListOf<String>()
            // Unlike splitIds, entries are not trimmed and empty pieces are kept. For example, "a,
            // b" yields "a" and " b", and " b" matches no view id.
            if (hide.contains(",")) {
                hideIds.addAll(hide.split(","))
            } else {
                hideIds.add(hide)
            }
            L.i("SHOW", "隐藏的id集合: $hideIds")
            // setVisibilityInRoot ignores the fallback root, so nothing is hidden or shown when no
            // root is registered for this page.
            setVisibilityInRoot(rootView, hideIds, false)
        }
        val show = showHideEntity.show
        if (!show.isNullOrEmpty()) {
            val showIds = mutableListOf<String>()
            if (show.contains(",")) {
                showIds.addAll(show.split(","))
            } else {
                showIds.add(show)
            }
            L.i("SHOW", "显示的id集合: $showIds")
            // This runs after hiding, so an id present in both lists is left visible.
            setVisibilityInRoot(rootView, showIds, true)
        }
    }

    /**
     * 对 id 在 idList 中的视图设置显示或隐藏，并递归处理复合控件的子项
     */
    fun setVisibilityByIds(
        childAt: View?,
        idList: List<String>,
        isShow: Boolean
    ) {
        if (childAt == null) return
        L.i("YYY", "convertData: ")
        // Only BaseView children are examined. An ordinary ViewGroup is not entered, so fields
        // nested in plain layouts are not reached from here.
        if (childAt is BaseView) {
            val value = childAt.viewColumnData
            if (isIdInList(value?.id, idList)) {
                applyVisibility(isShow, childAt)
            }
            // A composite's children are visited even when the composite itself matched, so both
            // the container and any matching items inside it change.
            if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                (childAt.childLinearLayout)?.let {
                    for (index in 0 until it.childCount) {
                        val childView = it.getChildAt(index)
                        setVisibilityByIds(childView, idList, isShow)
                    }
                }
            }
        }
    }

    /**
     * 在已注册的根布局中按 idList 设置显示或隐藏
     */
    fun setVisibilityInRoot(rootView: ViewGroup?, idList: List<String>, isShow: Boolean) {
        if (rootView == null) return
        // The registered root is searched, not rootView itself; rootView only supplies the Context
        // key. Nothing happens if no root was registered.
        val root = getRootView(rootView.context) ?: return
        for (i in 0 until root.childCount) {
            val childAt = root.getChildAt(i)
            if (childAt != null) {
                setVisibilityByIds(childAt, idList, isShow)
            }
        }
    }

    /**
     * 收集 viewGroup 下的所有 BaseView
     */
    fun getAllViews(viewGroup: ViewGroup?): List<BaseView> {
        // Returns an empty list for a null group. Order is pre-order: each container comes before
        // the items inside it.
        val views = ArrayList<BaseView>()
        if (viewGroup != null) {
            for (i in 0 until viewGroup.childCount) {
                collectViews(viewGroup.getChildAt(i), views)
            }
        }
        return views
    }

    /**
     * 收集所有 BaseView
     */
    fun collectViews(childAt: View, views: MutableList<BaseView>) {
        if (childAt is BaseView) {
            views.add(childAt)
        }
        if (childAt is BaseCheckView) {
            childAt.childLinearLayout?.let {
                for (i in 0 until it.childCount) {
                    collectViews(it.getChildAt(i), views)
                }
            }
        }
        if (childAt is ChRangeValueView) {
            childAt.childLinearLayout?.let {
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    collectViews(it.getChildAt(i), views)
                }
            }
        }
        // Hierarchical checkbox items sit in childLayout rather than childLinearLayout.
        // setVisibilityByIds, findMappedView and releaseVoiceViews do not visit them.
        if (childAt is ChHierarchicalCheckBox) {
            childAt.childLayout?.let {
                for (i in 0 until it.childCount) {
                    collectViews(it.getChildAt(i), views)
                }
            }
        }
    }

    /**
     * 判断两个 fieldID 是否相同
     * 必须都不为空，且内容相同
     */
    fun idsMatch(fieldId1: String?, fieldId2: String?): Boolean {
        // A null or empty first id never matches, so two blank ids are not treated as equal.
        return !fieldId1.isNullOrEmpty() && fieldId1 == fieldId2
    }

    /**
     * 判断 id 不为空且在 idList 中
     */
    fun isIdInList(id: String?, idList: List<String>): Boolean {
        // Same blank guard as idsMatch; the list lookup is a linear scan.
        return !id.isNullOrEmpty() && idList.contains(id)
    }


    /**
     * 根据 fieldId 查找对应的 BaseView 控件
     * @param fieldId 要匹配的 fieldId
     * @param viewGroup 查找的根容器
     * @return 匹配的 BaseView 列表，如果没有找到则返回空列表，viewGroup 为空时返回 null
     */
    fun findViewsById(fieldId: String?, viewGroup: ViewGroup?): List<BaseView>? {
        // Null means there was no container, and an empty list means nothing matched.
        // applyShowHideInTable treats both as not found.
        if (viewGroup == null) return null
        val viewList = mutableListOf<BaseView>()
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child != null) {
                collectViewsById(viewList, child, fieldId)
            }
        }
        return viewList
    }

    fun collectViewsById(
        views: MutableList<BaseView>,
        child: View,
        fieldId: String?
    ) {
        if (child is BaseView) {
            val value = child.viewColumnData
            if (idsMatch(value?.id, fieldId)) {
                views.add(child)
            }
        }
        // Any ViewGroup is descended, BaseView or not, so matches inside plain layouts and inside
        // composite controls are both collected.
        if (child is ViewGroup) {
            for (i in 0 until child.childCount) {
                collectViewsById(views, child.getChildAt(i), fieldId)
            }
        }
    }


    /**
     * 根据 fieldIds 拆分为 List<String>
     * 如果 fieldIds 为空或空白，则返回空集合
     *
     * @param fieldIds 字符串，可能是多个 fieldId 用逗号连接
     * @return 拆分后的 List<String>
     */
    fun splitIds(fieldIds: String?): List<String> {
        // For example, " a,,b " splits into " a", "" and "b ". Trimming and filtering these gives
        // "a" and "b", and null yields an empty list.
        return fieldIds
            ?.split(",")
            ?.map { it.trim() }      // 去掉前后空格
            ?.filter { it.isNotEmpty() } // 去掉空字符串
            ?: emptyList()           // 避免返回 null
    }

    /**
     * 释放 viewGroup 内的语音视图。
     * @param viewGroup 要遍历的 ViewGroup。
     */
    fun releaseVoiceViews(viewGroup: ViewGroup?) {
        if (viewGroup == null) return

        // Only direct children and the child layouts of BaseCheckView or ChRangeValueView are
        // searched. A ChAudioVoiceView inside a plain layout is not reset.
        for (i in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            if (childView is BaseView) {
                if (childView is ChAudioVoiceView) {
                    // 🛑 重置语音控件
                    childView.resetAudio()
                } else if (childView is BaseCheckView || childView is ChRangeValueView) {
                    // 递归检查复合控件
                    val childLinearLayout = (childView as? BaseCheckView)?.childLinearLayout
                        ?: (childView as? ChRangeValueView)?.childLinearLayout
                    childLinearLayout?.let { releaseVoiceViews(it) }
                }
            }
        }
    }


    fun findBaseViewByMapName(rootView: ViewGroup?, mapName: String?): BaseView? {
        if (rootView == null) return null
        for (i in 0 until rootView.childCount) {
            val childAt = rootView.getChildAt(i)
            // mapName is asserted non-null here, so a null mapName throws once rootView has at
            // least one child. A null rootView returns null before this point.
            val baseView = findMappedView(childAt, mapName!!)
            if (baseView != null) {
                return baseView
            }
        }
        return null
    }

    fun mapNamesMatch(viewMapName: String?, mapName: String?): Boolean {
        return !viewMapName.isNullOrEmpty() && viewMapName == mapName
    }

    fun findMappedView(childAt: View?, mapName: String): BaseView? {
        if (childAt == null) return null
        L.i("YYY", "convertData: $mapName")
        if (childAt is BaseView) {
            val value = childAt.viewColumnData
            if (mapNamesMatch(value?.mapName, mapName)) {
                return childAt
            }
            // When a nested item matches, the enclosing composite is returned, not the item
            // itself. A composite with no child layout ends this branch with null.
            if (childAt is BaseCheckView || childAt is ChRangeValueView) {
                val linearLayout = childAt.childLinearLayout ?: return null
                for (i in 0 until linearLayout.childCount) {
                    val child = linearLayout.getChildAt(i)
                    if (findMappedView(child, mapName) != null) {
                        return childAt
                    }
                }
            }
        }
        return null
    }

    /**
     * 根据 linedId 在 rootView 中查找对应的 BaseCheckView
     *
     */
    fun findLinedCheckView(rootView: ViewGroup, linedId: String?): BaseCheckView? {
        // A null or empty linedId never matches, so the tree is not walked.
        if (linedId.isNullOrEmpty()) return null
        L.i("valueUIList", "多层显示隐藏View的子类: " + rootView.childCount)
        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)
            val result = findCheckView(child, linedId)
            if (result != null) return result
        }
        return null
    }

    /**
     * 在视图树中递归查找 id 匹配的 BaseCheckView
     *
     */
    fun findCheckView(childAt: View?, linedId: String?): BaseCheckView? {
        // 判断是否为 BaseCheckView 并比较 id
        if (childAt is BaseCheckView) {
            val view = (childAt as BaseCheckView).viewColumnData
            val viewId = view?.id

            L.i("convertData", "目标id: $linedId   viewId:$viewId")
            // The first BaseCheckView in pre-order whose id equals linedId is returned, and its
            // own children are not searched.
            if (!viewId.isNullOrEmpty() && viewId == linedId) {
                return childAt
            }
        }

        // 递归查找子布局
        if (childAt is ViewGroup) {
            for (i in 0 until childAt.childCount) {
                val child = childAt.getChildAt(i)
                val result = findCheckView(child, linedId)
                if (result != null) return result
            }
        }

        return null
    }


    /**
     * 注册根布局
     * @param context 当前上下文
     * @param viewGroup 根布局
     */
    fun registerRootView(context: Context, viewGroup: ViewGroup) {
        // Registering again under the same Context replaces the earlier root.
        rootViews[context.toString()] = viewGroup
    }

    /**
     * 获取当前表单的根布局
     * @param context 当前上下文
     * @return 对应的根布局，如果未注册返回 null
     */
    fun getRootView(context: Context): ViewGroup? {
        return rootViews[context.toString()]
    }

    /**
     * 移除根布局（仅当与已注册的根布局相同时）
     * @param context 当前上下文
     */
    fun removeRootView(context: Context, rootView: ViewGroup) {
        // Only the view that is still registered can clear the entry. Removing an older root after
        // a newer one was registered under the same key leaves the newer one in place.
        if (rootViews[context.toString()] == rootView) {
            rootViews.remove(context.toString())
        }
    }


    /**
     * 注册音频播放器
     * @param context 当前上下文
     * @param audioPlayer AudioPlayerView
     */
    fun registerAudioPlayer(context: Context, audioPlayer: AudioPlayerView) {
        // getOrPut creates the page's list on first registration. A player registered twice
        // receives every later call twice.
        audioPlayers.getOrPut(context.toString()) { mutableListOf() }.add(audioPlayer)
    }

    /**
     * 注册语音播放器
     * @param context 当前上下文
     * @param audioPlayer ChAudioVoiceView
     */
    fun registerVoicePlayer(context: Context, audioPlayer: ChAudioVoiceView) {
        voicePlayers.getOrPut(context.toString()) { mutableListOf() }.add(audioPlayer)
    }


    /**
     * 暂停同一页面的其他播放器
     * @param context 当前上下文
     * @param currentPlayer 当前播放器
     */
    fun pauseOtherPlayers(context: Context, currentPlayer: AudioPlayerView) {
        // Every other AudioPlayerView on the page gets togglePlayback. Every voice view on the
        // page, with no exception, gets stopAllAudio.
        audioPlayers[context.toString()]?.forEach {
            if (it != currentPlayer) it.togglePlayback()
        }
        voicePlayers[context.toString()]?.forEach {
            it.stopAllAudio()
        }
    }

    /**
     * 暂停同一页面的其他播放器
     * @param context 当前上下文
     * @param currentPlayer 当前播放器
     */
    fun pauseOtherVoicePlayers(context: Context, currentPlayer: ChAudioVoiceView) {
        // This mirrors pauseOtherPlayers: every AudioPlayerView gets togglePlayback, and each
        // voice view other than currentPlayer gets stopAllAudio.
        audioPlayers[context.toString()]?.forEach {
            it.togglePlayback()
        }
        voicePlayers[context.toString()]?.forEach {
            if (it != currentPlayer) it.stopAllAudio()
        }
    }

    /**
     * 根据 fieldId 查找对应的 ColumnValue
     * @param rootView 查找的根容器
     * @param id 要匹配的 fieldId
     * @return 匹配的 ColumnValue，如果没有找到则返回 null
     */
    fun findColumnValueById(rootView: ViewGroup?, id: String?): ColumnValue? {
        // Direct children are scanned in order and the first hit is returned. Children that are
        // not BaseView are skipped.
        if (rootView == null) return null

        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)
            if (child is BaseView) {
                if (child is ChHierarchicalCheckBox) {
                    // Hierarchical checkbox items are matched on fieldID and returned without any
                    // visibility check.
                    val matchingValue = child.getItemColumnValue().firstOrNull { it.fieldID == id }
                    L.d("findView", "fieldName:"+matchingValue?.columnName +"  fieldId:"+matchingValue?.fieldID)
                    if (matchingValue != null) {
                        return matchingValue
                    }
                } else if (child is BaseCheckView || child is ChRangeValueView) {
                    // 检查 BaseCheckView 的自身
                    L.d("findView", "fieldName:${child.value.columnName}  fieldId:${child.value.fieldID}")
                    // A composite matches on its viewColumnData id and is returned only while
                    // VISIBLE. A hidden or non-matching composite still has its child layout
                    // searched.
                    if (child.viewColumnData?.let { it.id == id } == true) {
                        if (child.visibility == View.VISIBLE) {
                            return child.value
                        }
                    }
                    // 递归检查其子视图
                    val childLinearLayout = (child as? BaseCheckView)?.childLinearLayout ?: (child as? ChRangeValueView)?.childLinearLayout
                    val result = findColumnValueById(childLinearLayout, id)
                    if (result != null) {
                        return result
                    }
                } else {
                    L.d("findView", "fieldName:${child.value.columnName}  fieldId:${child.value.fieldID}")
                    // Other views match on value.fieldID, and only a VISIBLE match is returned. A
                    // hidden match is skipped, so a later child can still match.
                    if (child.value.fieldID == id) {
                        if (child.visibility == View.VISIBLE) {
                            return child.value
                        }
                    }
                }
            }
        }
        return null
    }
}
