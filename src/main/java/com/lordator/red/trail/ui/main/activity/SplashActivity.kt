package com.lordator.red.trail.ui.main.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.zenvira.AppPreferences
import com.lordator.red.trail.databinding.ActivitySplashBinding
import com.lordator.red.trail.ui.login.activity.LoginActivity
import com.lordator.red.trail.utils.AnkoInternals

/**
 * The launcher: shows the splash layout, then opens the login screen when no token is stored,
 * else MainActivity.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        window.decorView.post {
            val next = if (AppPreferences.loginToken.isNullOrEmpty()) LoginActivity::class.java else MainActivity::class.java
            AnkoInternals.internalStartActivity(this, next)
            finish()
        }
    }
}
