package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

class PatientResultModel:BaseBean() {
    var DataId:String?=null
    var IsRandom:Int=0
    var Permissions: Permissions?=null
        /**
         * The setter is private, so outside this class the value can only be read.
         */
        private set
    var ImgCollect: ImgCollectBean?=null
    /**
     * This is a nullable Boolean, so test it with == true.
     */
    var IsNotHasModulePassAllButton: Boolean? = false
    var IsHasModulePassAllWithoutTwoButton: Boolean? = false
}
