package com.ixderel.furnituremod6

import android.app.Application

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

/**
 * As the application class, this runs once per process, before any activity, so auto-tracking sees
 * every screen.
 */
class AppMetricaYandex : Application() {
    override fun onCreate() {
        super.onCreate()
        // Creating an extended library configuration.
        val config = YandexMetricaConfig
            .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
