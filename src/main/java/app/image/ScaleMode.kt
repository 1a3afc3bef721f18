/*
 * Two scaling choices that BitmapRequest stores, defaulting to SCALE.
 */
package app.image

enum class ScaleMode {
    SCALE, QUALITY
}
