/*
 * Captures List<InputTableValueBean> as a Gson TypeToken so JSON arrays deserialize with that
 * element type.
 */
package app.addpatient

import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.google.gson.reflect.TypeToken

class InputTableValueListTypeToken : TypeToken<List<InputTableValueBean>>()
