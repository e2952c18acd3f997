package com.lordator.red.trail

import trailserver.Store
import trailserver.TrailServer

/** Starts the stand-in server once per test JVM on a free port and points the app at it. */
object TestServer {
    private val server: TrailServer by lazy { TrailServer.start(0) }

    fun url(): String {
        val url = server.baseUrl()
        System.setProperty("trail.baseUrl", url)
        return url
    }

    /** The records the started server holds. */
    fun store(): Store {
        url()
        return server.store()
    }
}
