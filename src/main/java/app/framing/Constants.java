package app.framing;

public final class Constants {
   /**
    * Not final, so it can be reassigned.
    */
   public static int magic = 1663676756;
}
