/*
 * Starts AppMetrica analytics for the whole application with the caller's key and an otherwise
 * default config.
 */
package app.ui

import android.app.Application
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

object AppMetricaInitializer {
    fun initialize(app: Application, key: String) {
        AppMetrica.activate(app, AppMetricaConfig.newConfigBuilder(key).build())
    }
}
