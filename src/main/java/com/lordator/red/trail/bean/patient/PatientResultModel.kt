/*
 * Gson target for a patient result with its permissions, image collection info and pass-all button
 * flags.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class PatientResultModel:BaseBean() {
    @SerializedName("DataId")
    var dataId:String?=null
    @SerializedName("IsRandom")
    var isRandom:Int=0
    @SerializedName("Permissions")
    var permissions: Permissions?=null
        /**
         * Private setter: outside code can read permissions, but only this class or Gson
         * reflection can assign it.
         */
        private set
    @SerializedName("ImgCollect")
    var imgCollect: ImgCollectBean?=null
    @SerializedName("IsNotHasModulePassAllButton")
    var isNotHasModulePassAllButton: Boolean? = false
    @SerializedName("IsHasModulePassAllWithoutTwoButton")
    var isHasModulePassAllWithoutTwoButton: Boolean? = false
}
