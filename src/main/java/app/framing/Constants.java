package app.framing;

public final class Constants {
   /**
    * Not final, so a reassignment changes the header of later frames.
    */
   public static int magic = 1663676756;
}
