package com.lordator.red.trail.ui.submit

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import trailserver.Store
import trailserver.TrailServer

/** Test support: the records the stand-in server holds (results only the real backend computes are put here). */
object ServerRecords {

    fun store(): Store {
        TestServer.url()
        val field = TestServer::class.java.getDeclaredField("server\$delegate")
        field.isAccessible = true
        return ((field.get(TestServer) as Lazy<*>).value as TrailServer).store()
    }

    fun put(kind: String, json: String): JsonObject = store().put(kind, JsonParser.parseString(json).asJsonObject)

    fun all(kind: String): List<JsonObject> = store().all(kind)
}
