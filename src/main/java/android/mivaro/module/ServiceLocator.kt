/*
 * Wraps lookups in TheRouter's ServiceRegistry so that callers get null, not an exception, when
 * resolution fails.
 */
package android.mivaro.module

import annotations.ExposedApiAnnotation
import com.therouter.ServiceRegistry

// 封装TheRouter依赖注入框架（依赖注入容器）
object ServiceLocator {
    // 从容器中获取指定类型的实例
    @ExposedApiAnnotation
    @JvmStatic
    fun <T : Any> resolve(clazz: Class<T>): T? {
        // Any Exception from the registry is printed and becomes null, but Errors still propagate.
        return try {
            ServiceRegistry.get(clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取实例（针对引用类型的便捷方法）
     * 当 T 为引用类型时，调用处会自动填充 T::class.java
     */
    inline fun <reified T : Any> resolveAny(): T? {
        return try {
            ServiceRegistry.get(T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
