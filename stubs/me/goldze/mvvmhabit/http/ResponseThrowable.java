// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.http;

/** A failed request as the view models see it: a code and a message to show. */
public class ResponseThrowable extends Exception {
    /** Code of an error that carries none of its own. */
    public static final int UNKNOWN = 1000;

    public int code;
    public String message;

    public ResponseThrowable(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
