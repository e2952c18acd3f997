package app.addpatient

import mg.a_2

/**
 * A named subclass keeps HashMap<String, String> in its generic superclass signature.
 */
class StringMapTypeToken : a_2<HashMap<String, String>>()
