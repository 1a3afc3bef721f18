package resource

import android.mivaro.module.LocalApplication

/**
 * A string resource in the application's current locale.
 */
fun getString(resId: Int): String = LocalApplication.getInstance().getString(resId)
