package app.addpatient

import com.google.gson.reflect.TypeToken

/**
 * A named subclass keeps HashMap<String, String> in its generic superclass signature.
 */
class StringMapTypeToken2 : TypeToken<HashMap<String, String>>()
