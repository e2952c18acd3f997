/*
 * One page of records, with total count, page index and page size as sent.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

class CrcSceneNoteRecordList : BaseBean() {
    var totalCount: Int? = null

    var pageIndex: Int? = null

    var pageSize: Int? = null

    var list: List<CrcSceneNoteRecord>? = null

}
