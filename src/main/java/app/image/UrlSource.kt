/*
 * An image source that carries one fixed, unchangeable URL alongside its request.
 */
package app.image

class UrlSource(val url: String) : ImageSource()
