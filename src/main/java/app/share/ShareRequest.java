/*
 * A mutable share request. The constructor sets its four nullable public fields (title, body,
 * subject and kind) together, and callers may change any of them later. A shared EmptyMarker
 * instance is exposed as a constant.
 */
package app.share;

import org.jetbrains.annotations.Nullable;

public final class ShareRequest {

  @Nullable
  public String title;

  public ShareRequest(@Nullable String title, @Nullable String body, @Nullable String subject, @Nullable ArtifactKind kind) {
        this.title = title;
      this.body = body;
      this.subject = subject;
      this.kind = kind;
    }


  @Nullable
    public String body;

  @Nullable
   public String subject;

  @Nullable
  public ArtifactKind kind;

  public static final ShareRequest.EmptyMarker emptyMarker = new EmptyMarker();

  public static final class EmptyMarker {


  }
}
