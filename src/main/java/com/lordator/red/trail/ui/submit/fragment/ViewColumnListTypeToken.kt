/*
 * Captures the List<ViewColumn> type so that Gson can parse the column layout JSON array.
 */
package com.lordator.red.trail.ui.submit.fragment

import com.lordator.red.trail.bean.parse.ViewColumn
import com.google.gson.reflect.TypeToken

class ViewColumnListTypeToken : TypeToken<List<ViewColumn>>()
