package flow

import annotations.FlowPreview
import collectors.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * Base class that can be used for implementing [Flow]s.
 */
@FlowPreview
abstract class AbstractFlow<T> : Flow<T>, CancellableFlow<T> {

    /**
     * Adapted collect implementation that wraps incoming flow
     * collector into safe one and releases it when collecting ends.
     */
    public final override suspend fun collect(collector: FlowCollector<in T>) {
        // Wraps the caller's collector together with the collecting coroutine's context.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            // Runs in finally, so the release happens whether doCollect returns, throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Override that implements specific flow-collecting logic.
     * The provided [collector] is the safe wrapper around the original one.
     */
    public abstract suspend fun doCollect(collector: FlowCollector<in T>)
}
