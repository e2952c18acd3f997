package com.lordator.red.trail.ui.main.activity

import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.CrcSceneNoteFeatureConfig
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.PreferenceUtils
import disposables.Disposable

class MainActivity : BaseActivity() {

    /**
     * 场景笔记配置回调：开启新版首页或配置类型含 CrcSceneNote 时写入 "1"，否则写入 "0"，
     * 无论成功失败最后都执行 [onComplete]
     */
    private fun crcSceneNoteConfigCallback(onComplete: () -> Unit) =
        object : ResponseCallback<CrcSceneNoteFeatureConfig> {
            override fun success(data: CrcSceneNoteFeatureConfig?) {
                // Null data or a null type becomes "", which splits into one empty token that
                // never matches. Only enableNewCrcHome can then set the flag.
                val generateConfig = data?.generateConfigType ?: ""
                val tokens = generateConfig.split(",", ";", "|")
                    .map { it.trim() }
                // Tokens are trimmed and compared ignoring case, so "A; crcscenenote |B" matches.
                val containsMarker = tokens.any { it.equals("CrcSceneNote", ignoreCase = true) }
                val enableNewCrcHome = data?.enableNewCrcHome == true
                if (enableNewCrcHome || containsMarker) {
                    PreferenceUtils.setString(sceneNoteKey, "1")
                } else {
                    PreferenceUtils.setString(sceneNoteKey, "0")
                }
                onComplete()
            }

            // A failure leaves the stored flag as it was but still continues through onComplete.
            override fun fail(message: String?) {
                onComplete()
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        }

    /**
     * 选项弹窗回调：确认选择时切换到所选项；未确认就关闭时恢复为 [selectedOption]
     */
    private fun optionSelectionCallbacks(selectedOption: Option): Pair<(Option?, List<Option>?) -> Unit, () -> Unit> {
        // Both lambdas share this flag. A null option on confirm leaves it false, so the later
        // dismiss still restores selectedOption.
        var hasConfirmedSelection = false
        val onDismiss: () -> Unit = {
            if (!hasConfirmedSelection) {
                selectOption(selectedOption)
            }
        }
        val onConfirm: (Option?, List<Option>?) -> Unit = { option, _ ->
            if (option != null) {
                hasConfirmedSelection = true
                selectOption(option)
            }
        }
        // First is the confirm handler, second the dismiss handler.
        return onConfirm to onDismiss
    }

    private fun refreshAction(): () -> Unit = {
        refreshViews()
        refreshData()
    }
}
