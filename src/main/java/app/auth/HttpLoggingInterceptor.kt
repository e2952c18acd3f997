/*
 * Rewrites each request that passes through this OkHttp interceptor, then logs the exchange.
 * intercept first puts the headers built from headersBuilder ahead of the request's own headers.
 * routeByHeader then reads a marker "header" value, swaps the base host through replaceHost and
 * calls buildRequest. buildRequest appends common parameters to form, multipart or query data and
 * passes the result to addHeaders, which adds headers chosen by the same mode number. After
 * proceeding, the response body is read once, 4xx and 5xx replies are reported through addDataLog,
 * and the body is rebuilt so callers downstream can still read it; every call through an instance
 * shares its mutable settings.
 */
package app.auth

import apiclient.ApiClientHolder
import app.zenvira.AppPreferences
import app.zenvira.MemberCache
import apiservice.AppConfig
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.auth.JsonFormatter
import app.auth.HttpLogLevel
import app.auth.HttpLogger
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.platform.Platform
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * 请求头拦截器
 */
class HttpLoggingInterceptor : Interceptor {

    /**
     * Receives log lines; the level and tag come from the caller.
     */
    interface Logger {
        fun log(level: Int, tag: String, msg: String)

        companion object {
            val DEFAULT: Logger = object : Logger {
                override fun log(level: Int, tag: String, msg: String) {
                    // DEFAULT ignores the tag and forwards only the message and level to OkHttp's
                    // platform logger.
                    Platform.get().log(msg, level, null)
                }
            }
        }
    }

    //打印日志实现类
    var logger: Logger? = null
    //打印tag
    private var tag = "HttpLogging"
    //是否打印
    var enabled = true
    //json缩进空格个数
    var depth = 4
    //请求log的tag标记
    var requestTag = "HttpLogging"
    //回应log的tag标记
    var responseTag = "HttpLogging"
    //log日志打印等级
    var logLevel: HttpLogLevel = HttpLogLevel.BASIC
    //需要添加的请求头
    private val headersBuilder: Headers.Builder = Headers.Builder()

    /**
     * Fallback charset used wherever a content type declares none, both for request bodies and for
     * decoding responses.
     */
    private val charset = Charset.forName("UTF-8")

    /**
     * isAddParams selects the header set: 1 adds a fixed Host plus Authorization from TencentSign
     * and projectId, 2 adds an "APPCODE "-prefixed Authorization and projectId, 3 adds nothing,
     * and any other value adds the full app header set; null config or project values become empty
     * header values rather than missing headers.
     */
    fun addHeaders(originalRequest: Request,isAddParams:Int):Request.Builder {
        val requestBuilder = originalRequest.newBuilder().url(originalRequest.url)
        if(isAddParams == 1){
            // With this header present, OkHttp sends the fixed Host value instead of deriving one
            // from the URL.
            requestBuilder.addHeader("Host","recognition.image.myqcloud.com")
            requestBuilder.addHeader("Authorization", Constants.Config.config?.TencentSign.nullToEmpty())
            requestBuilder.addHeader("projectId", Constants.UserCommon.projectBean?.id.nullToEmpty())
        }else if(isAddParams == 2){
            requestBuilder.addHeader("Authorization", "APPCODE ${Constants.Config.config?.AliAppcode.nullToEmpty()}")
            requestBuilder.addHeader("projectId", Constants.UserCommon.projectBean?.id.nullToEmpty())
        }else if(isAddParams == 3){
            //图片上传不添加请求头
        }else{
            val token = AppPreferences.loginToken
            val url = originalRequest.url.toString()
            // This is a substring test on the whole URL, so any URL containing either text, even
            // in its query, also goes without projectId.
            if (!url.contains("user/login") && !url.contains("SMS/CheckSMS"))
                requestBuilder.addHeader("projectId", Constants.UserCommon.projectBean?.id ?: "")
            requestBuilder.addHeader("Token", AppPreferences.globalToken)
            requestBuilder.addHeader("SystemId", AppPreferences.systemId.toString())
            requestBuilder.addHeader("ClientType", "3")
            // A null pushId or mobile still yields a ClientId or Phone header, just with an empty
            // value.
            requestBuilder.addHeader("ClientId", AppPreferences.pushId ?: "")
            requestBuilder.addHeader("Phone", Constants.UserCommon.userInfo?.mobile ?: "")
            requestBuilder.addHeader("TokenCTMS", "YOUR_CTMS_TOKEN")
            requestBuilder.addHeader("Version", "262.0")
            requestBuilder.addHeader("AppName", "clinicapp")
            // The token is masked in both log lines; only the push id is printed.
            L.d("任务管理header信息", "Token = ***  \n  ClientId = ${AppPreferences.pushId}")
            L.d("errTag", "token:***")
            // Authorization is added only for a non-empty login token, for example "abc" gives
            // "Bearer abc", while null or "" adds nothing; addHeader appends, so any Authorization
            // already on the request stays beside it.
            if(token.isNullOrEmpty().not()){
                requestBuilder.addHeader("Authorization", "Bearer $token")
            }
        }
        return requestBuilder
    }

