// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.goldze.mvvmhabit.http.ResponseThrowable;

/** Transformers for the app's request chains. */
public class RxUtils {

    /** Work on the io scheduler, results on the main thread. */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Any error arrives as a ResponseThrowable whose message can be shown. */
    public static <T> ObservableTransformer<T, T> handleResult() {
        return upstream -> upstream.onErrorResumeNext((Throwable t) -> Observable.<T>error(toResponseThrowable(t)));
    }

    private static ResponseThrowable toResponseThrowable(Throwable t) {
        if (t instanceof ResponseThrowable) {
            return (ResponseThrowable) t;
        }
        String message = t.getMessage() != null ? t.getMessage() : "Request failed";
        return new ResponseThrowable(t, ResponseThrowable.UNKNOWN, message);
    }
}
