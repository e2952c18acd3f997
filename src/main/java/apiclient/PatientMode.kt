package apiclient

import app.callback2.CodedResultCallback
import app.callback2.DataCallback
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import app.callback2.TokenCallback
import app.callback2.TokenStatusCallback
import bp.Observable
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
import ep.AndroidSchedulers
import fq.Schedulers

/**
 * Every loader except loadVersion checks connectivity before subscribing. When offline, baseData
 * is never subscribed and the listener gets the failure synchronously, before the method returns.
 */
class PatientMode {
    /**
     * A null listener still lets an online request run. Its results are then dropped, because
     * every callback is called null-safely.
     */
    fun <T> loadBase(baseData: Observable<BaseResponse<T>>, loadListener: ResponseCallback<T>?) {
        if (Utils.isNetConnected()) {
            // Callbacks reach the listener on the scheduler given to observeOn, not on the one
            // used to subscribe.
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(BaseCallObserver(loadListener))
        } else {
            // The offline message is the intent_err string resource, so it matches the message
            // used by every other loader.
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadFollow(
        baseData: Observable<BaseFollowResponse<T>>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(FollowObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadBaseSimple(
        baseData: Observable<BaseResponse<T>>,
        loadListener: MessageCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(BaseSimpleObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadBaseWithCode(
        baseData: Observable<BaseResponse<T>>,
        loadListener: CodedResultCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(BaseCodeObserver(loadListener))
        } else {
            // This listener has no plain fail callback, so offline is reported through onResult
            // with code 0 next to the message.
            loadListener?.onResult(0, MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * There is no connectivity check here, so the request is subscribed even when offline.
     */
    fun <T> loadVersion(
        baseData: Observable<BaseVerResponse<T>>,
        loadListener: ResponseCallback<T>?
    ) {
        baseData.subscribeOn(Schedulers.d())
            .unsubscribeOn(Schedulers.d())
            .observeOn(AndroidSchedulers.c())
            .subscribe(VersionObserver(loadListener))
    }

    fun <T, K> loadResult(
        baseData: Observable<BaseResultResponse<T, K>>,
        loadListener: ResultDataCallback<T, K>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(ResultObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadSign(
        baseData: Observable<BaseSignResponse<T>>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(SignObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadSignWithCode(
        baseData: Observable<BaseSignResponse<T>>,
        loadListener: CodedResultCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(SignCodeObserver(loadListener))
        } else {
            // Offline is reported as code 0 through onResult, as in loadBaseWithCode.
            loadListener?.onResult(0, MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadVideo(
        baseData: Observable<BaseVideoResponse<T>>,
        loadListener: TokenCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(VideoLoadObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadVideoWithProgress(
        baseData: Observable<BaseVideoResponse<T>>,
        loadListener: TokenStatusCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(VideoProgressObserver(loadListener))
        } else {
            // The argument order is message first, then status, which is the reverse of onResult.
            // The status -1 marks the offline case.
            loadListener?.onStatus(MyApp.getContext().getString(R.string.intent_err), -1)
        }
    }

    fun <T> loadVideoSimple(
        baseData: Observable<BaseVideoResponse<T>>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(VideoObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    fun <T> loadFeed(
        baseData: Observable<BaseFeedResponse<T>>,
        loadListener: DataCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(FeedObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    /**
     * This is for responses with no envelope: every emitted value goes straight to success
     * unchanged.
     */
    fun <T> loadRaw(
        baseData: Observable<T>,
        loadListener: ResponseCallback<T>?
    ) {
        if (Utils.isNetConnected()) {
            baseData.subscribeOn(Schedulers.d())
                .unsubscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.c())
                .subscribe(RawObserver(loadListener))
        } else {
            loadListener?.fail(MyApp.getContext().getString(R.string.intent_err))
        }
    }

    companion object {
        /**
         * The instance is created on first request and never cleared, so all callers share one
         * PatientMode.
         */
        private var instance: PatientMode? = null

        fun ensureInstance(): PatientMode? {
            // The log runs before creation, so the first call logs null.
            L.d("dbTag","PatientMode:$instance")

            if (instance == null) {
                instance = PatientMode()
            }
            return instance
        }

        /**
         * ensureInstance always assigns before returning, so the !! cannot fail.
         */
        fun getInstance(): PatientMode = ensureInstance()!!
    }
}
