// Stand-in for TheRouter's navigator (not served): the route a navigation goes to.
package com.therouter.router

open class sSS8ssSs(val url: String?)
