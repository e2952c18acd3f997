/*
 * Bundles an OSSClient with a File so both pass as one value.
 */
package com.lordator.red.trail.bean.ocr

import com.lordator.red.trail.bean.base.BaseBean
import com.alibaba.sdk.android.oss.OSSClient
import java.io.File

class PushDataBean(val ossClient: OSSClient,val compressorPath:File): BaseBean() {
}
