/*
 * Names integer status codes, with -1 marking an invalid code.
 */
package app.status;

public class StatusCodes {
    public static final int INVALID_CODE = -1;
    public static final int CODE_10013 = 10013;
    public static final int CODE_10500 = 10500;
}
