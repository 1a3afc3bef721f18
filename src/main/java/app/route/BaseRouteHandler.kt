/*
 * Base for route handlers. It holds a parameter Bundle, a priority that is 5 unless overridden,
 * and an interception hook whose overrides must call super.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.therouter.router.Navigator
import com.therouter.router.ObjectMap
import java.lang.ref.SoftReference

//路由方法 构建参数， 判断是否需要拦截
abstract class BaseRouteHandler {
    /**
     * Stays an empty Bundle until setParams replaces it, so getParams never returns null.
     */
    private var params: Bundle = Bundle()

    open fun getPriority() = 5
    open fun onPrepare() {}

    @CallSuper
    open fun shouldIntercept(context: Context, navigator: Navigator): Boolean {
        return false
    }

    fun getParams(): Bundle {
        return params
    }

    fun setParams(params: Bundle) {
        this.params = params
    }

    // 当前 Activity 以 SoftReference 形式保存在路由参数表中
    val currentActivity: Activity?
        get() = (ObjectMap.objects()
            .get("therouter_object_current_activity") as SoftReference<*>?)?.get() as? Activity

}
