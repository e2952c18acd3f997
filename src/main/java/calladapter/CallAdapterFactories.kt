package calladapter

import io.reactivex.schedulers.Schedulers
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The call adapter factory the API clients consult first: RxJava 2 calls subscribed on the I/O
 * scheduler by default.
 */
object CallAdapterFactories {
    @JvmStatic
    fun create(): CallAdapter.Factory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
}
