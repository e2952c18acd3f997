/*
 * Carries feature switches and home mode read from JSON; each Boolean? has three states, so null
 * means no value arrived rather than false.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNoteFeatureConfig : BaseBean() {
    var configKey: String? = null

    var configSource: String? = null

    var enableSceneNote: Boolean? = null

    var enableNewCrcHome: Boolean? = null

    var homeMode: String? = null

    /**
     * Also reads capitalised and snake_case keys.
     */
    @SerializedName(
        value = "generateConfigType",
        alternate = ["GenerateConfigType", "generate_config_type"]
    )
    var generateConfigType: String? = null

    var enablePcSceneNote: Boolean? = null

}
