package com.lordator.red.trail.bean.ocr

import com.lordator.red.trail.bean.base.BaseBean
import o1.d_2
import java.io.File

/**
 * Constructor parameters are non-null, so both values must exist before building this.
 */
class PushDataBean(val ossClient: d_2,val compressorPath:File): BaseBean() {
}
