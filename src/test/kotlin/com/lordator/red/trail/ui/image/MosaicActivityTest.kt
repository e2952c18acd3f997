/*
 * Uploads a generated PNG to the test server over OkHttp, then opens MosaicActivity for a result
 * with the returned files/ URL. The test waits on the main looper until the loading view is gone,
 * then advances the looper by 100 ms so the delayed switch into mosaic mode runs. SignIn.seeded
 * must run first, because the upload sends AppPreferences.globalToken as its Token header.
 */
package com.lordator.red.trail.ui.image

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import me.minetsh.imaging.core.IMGMode
import me.minetsh.imaging.view.IMGView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/** Mosaic: the screen downloads the picture from the server's files/ URL and opens it in mosaic mode. */
@RunWith(RobolectricTestRunner::class)
class MosaicActivityTest {
    /** Puts a small PNG on the stand-in server and returns its files/ URL. */
    private fun uploadPicture(): String {
        // A solid red 40x30 bitmap is enough for a decodable picture; PNG is lossless, so the
        // quality argument 100 has no effect.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "red.png", png.toRequestBody("image/png".toMediaType()))
            .build()
        val request = Request.Builder().url(TestServer.url() + "upload/UploadFile")
            .header("Token", AppPreferences.globalToken).post(body).build()
        // execute blocks the test thread until the upload answers, and use closes the response
        // once its body is read.
        val json = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
        // The upload answer nests the URL under Data.fileUrl; MosaicActivity receives exactly this
        // string.
        return json.getJSONObject("Data").getString("fileUrl")
    }

    @Test
    fun pictureFromTheServerOpensInMosaicMode() {
        // Signs in first so globalToken is set before uploadPicture sends it.
        SignIn.seeded()
        val url = uploadPicture()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MosaicActivity.start(host, url)
        val started = shadowOf(host).nextStartedActivityForResult
        // start opens the screen for a result, so the intent is read from
        // nextStartedActivityForResult with MosaicActivity.REQUEST_CODE.
        assertEquals(MosaicActivity.REQUEST_CODE, started.requestCode)
        val activity = Robolectric.buildActivity(MosaicActivity::class.java, started.intent).setup().get()
        val loading = activity.findViewById<View>(R.id.loading)!!
        // The download answers on the main thread, so waitFor keeps idling the main looper, for up
        // to 15 s, until loading is hidden.
        SignIn.waitFor { loading.visibility == View.GONE }
        assertEquals(View.GONE, loading.visibility)
        val mosaic = activity.findViewById<IMGView>(R.id.v_mosaic)!!
        // the screen switches to mosaic mode 100 ms after showing the picture (postDelayed)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(IMGMode.MOSAIC, mosaic.mode)
        // A non-null resultBitmap shows the downloaded picture actually reached the IMGView.
        assertNotNull(mosaic.resultBitmap)
    }
}
