package com.lordator.red.trail.ui.submit

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import trailserver.Store

/** Test support: the records the stand-in server holds (results only the real backend computes are put here). */
object ServerRecords {

    fun store(): Store {
        return TestServer.store()
    }

    fun put(kind: String, json: String): JsonObject = store().put(kind, JsonParser.parseString(json).asJsonObject)

    fun all(kind: String): List<JsonObject> = store().all(kind)
}
