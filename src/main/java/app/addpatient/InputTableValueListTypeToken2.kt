package app.addpatient

import com.lordator.red.trail.bean.parse.InputTableValueBean
import mg.a_2

/**
 * A named subclass keeps List<InputTableValueBean> in its generic superclass signature.
 */
class InputTableValueListTypeToken2 : a_2<List<InputTableValueBean>>()
