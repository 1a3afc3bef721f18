/*
 * Holds a static text field that any code may reassign, plus one eagerly created instance.
 */
package app.share;

public final class Defaults {
  public static String text = "";
  public static final Defaults INSTANCE = new Defaults();
}
