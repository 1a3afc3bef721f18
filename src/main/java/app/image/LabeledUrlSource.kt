/*
 * A URL image source that also carries editable label and description text.
 */
package app.image

class LabeledUrlSource(val url: String) : ImageSource() {
    var label = ""
    var description = ""
}
