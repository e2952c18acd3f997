/*
 * Displays a scanned barcode value next to a photo, and keeps the photo's uploaded path for the
 * form. parseBarcode takes a scan result and an image path. It emits the result on an IO thread
 * and handles it on the main thread. A non-empty result is written to tvContent, the image is
 * uploaded through parseDataListener, and the local file is shown at once. getValue, canEdit and
 * setValue all work on the same pair of state: the text in tvContent and imageUrl. Tapping the
 * scan icon asks parseListener to start a scan, and tapping the image opens a video player or a
 * photo viewer.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.callback2.PushListener
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class ChScan(context: Context) : BaseView(context), View.OnClickListener {
    private var ivScan: ImageView? = null
    private var ivImage: ImageView? = null
    /**
     * Set to the uploaded path by pushSuccess or to inputImg by setValue. Cleared by a failed
     * upload or a parse error.
     */
    private var imageUrl: String? = null

    override fun getLayoutId(): Int = R.layout.view_layout_scan

    @SuppressLint("CheckResult")
    fun parseBarcode(result: String?, path: String?) {
        // Fires before the asynchronous parse starts. onReset runs later in both the success and
        // the error branch.
        parseListener?.onComplete()

        // emitResult sends exactly one onNext or onError and never onComplete. A null or empty
        // result reaches onError, not onNext.
        Observable.create<String> { emitter -> emitResult(result, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onNext(t: String) {
                    parseListener?.onReset()
                    tvContent?.text = t
                    if (t.isEmpty()) {
                        imageUrl = null
                        ToastUtils.showToast("没有识别到有效的条码")
                        return
                    }
                    // imageUrl is set when the upload reports success. A failed upload clears
                    // the previous value.
                    parseFile(path, true)
                    // The local path is shown without waiting for the upload, and it becomes the
                    // image tag that openMedia opens.
                    loadImage(path)
                }

                override fun onError(e: Throwable) {
                    parseListener?.onReset()
                    // Both the text and the image are cleared, so canEdit sees an empty field and
                    // returns true.
                    tvContent?.text = ""
                    imageUrl = null
                    ToastUtils.showToast("没有识别到有效的条码")
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })

    }


    /**
     * If parseDataListener is null, nothing is uploaded and imageUrl keeps its previous value.
     * Progress callbacks are ignored.
     */
    fun parseFile(filePath: String?, isCheckOriginal: Boolean) {
        parseDataListener?.uploadFile(filePath, isCheckOriginal, object : PushListener {
            override fun pushSuccess(path: String) {
                imageUrl = path
            }

            override fun pushFail(message: String?) {
                imageUrl = null
            }

            override fun pushProgress(progress: Int) {
            }
        })
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_value)
        ivImage = view.findViewById(R.id.img)
        ivScan = view.findViewById(R.id.im_scan)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    /**
     * A null or empty url hides the image. URLs starting with "http" go through aliPhotoUrl before
     * loading, while the tag keeps the unmodified url. ivImage must be bound before this is called
     * with a non-empty url.
     */
    fun loadImage(url: String?) {
        if (url.isNullOrEmpty()) {
            ivImage?.visibility = View.GONE
            return
        }
        ivImage?.visibility = View.VISIBLE
        Glide.with(context)
            .load(if (url.startsWith("http")) url.aliPhotoUrl() else url)
            .error(R.drawable.addimage)
            .into(ivImage!!)
        ivImage?.tag = url
        println(ivImage?.tag)
    }

    /**
     * Only a String tag is opened. The photo viewer gets a one-item list starting at index 0, and
     * the list is unused on the video branch.
     */
    fun openMedia(v: View) {
        val str = v.tag ?: return
        if (str !is String) {
            return
        }
        val items = ArrayList<String>()
        items.add(str)
        if (Utils.isVideoUrlStr(str)) {
            VideoPlayerActivity.start(context, str)
        } else {
            PhotoViewActivity.start(context, 0, items)
        }
    }

    /**
     * Without a viewColumn the identifying fields are null, and isRequired and fieldInputType fall
     * back to 0.
     */
    override fun getValue(): ColumnValue {
        // The placeholders "- -" and "请扫描" are reported as an empty input value.
        val content = tvContent?.text?.toString()?.trim()?.takeIf { it != "- -" && it != "请扫描" } ?: ""
        return ColumnValue(
            fieldID = viewColumn?.id,
            mapName = viewColumn?.mapName,
            enName = viewColumn?.enName,
            columnName = viewColumn?.columnName,
            isRequired = viewColumn?.isRequired ?: 0,
            fieldInputType = viewColumn?.columnInputType ?: 0,
            inputValue = content,
            inputKey = "",
            inputImg = imageUrl,
            currentUnit = "",
            inputTableValue = ArrayList()
        )
    }

    /**
     * Returns true only when the text and the image are both empty or both present. For example, a
     * scanned "12345" whose upload has not yet succeeded has a null imageUrl, so it returns false.
     */
    override fun canEdit(): Boolean {
        var content = tvContent?.text?.toString()?.trim();
        content = if (content == null || content == "- -") "" else content
        content = if (content == "请扫描") "" else content
        if (content.isNullOrEmpty() && imageUrl.isNullOrEmpty()) {
            return true
        }
        if (content.isNotEmpty() && !imageUrl.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * The base listeners are installed first, then throttled clicks are added to the scan icon and
     * the image.
     */
    override fun setItemClickListener() {
        super.setItemClickListener()
        ivScan?.let {
            it.setThrottledClickListener(this)
        }
        ivImage?.let {
            it.setThrottledClickListener(this)
        }
    }

    override fun initViews() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img -> {
                // Passes ivImage itself so that openMedia reads the tag set by loadImage.
                openMedia(ivImage!!)
            }

            R.id.im_scan -> {
                parseListener?.onScanResult(this)
            }
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // The placeholder chosen here is the text that getValue and canEdit treat as empty.
        tvContent?.text = if (isReadOnly() || viewColumn.columnType == 7) "- -" else "请扫描"
    }

    override fun setValue(columnValue: ColumnValue) {
        // The image is restored and shown or hidden even when inputValue is empty. An empty
        // inputValue leaves the placeholder from setData in place.
        imageUrl = columnValue.inputImg
        loadImage(imageUrl)
        val temp = columnValue.inputValue
        if (!temp.isNullOrEmpty()) {
            tvContent?.text = temp
        }
    }

    companion object {
        private fun emitResult(result: String?, emitter: ObservableEmitter<String>) {
            if (result.isNullOrEmpty()) {
                emitter.onError(Throwable("解析失败"))
            } else {
                emitter.onNext(result)
            }
        }
    }
}
