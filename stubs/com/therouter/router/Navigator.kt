// Stand-in for TheRouter's navigator (not served): the route a navigation goes to.
package com.therouter.router

open class Navigator(val url: String?)
