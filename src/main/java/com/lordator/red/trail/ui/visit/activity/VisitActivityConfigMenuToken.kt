/*
 * Named Gson type token that captures List<ConfigMenuXC> for deserializing JSON arrays.
 */
package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.google.gson.reflect.TypeToken

class VisitActivityConfigMenuToken : TypeToken<List<ConfigMenuXC>>()
