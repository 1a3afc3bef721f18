package app.share2;

public enum ArtifactKind {

    /**
     * name() returns these spellings exactly, mixed case included.
     */
    APK,
    Jump;

}
