package app.addpatient

import com.lordator.red.trail.bean.parse.InputTableValueBean
import mg.a_2

/**
 * A named subclass keeps List<InputTableValueBean> in its generic superclass signature, which
 * erasure would otherwise drop.
 */
class InputTableValueListTypeToken : a_2<List<InputTableValueBean>>()
