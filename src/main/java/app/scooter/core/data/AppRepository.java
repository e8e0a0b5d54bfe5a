/*
 * Puts local settings and the remote API behind one model class. Saved values (device MAC, phone,
 * password) go through a private SharedPreferences file that is looked up on each call. Network
 * calls go through an ApiService that is built lazily under a lock. Each request method returns a
 * deferred Observable, so the service is created only when something subscribes. download is the
 * exception: it subscribes itself and drives a DownloadCallback through start, save, success or
 * error, and finish.
 */
package app.scooter.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.entity.UserInfoFiled;

import app.scooter.core.util.Constants;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.download.DownloadCallback;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one data source: saved values in SharedPreferences, everything else from the server
 * at Constants.BASE_URL. The server calls carry no schedulers; the view models add them.
 */
public class AppRepository extends BaseModel {
    /**
     * All three keys share this one file; renaming PREFS or a key makes values saved under the old
     * name unreadable.
     */
    private static final String PREFS = "sp_app";
    private static final String KEY_MAC = "device_address";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";

    private ApiService api;

    /**
     * Fetched on every call rather than cached, so BaseApplication must already exist before any
     * getter or setter runs.
     */
    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Built on first use, so that the setting only needs to be there when the server is called. */
    private synchronized ApiService api() {
        // synchronized makes two threads subscribing at once still build one service; Retrofit's
        // builder throws on a null or malformed base URL, so a missing property fails at the first
        // subscription, not at class load.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    /**
     * Reads as an empty string, never null, when nothing was saved, so callers test isEmpty.
     */
    public String getMac() {
        return prefs().getString(KEY_MAC, "");
    }

    public void saveDeviceAddress(String mac) {
        prefs().edit().putString(KEY_MAC, mac).apply();
    }

    public String getSavedPhone() {
        return prefs().getString(KEY_PHONE, "");
    }

    public String getSavedPassword() {
        return prefs().getString(KEY_PASSWORD, "");
    }

    /**
     * apply writes to disk later, but the in-memory map is updated at once, so a read straight
     * after sees the new value.
     */
    public void savePhone(String phone) {
        prefs().edit().putString(KEY_PHONE, phone).apply();
    }

    public void savePassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * defer delays api() until subscription, so an error building the service reaches the
     * subscriber's onError instead of being thrown here.
     */
    public Observable<BaseResponse<Object>> sendVerifyCode(String phone, String type) {
        return Observable.defer(() -> api().sendVerifyCode(phone, type));
    }

    public Observable<BaseResponse<Object>> register(String phone, String password, String code) {
        return Observable.defer(() -> api().register(phone, password, code));
    }

    public Observable<BaseResponse<UserInfoFiled<UserInfo>>> login(String phone, String password) {
        return Observable.defer(() -> api().login(phone, password));
    }

    public Observable<BaseResponse<String>> getLatestVersion() {
        return Observable.defer(() -> api().getLatestVersion());
    }

    public Observable<BaseResponse<String>> getDownloadUrl() {
        return Observable.defer(() -> api().getDownloadUrl());
    }

    /**
     * onStart on the caller's thread; the file is fetched and written (saveFile, which posts the
     * progress) on an io thread; then onSuccess and onFinish, or onError and onFinish, on the main thread.
     */
    public void download(String url, DownloadCallback<ResponseBody> callback) {
        // Runs synchronously before the request is built, so progress UI can appear before any
        // network work.
        callback.onStart();
        // doOnNext sits before observeOn, so saveFile writes the body on the io thread; if it
        // throws, the stream errors and onSuccess is skipped.
        Observable.defer(() -> api().download(url))
                .subscribeOn(Schedulers.io())
                .doOnNext(callback::saveFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        // The body has already gone through saveFile by now; onFinish is left to
                        // onComplete.
                        callback.onSuccess(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls no onComplete after an error, so onFinish is called here
                        // too, and every path ends with it.
                        callback.onError(e);
                        callback.onFinish();
                    }

                    @Override
                    public void onComplete() {
                        callback.onFinish();
                    }
                });
    }
}
