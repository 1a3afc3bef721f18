// Stand-in for TheRouter's provider annotation (not served): it marks a function that provides a
// service; the app's start registers such providers itself.
package com.therouter.inject

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ServiceProvider
