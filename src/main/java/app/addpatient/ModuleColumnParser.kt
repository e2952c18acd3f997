/*
 * Flattens a module JSON tree into one JSON array of ColumnValue objects. Each object may hold a
 * FieldCollection of column objects and a ModuleCollection of nested modules. convertModuleJson
 * takes the raw string from a ModuleJson and hands it to normalizeJson, which parses it and, for
 * an object root, calls collectColumns to walk the tree depth-first. One shared Gson instance does
 * both the reading and writing of columns.
 */
package app.addpatient

import com.lordator.red.trail.bean.ModuleJson
import com.lordator.red.trail.bean.parse.ColumnValue
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ModuleColumnParser {
    @JvmField
    val gson: Gson = Gson()

    /**
     * An object's own fields are added before those of its nested modules, so columns come out in
     * pre-order. Entries that are not objects are skipped.
     */
    fun collectColumns(jsonObject: JsonObject, columnValues: MutableList<ColumnValue>) {
        val fieldCollection = getArrayMember(jsonObject, "FieldCollection")
        if (fieldCollection != null) {
            for (fieldElement in fieldCollection) {
                if (fieldElement.isJsonObject) {
                    columnValues.add(gson.fromJson(fieldElement, ColumnValue::class.java))
                }
            }
        }

        val moduleCollection = getArrayMember(jsonObject, "ModuleCollection")
        if (moduleCollection != null) {
            for (nestedElement in moduleCollection) {
                if (nestedElement.isJsonObject) {
                    collectColumns(nestedElement.asJsonObject, columnValues)
                }
            }
        }
    }

    fun getArrayMember(jsonObject: JsonObject, memberName: String): JsonArray? {
        // A missing member and a non-array member both give null, so callers skip them alike.
        val element = jsonObject.get(memberName) ?: return null
        return if (element.isJsonArray) element.asJsonArray else null
    }

    fun convertModuleJson(cacheModuleData: ModuleJson?): String? {
        return normalizeJson(cacheModuleData?.moduleJson)
    }

    // An object-shaped module JSON is flattened into an array of its column values;
    // arrays, other values and unparsable input are returned unchanged.
    fun normalizeJson(dataJson: String?): String? {
        // Both null and "" give null, not an empty array.
        if (dataJson == null || dataJson.isEmpty()) {
            return null
        }
        return try {
            val rootElement = JsonParser().parse(dataJson)
            when {
                rootElement.isJsonArray -> dataJson
                rootElement.isJsonObject -> {
                    val columnValues = ArrayList<ColumnValue>()
                    collectColumns(rootElement.asJsonObject, columnValues)
                    gson.toJson(columnValues)
                }
                else -> dataJson
            }
        } catch (_: Exception) {
            dataJson
        }
    }

    fun isEmptyRecord(addNewPatient: Boolean, moduleId: String?, dataId: String?): Boolean {
        // Example: (false, "m", "") gives false, since every condition must hold.
        return !addNewPatient && !moduleId.isNullOrEmpty() && !dataId.isNullOrEmpty()
    }
}
