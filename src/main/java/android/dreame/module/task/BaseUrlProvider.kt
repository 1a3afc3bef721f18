package android.dreame.module.task

import app.remote.RetrofitFactory

/**
 * The backend's base URL: the setting `mivaro.base.url` (a system property), read on each call;
 * runs and tests point it at the server on this machine.
 */
object BaseUrlProvider {
    const val BASE_URL_KEY = "mivaro.base.url"

    @JvmStatic
    fun getBaseUrl(): String = System.getProperty(BASE_URL_KEY) ?: RetrofitFactory.BASE_URL
}
