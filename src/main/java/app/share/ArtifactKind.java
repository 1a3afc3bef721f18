/*
 * The two artifact kinds, APK and Jump, that a ShareRequest may carry.
 */
package app.share;

public enum ArtifactKind {

    APK,
    Jump;

}
