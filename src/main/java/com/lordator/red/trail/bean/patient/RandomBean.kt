/*
 * Wraps one nullable list of RandomDataBean items, named BtnList, on BaseBean.
 */
package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.RandomDataBean

class RandomBean:BaseBean(){
    var BtnList:List<RandomDataBean>?=null
}
