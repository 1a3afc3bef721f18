/*
 * An image source with no extra data of its own beyond ImageSource.
 */
package app.image

class EmptySource : ImageSource()
