/*
 * An image source that carries a fixed text string alongside its request.
 */
package app.image

class TextSource(val text: String) : ImageSource()
