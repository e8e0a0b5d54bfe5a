/*
 * Declares the Retrofit interface that AppRepository builds once and wraps in deferred
 * Observables. The account calls post url-encoded form fields, the two firmware GETs return a
 * string inside BaseResponse, and download streams a raw response body from whatever URL it is
 * given.
 */
package app.scooter.core.data;

import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.entity.UserInfoFiled;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The sign-in and firmware server's calls, relative to Constants.BASE_URL.
 */
public interface ApiService {
    /**
     * The number goes in the field named mobile here and in register, but login sends it as
     * account.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<BaseResponse<Object>> sendVerifyCode(@Field("mobile") String mobile, @Field("event") String event);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<Object>> register(@Field("mobile") String mobile, @Field("password") String password,
                                              @Field("captcha") String captcha);

    /**
     * The reply nests the user record inside UserInfoFiled, which is itself wrapped in
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<UserInfoFiled<UserInfo>>> login(@Field("account") String account,
                                                            @Field("password") String password);

    /** The version of the firmware the server offers. */
    @GET("firmware/latest")
    Observable<BaseResponse<String>> getLatestVersion();

    /** The firmware file's path relative to the base URL. */
    @GET("firmware/url")
    Observable<BaseResponse<String>> getDownloadUrl();

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
