/*
 * Each call builds a new single-thread ExecutorService; no instance is shared between calls.
 */
package com.lordator.red.trail.ocr

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val SingleThreadExecutorFactory: () -> ExecutorService = { Executors.newSingleThreadExecutor() }
