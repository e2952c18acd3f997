/*
 * Gson type token for List<ConfigMenuXC>, used when reading menu lists.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.google.gson.reflect.TypeToken

class VisitChildActivityMenuListToken : TypeToken<List<ConfigMenuXC>>()