    /**
     * 根据header区分不同的请求域名，以及是否添加公共参数
     */
    fun routeByHeader(originalRequest: Request):Request.Builder{
        val url = originalRequest.url
        val requestBuilder = originalRequest.newBuilder()
        // Reads every value of the request header literally named "header", which acts only as a
        // routing marker.
        val headers = originalRequest.headers("header")
        var routedBuilder : Request.Builder? = null
        if (headers.isNotEmpty()) {
            // The marker is stripped from requestBuilder here, but the routed builders below start
            // again from originalRequest.
            requestBuilder.removeHeader("header")
            L.d("errTag", "headers:${headers.getOrNull(0)}")
            // Only the first "header" value picks the route. An unknown value leaves
            // routedBuilder null.
            when(headers.getOrNull(0)){
                "header_ocr_cent"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.ocrCentUrl),1)
                "header_ocr_ali"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.ocrAliUrl),2)
                "header_web"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.baseUrl),0)
                "header_image_oss"->routedBuilder = buildRequest(originalRequest,url.replaceHost(""),3)
                "header_ctms"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.ctmsUrl),0)
                "header_task"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.taskUrl),0)
                "header_sign"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.signUrl),0)
                "header_follow"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.followUrl),0)
                "header_feed"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.feedUrl),0)
                "header_ver"->routedBuilder = buildRequest(originalRequest,url.replaceHost(AppConfig.versionUrl),0)
            }
        }
        // With no marker, or an unmatched one, the request keeps its URL and goes through mode 0,
        // so plain calls still get common parameters and full headers; for example "header_task"
        // swaps the base URL for AppConfig.taskUrl and also uses mode 0.
        return routedBuilder?:buildRequest(originalRequest,url,0)
    }

    /**
     * 获取当前项目对应的家人id
     */
    fun getSignature():String{
        // Returns "" whenever the cache lookup yields null, so callers always get a non-null
        // value.
        return MemberCache.latestFamilyMemberId(Constants.UserCommon.projectBean?.id) ?: ""
    }

    /**
     * 获取当前请求头集合
     */
    fun getHeaders(): Headers {
        // Builds a new Headers snapshot on each call; intercept calls this twice per request.
        return headersBuilder.build()
    }

    /**
     * Both null and "" map to "", and any other string is returned as it is.
     */
    fun String?.nullToEmpty():String{
        return  if(this.isNullOrEmpty()) "" else this
    }

    /**
     * Serializes the body into an okio Buffer and decodes it with the body's declared charset,
     * falling back to UTF-8; a null body gives "".
     */
    fun readRequestBody(request: RequestBody?): String? {
        var responseBody: String? = null
        request?.let {
            val sink = Buffer()
            val requestCharset = it.contentType()?.charset(charset) ?: charset
            it.writeTo(sink)
            responseBody = sink.readString(requestCharset)
        }
        responseBody =responseBody ?: ""
        return responseBody
    }

    /**
     * Modes 1, 2 and 3 only move the request to newUrl; mode 0, or any other value, adds the
     * common parameters in a place that depends on the method and body type, and every branch then
     * goes through addHeaders with the same mode.
     */
    fun buildRequest(originalRequest: Request,newUrl:HttpUrl,isAddParams:Int):Request.Builder{
        var newRequest : Request ?= null
        val method = originalRequest.method
        val oldBody = originalRequest.body
        if(isAddParams == 1 || isAddParams == 2){
            newRequest = originalRequest.newBuilder().url(newUrl).build()
        }else if(isAddParams == 3){
            newRequest = originalRequest.newBuilder().url(newUrl).build()
        }else{
            // Only POST bodies are inspected; every other method, GET included, gets the
            // parameters in the query string at the final else.
            if (method == "POST") {
                when (oldBody) {
                    is FormBody -> {
                        //表单提交
                        val formBody =
                            oldBody.run {
                                // FormBody cannot be changed, so each pair is copied into a new
                                // builder; name(i) and value(i) give decoded text, which add
                                // encodes again.
                                val formBuilderCopy = FormBody.Builder()
                                for (i in 0 until size) {
                                    formBuilderCopy.add(name(i), value(i))
                                }
                                formBuilderCopy.add("source", "2")
                                formBuilderCopy.add("appname", "clinicapp")
                                formBuilderCopy.add("version", "262.0")
                                formBuilderCopy.add("device", "and")
                                formBuilderCopy.add("token", "YOUR_API_TOKEN")
                                // The presence check runs on the original form, and its result
                                // goes along with the current signature.
                                FamilyMemberIdUtil.addToFormBuilder(
                                    formBuilderCopy,
                                    getSignature(),
                                    FamilyMemberIdUtil.hasFamilyMemberInForm(this)
                                )
                                formBuilderCopy
                            }.build()
                        newRequest = originalRequest.newBuilder()
                            .url(newUrl)
                            .post(formBody)
                            .build()
                    }
                    is MultipartBody -> {
                        //文件提交
                        val oldParts = oldBody.parts
                        // The rebuilt body is always typed FORM, whatever the old multipart type
                        // was, and it reuses the original Part objects.
                        val multipartBuilder = MultipartBody.Builder()
                        multipartBuilder.setType(MultipartBody.FORM)
                        oldParts.forEach {
                            multipartBuilder.addPart(it)
                        }
                        // addPart returns the same builder, so multipartBuilder2 and
                        // multipartBuilder are one object, which is why apply can pass
                        // multipartBuilder.
                        val multipartBuilder2 = multipartBuilder.run {
                            this.addPart(
                                MultipartBody.Part.createFormData(
                                    "source",
                                    "2"
                                )
                            )
                                .addPart(
                                    MultipartBody.Part.createFormData(
                                        "appname",
                                        "clinicapp"
                                    )
                                )
                                .addPart(
                                    MultipartBody.Part.createFormData(
                                        "version",
                                        "262.0"
                                    )
                                )
                                .addPart(
                                    MultipartBody.Part.createFormData(
                                        "device",
                                        "and"
                                    )
                                )
                                .addPart(
                                    MultipartBody.Part.createFormData(
                                        "token",
                                        "YOUR_API_TOKEN"
                                    )
                                ).apply {
                                    FamilyMemberIdUtil.addToMultipartBuilder(
                                        multipartBuilder,
                                        getSignature(),
                                        FamilyMemberIdUtil.hasFamilyMemberInMultipart(oldBody)
                                    )
                                }
                        }
                        // Setting the body before the URL makes no difference, because build reads
                        // both.
                        newRequest = originalRequest.newBuilder()
                            .post(multipartBuilder2.build())
                            .url(newUrl)
                            .build()
                    }
                    else -> {
                        // A POST with any other body, such as JSON or no body at all, keeps that
                        // body and method and gets the parameters in the query string instead.
                        val newBuilder = newUrl.newBuilder()
                            .addQueryParameter("source", "2")
                            .addQueryParameter("appname", "clinicapp")
                            .addQueryParameter("version", "262.0")
                            .addQueryParameter("device", "and")
                            .addQueryParameter("token", "YOUR_API_TOKEN")
                        // newUrl does not yet hold the common parameters, so the check sees only
                        // the URL's original query.
                        FamilyMemberIdUtil.addToUrlBuilder(
                            newBuilder,
                            getSignature(),
                            FamilyMemberIdUtil.hasFamilyMemberInUrl(newUrl)
                        )
                        newRequest = originalRequest.newBuilder().url(newBuilder.build()).build()
                    }
                }
            } else {
                // For example, GET .../list?page=1 becomes
                // .../list?page=1&source=2&appname=clinicapp&version=…&device=and&token=…, plus
                // whatever addToUrlBuilder adds.
                val newBuilder = newUrl.newBuilder()
                    .addQueryParameter("source", "2")
                    .addQueryParameter("appname", "clinicapp")
                    .addQueryParameter("version", "262.0")
                    .addQueryParameter("device", "and")
                    .addQueryParameter("token", "YOUR_API_TOKEN")
                FamilyMemberIdUtil.addToUrlBuilder(newBuilder , getSignature() , FamilyMemberIdUtil.hasFamilyMemberInUrl(newUrl))
                newRequest = originalRequest.newBuilder().url(newBuilder.build()).build()
            }

        }
        // Every branch above assigns newRequest, so the compiler treats it as non-null here.
        return addHeaders(newRequest ,isAddParams)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        //初始化请求头
        var request = chain.request()
        // Headers from headersBuilder become the base list, and the request's own headers are
        // appended after them.
        if (getHeaders().size > 0) {
            val originalHeaders = request.headers
            val names = originalHeaders.names()
            val requestBuilder = request.newBuilder()
            requestBuilder!!.headers(getHeaders())
            for (name in names) {
                val value = originalHeaders[name]
                requestBuilder.addHeader(name, value!!)
            }
            request = requestBuilder.build()
        }

        // Routing runs after the merge, so the "header" marker is still present when routeByHeader
        // reads it.
        request = routeByHeader(request).build()

        readRequestBody(request.body)

        //是否启用日志和是否需要打印，不需要就不走下面逻辑
        if (!enabled || logLevel == HttpLogLevel.NONE) {
            // With logging off, the request is still rerouted and given its parameters and
            // headers, but nothing is timed, printed or reported.
            return chain.proceed(request)
        }

        //打印即将请求的Request信息
        val mediaType = request.body?.contentType()
        // Only the subtype is tested: "application/json; charset=utf-8" gives "json" and is logged
        // as text, while "form-data", any other subtype or a request without a body is logged as a
        // file request.
        val subtype = mediaType?.subtype
        if (subtype != null && (subtype.contains("json")
                    || subtype.contains("xml")
                    || subtype.contains("plain")
                    || subtype.contains("html"))
        ) {
            HttpLogger.printJsonRequest(this, request)
        } else {
            HttpLogger.printFileRequest(this, request)
        }
        //打印完Request开始请求接口，并计时
        //开始时间
        val startTime = System.nanoTime()

        // Timing covers only this proceed call; reading the body further down falls outside
        // tookMills.
        val response = chain.proceed(request)

        val segmentList = request.url.pathSegments

        //返回时间结束时间。
        val endTime = System.nanoTime()
        //计算耗时
        val tookMills = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
        //获取响应结果状态码
        val code = response.code
        //是否请求成功
        val isSuccessful = response.isSuccessful

        val responseBody = response.body!!
        val contentType = responseBody.contentType()
        val contentSubType = contentType?.subtype
        L.d(tag, "contentType：$contentSubType")
        L.d(tag, "HttpStatusCode：$code")
        //获取回应数据的结果
        val resultBytes = responseBody.bytes()
        val resultString = String(resultBytes, contentType?.charset(charset) ?: charset)
        // The status code as text, so the prefix test selects codes 400 to 599; for example 404
        // gives "404", which is reported.
        val errorString = code.toString() + ""

        // URLs containing Log/AddDataLog are left out, so a failed report made through this
        // interceptor cannot set off another report.
        if (!request.url.toString().contains("Log/AddDataLog") && (errorString.startsWith("4") || errorString.startsWith("5"))) {
            L.d(tag, "request：${request.url}")
            L.d(tag, "response：$resultString")
            val formBody: FormBody?
            val stringBuilder = StringBuilder()
            if (request.body is FormBody) {
                formBody = request.body as? FormBody
                // Encoded pairs are joined with "&" and the trailing "&" is removed, so a=1 and
                // b=2 give "a=1&b=2"; an empty form, or a body that is not a form, leaves params
                // empty.
                if (formBody != null && formBody.size != 0) {
                    for (i in 0 until formBody.size) {
                        stringBuilder.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i) + "&")
                    }
                    stringBuilder.delete(stringBuilder.length - 1, stringBuilder.length)
                }
            }
            // projectId and userId are null when the project or user is not loaded yet.
            val map = mutableMapOf<String, Any?>(
                "projectId" to Constants.UserCommon.projectBean?.id,
                "userId" to Constants.UserCommon.userInfo?.userId,
                "remarks" to "RequestUrl = ${request.url}&params=$stringBuilder&response={HttpStatusCode=${errorString}}"
            )

            // The report is sent without waiting on the io scheduler and its Disposable is
            // dropped; a failure is only logged, and the response goes on unchanged.
            ApiClientHolder.apiService().addDataLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { L.d(tag, "addDataLog：${it.message}") })

        }

        if (contentSubType != null && (contentSubType.contains("json")
                    || contentSubType.contains("xml")
                    || contentSubType.contains("plain")
                    || contentSubType.contains("html"))
        ) {
            //需要解析
            val bodyJson = JsonFormatter.format(resultString)
            HttpLogger.printJsonResponse(
                this,
                tookMills,
                isSuccessful,
                code,
                response.request.toString(),
                bodyJson,
                segmentList
            )
            //已读取的响应体重新包装后返回
            val body: ResponseBody = ResponseBody.create(contentType, resultString)
            // The decoded string is wrapped again; if contentType names no charset, OkHttp's
            // create adds UTF-8 to the media type of the new body.
            return response.newBuilder().body(body).build()
        } else {
            HttpLogger.printFileResponse(
                this, tookMills, isSuccessful, code,
                response.request.toString(), segmentList
            )
        }
        // Non-text bodies are wrapped again from the raw bytes, so binary content reaches the
        // caller byte for byte.
        return response.newBuilder().body(ResponseBody.create(contentType, resultBytes)).build()
    }

    /**
     * Only a URL whose text contains AppConfig.baseUrl is rewritten, and every match is replaced,
     * so baseUrl + "api/x" becomes urlStr + "api/x"; any other URL is returned as it is, which
     * leaves absolute addresses alone.
     */
    private fun HttpUrl.replaceHost(urlStr:String) :HttpUrl{
        val toUrl = this.toString()
        L.d("httpTag", "toUrl:$toUrl")
        return if(toUrl.contains(AppConfig.baseUrl)){
            // The feedback type list always goes to the feedback server (AppConfig.feedUrl), whatever urlStr is.
            if(toUrl.endsWith("api/logs/FeedBack/GetFeedBackTypeList")){
                (AppConfig.feedUrl + "api/logs/FeedBack/GetFeedBackTypeList").toHttpUrl()
            }else{
                val replace = toUrl.replace(AppConfig.baseUrl, urlStr)
                L.d("httpTag", "replace:$replace")
                replace.toHttpUrl()
            }
        }else{
            this
        }
    }
}
