/*
 * Runs network calls given as RxJava Observables and routes each reply to a caller's callback,
 * with one loader per response envelope type and a matching observer for each. Every loader except
 * loadVersion first checks Utils.isNetConnected; when offline it never subscribes and reports the
 * intent_err string through the listener's failure path instead. Online, the work is subscribed on
 * the io scheduler and observed on the Android main thread, so listener callbacks run on the UI
 * thread. No Disposable is returned; each observer hands it to the listener through subDis in
 * onSubscribe. A lazily created shared instance is reached through the companion.
 */
package apiclient

import app.callback2.CodedResultCallback
import app.callback2.DataCallback
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import app.callback2.TokenCallback
import app.callback2.TokenStatusCallback
import io.reactivex.Observable
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.http.BaseFeedResponse
import com.lordator.red.trail.bean.http.BaseFollowResponse
import com.lordator.red.trail.bean.http.BaseResponse
import com.lordator.red.trail.bean.http.BaseResultResponse
import com.lordator.red.trail.bean.http.BaseSignResponse
import com.lordator.red.trail.bean.http.BaseVerResponse
import com.lordator.red.trail.bean.http.BaseVideoResponse
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class PatientMode {
    /**
     * Subscribes BaseCallObserver, so the listener gets success with the envelope's data or fail
     * with a message.
     */
    fun <T> loadBase(baseData: Observable<out BaseResponse<out T?>?>, loadListener: ResponseCallback<T>?) {
        if (Utils.isNetConnected()) {
            // nonNull only relabels the type and performs no runtime check; subscribeOn moves the
            // request off the main thread, unsubscribeOn keeps disposal on io as well, and
            // observeOn delivers results on the main thread.
            baseData.nonNull<BaseResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseCallObserver(loadListener))
        } else {
            // Offline path: the call is never made and fail gets the intent_err text; with a null
            // listener nothing happens at all.
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * Same flow as loadBase for follow envelopes, handled by FollowObserver.
     */
    fun <T> loadFollow(
        baseData: Observable<out BaseFollowResponse<out T?>?>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseFollowResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * Like loadBase, but on success the listener also receives the envelope's errorMsg.
     */
    fun <T> loadBaseSimple(
        baseData: Observable<out BaseResponse<out T?>?>,
        loadListener: MessageCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseSimpleObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * Variant whose listener receives failures as a code plus message through onResult.
     */
    fun <T> loadBaseWithCode(
        baseData: Observable<out BaseResponse<out T?>?>,
        loadListener: CodedResultCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseCodeObserver(loadListener))
        } else {
            // Offline is reported as code 0 with the intent_err text, the same code
            // loadSignWithCode uses.
            loadListener?.onResult(0, MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * The only loader with no connectivity check: the stream is subscribed even when offline, and
     * any failure is left to VersionObserver.
     */
    fun <T> loadVersion(
        baseData: Observable<out BaseVerResponse<out T?>?>,
        loadListener: ResponseCallback<T>?
    ) {
        baseData.nonNull<BaseVerResponse<T>>().subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VersionObserver(loadListener))
    }

    /**
     * For envelopes with two payload types; ResultObserver passes data and resultData on success,
     * and the result code, errorMsg and resultData on a non-success reply.
     */
    fun <T, K> loadResult(
        baseData: Observable<out BaseResultResponse<out T?, out K?>?>,
        loadListener: ResultDataCallback<T, K>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseResultResponse<T, K>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadSign(
        baseData: Observable<out BaseSignResponse<out T?>?>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseSignResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * Sign envelopes with coded failures; offline gives onResult(0, intent_err text), as in
     * loadBaseWithCode.
     */
    fun <T> loadSignWithCode(
        baseData: Observable<out BaseSignResponse<out T?>?>,
        loadListener: CodedResultCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseSignResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignCodeObserver(loadListener))
        } else {
            loadListener?.onResult(0, MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * Video envelopes whose success also carries the envelope's token, through VideoLoadObserver.
     */
    fun <T> loadVideo(
        baseData: Observable<out BaseVideoResponse<out T?>?>,
        loadListener: TokenCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseVideoResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoLoadObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * Failures reach this listener as onStatus(message, code) rather than through fail.
     */
    fun <T> loadVideoWithProgress(
        baseData: Observable<out BaseVideoResponse<out T?>?>,
        loadListener: TokenStatusCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseVideoResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoProgressObserver(loadListener))
        } else {
            // The offline status is -1, unlike the 0 used by the coded loaders; here the message
            // comes first and the code second.
            loadListener?.onStatus(MyApp.getContext().getString(R.string.intent_err), -1)
        }
    }

    /**
     * Video envelopes for a listener that needs only the data; the token is not passed on.
     */
    fun <T> loadVideoSimple(
        baseData: Observable<out BaseVideoResponse<out T?>?>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseVideoResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadFeed(
        baseData: Observable<out BaseFeedResponse<out T?>?>,
        loadListener: DataCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.nonNull<BaseFeedResponse<T>>().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FeedObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * For streams with no envelope: each emitted item goes straight to success and an error gives
     * fail with the Throwable's message, so no nonNull cast is needed.
     */
    fun <T> loadRaw(
        baseData: Observable<T>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RawObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /** loadBase under the names some callers use. */
    fun <T> request(baseData: Observable<out BaseResponse<out T?>?>, loadListener: ResponseCallback<T>?) {
        loadBase(baseData, loadListener)
    }

    fun <T> requestData(baseData: Observable<out BaseResponse<out T?>?>, loadListener: ResponseCallback<T>?) {
        loadBase(baseData, loadListener)
    }

    fun <T> execute(baseData: Observable<out BaseResponse<out T?>?>, loadListener: ResponseCallback<T>?) {
        loadBase(baseData, loadListener)
    }

    /** loadVideo for callers that pass a TokenCallback. */
    fun <T> request(baseData: Observable<out BaseVideoResponse<out T?>?>, loadListener: TokenCallback<T>?) {
        // Overload resolution picks this over the BaseResponse request when the stream emits video
        // envelopes and the listener is a TokenCallback.
        loadVideo(baseData, loadListener)
    }

    /** loadBaseWithCode under the names some callers use. */
    fun <T> requestWithCode(baseData: Observable<out BaseResponse<out T?>?>, loadListener: CodedResultCallback<T>?) {
        loadBaseWithCode(baseData, loadListener)
    }

    fun <T> requestWithStatus(baseData: Observable<out BaseResponse<out T?>?>, loadListener: CodedResultCallback<T>?) {
        // Same target as requestWithCode; the two names behave identically.
        loadBaseWithCode(baseData, loadListener)
    }

    /** loadBaseSimple for callers that want the server message with the data. */
    fun <T> requestWithMessage(baseData: Observable<out BaseResponse<out T?>?>, loadListener: MessageCallback<T>?) {
        loadBaseSimple(baseData, loadListener)
    }

    /**
     * The API service declares its replies as nullable; RxJava never emits null, so the stream is
     * taken as it is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R : Any> Observable<*>.nonNull(): Observable<R> = this as Observable<R>

    companion object {
        // Shared instance, null until the first ensureInstance call; nothing here sets it back to
        // null.
        private var sInstance: PatientMode? = null

        // Creates the instance on first use and returns the same one afterwards; the log runs
        // before creation, so the first call logs null.
        fun ensureInstance(): PatientMode? {
            L.d("dbTag","PatientMode:$sInstance")

            if (sInstance == null) {
                sInstance = PatientMode()
            }
            return sInstance
        }

        // The JvmName renames this property's getter, which would otherwise compile to
        // getInstance() and clash on the JVM with the getInstance function below.
        @get:JvmName("instanceValue")
        val instance: PatientMode
            get() = getInstance()

        /** The API service the loaders' calls are made on. */
        @JvmStatic
        fun getApiService(): apiservice.TrailApiService = ApiClientHolder.getApiService()

        // ensureInstance assigns sInstance before returning it and nothing resets it, so the !!
        // does not throw here.
        @JvmStatic
        fun getInstance(): PatientMode = ensureInstance()!!
    }
}
