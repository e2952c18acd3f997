/*
 * Wraps the androidx biometric library. isCanBiometric gates biometric use on both device
 * readiness and the stored user setting, and openCanBiometric shows a prompt whose outcome is
 * reported to an ActionCallback as onDone or fail.
 */
package com.lordator.red.trail.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.callback2.ActionCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.R

object BiometricUtils {

    /**
     * 判断设备是否支持生物识别（指纹/面部）
     */
    fun isCanBiometric(context: Context): Boolean {
        val canAuth = BiometricManager.from(context).canAuthenticate()
        L.d("biometricTag", "canAuthenticate:${canAuth}")

        // Both must hold: the device reports BIOMETRIC_SUCCESS (hardware present and biometrics
        // enrolled) and the preference is switched on; either one failing gives false.
        return canAuth == BiometricManager.BIOMETRIC_SUCCESS && AppPreferences.isBiometricEnabled()
    }

    /**
     * 统一弹出生物识别认证窗口
     *
     * @param context 当前 Activity（必须是 FragmentActivity）
     * @param biometricListener 认证结果回调
     */
    fun openCanBiometric(
        context: AppCompatActivity,
        biometricListener: ActionCallback?
    ) {
        // 构建提示窗口
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_title))
            .setDescription(context.getString(R.string.biometric_dec))
            .setNegativeButtonText(context.getString(R.string.biometric_cancel))
            .build()

        // 初始化并显示认证窗口
        BiometricPrompt(
            context,
            ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                // Runs on the main executor passed above, like the other callbacks, so the
                // listener may update UI directly.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // A tap on the negative button reports an empty message, so callers can tell a
                    // user cancel apart from a real error, which carries errString.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        biometricListener?.fail("")
                    } else {
                        biometricListener?.fail("$errString")
                    }
                    L.d(
                        "biometricTag",
                        "onAuthenticationError-errorCode:$errorCode,errString:$errString"
                    )
                }

                // Called for each unrecognized attempt while the prompt stays open, so fail can
                // fire several times and may still be followed by onDone or an error.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    biometricListener?.fail(context.getString(R.string.biometric_fail))
                    L.d("biometricTag", "onAuthenticationFailed")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    biometricListener?.onDone()
                    L.d("biometricTag", "onAuthenticationSucceeded:$result")
                }
            }).authenticate(promptInfo)
    }
}
