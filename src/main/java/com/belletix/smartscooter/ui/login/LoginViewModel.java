/*
 * Drives a combined login and registration screen through data-bound fields: the view writes
 * phone, code and password input into observable fields, and the tab commands call updateMode to
 * relabel the screen and show or hide its controls for the chosen mode. The submit command picks
 * registration or login by comparing the button label, checks the input, then sends the request
 * through the repository while a progress dialog is shown. A server code of 1 counts as success
 * and a code of 0 shows the server message. A successful registration switches the screen back to
 * login mode, while a successful login stores the token, credentials and user info, opens the main
 * activity and closes this screen.
 */
package com.belletix.smartscooter.ui.login;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.scooter.core.data.AppRepository;
import app.scooter.core.util.DfuHelper;
import app.scooter.core.util.SpStore;
import com.belletix.smartscooter.utils.TokenUtils;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.BaseResponse;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.entity.UserInfoFiled;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * <p>描述：登录/注册业务逻辑处理</p>
 */
public class LoginViewModel extends BaseViewModel<AppRepository> {
    //region 字段定义
    public SpStore userInfoCache;
    /**
     * 根据模式显示变化的属性
     */
    public ObservableField<String> account = new ObservableField<>(getApplication().getString(R.string.login_account));
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> verifyCode = new ObservableField<>("");
    /**
     * Only registration reads password; login sends confirmPassword instead, which the constructor
     * fills with the saved password.
     */
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");
    public ObservableField<String> confirmPasswordHint = new ObservableField<>(getApplication().getString(R.string.please_again_intput_pwd));
    public ObservableField<String> buttonText = new ObservableField<>(getApplication().getString(R.string.login));

    /**
     * The first three visibility fields follow updateMode's registerVisible argument and the next
     * two follow loginVisible, so each mode shows one group and hides the other.
     */
    public ObservableInt verifyCodeVisibility = new ObservableInt();
    public ObservableInt confirmPwdVisibility = new ObservableInt();
    public ObservableInt forgetPwdVisibility = new ObservableInt();
    public ObservableInt loginVisibility = new ObservableInt();
    public ObservableInt registerVisibility = new ObservableInt();
    /**
     * loginUser refuses to send a request while this is false; registerUser does not check it.
     */
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);
    //endregion

    //region  发送的事件定义
    public LoginEvents events = new LoginEvents();

    /**
     * 定义事件
     */
    public class LoginEvents {
        /**
         * 切换到登录模式
         */
        public SingleLiveEvent<Boolean> showLogin = new SingleLiveEvent<>();
        /**
         * 切换到注册模式
         */
        public SingleLiveEvent<Boolean> showRegister = new SingleLiveEvent<>();
        /**
         * 验证码发送成功
         */
        public SingleLiveEvent<Boolean> codeSent = new SingleLiveEvent<>();
        /**
         * 已触发提交
         */
        public SingleLiveEvent<Boolean> submitDone = new SingleLiveEvent<>();
    }
    //endregion

    //region 命令
    public BindingCommand loginTabCommand =new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // Login mode hides the code, confirm-password and forgot-password rows and
                    // shows the login-side group, with the same arguments used by the constructor
                    // and after a successful registration.
                    updateMode(getApplication().getString(R.string.login_account), getApplication().getString(R.string.login),getApplication().getString(R.string.please_input_pwd), View.GONE, View.VISIBLE);
                    events.showLogin.setValue(true);
                }
            });

    public BindingCommand registerTabCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // The button label set here is the exact string submitCommand compares against
                    // to route a submit to registerUser.
                    updateMode(getApplication().getString(R.string.register_new_user), getApplication().getString(R.string.register),getApplication().getString(R.string.please_again_intput_pwd), View.VISIBLE, View.GONE);
                    events.showRegister.setValue(true);
                }
            });
    public BindingCommand sendCodeCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // This check returns before isMobileNumber is called, so that helper never
                    // gets an empty value here; requestVerifyCode repeats both checks with its own
                    // message for empty input.
                    if(TextUtils.isEmpty(phone.get())){
                        ToastUtils.showToast(getApplication().getString(R.string.please_enter_valid_mobile));
                        return;
                    }
                    if(!DfuHelper.isMobileNumber(phone.get())){
                        ToastUtils.showToast(getApplication().getString(R.string.please_enter_valid_mobile));
                    }else{
                        requestVerifyCode();
                    }
                }
            });
    public BindingCommand submitCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // The mode is read back from the label text, so any label other than the
                    // register string, including the initial login label, falls through to
                    // loginUser.
                    if(buttonText.get().equals(getApplication().getString(R.string.register))){
                        registerUser();
                    }else{
                        loginUser();
                    }
                    // Fires as soon as the call returns, whether validation stopped early or a
                    // request was started; the request result arrives later.
                    events.submitDone.setValue(true);
                }
            });
    public BindingCommand forgetPwdCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    startActivity(ForgetPwdActivity.class) ;
                }
            });
    //endregion

    public LoginViewModel(@NonNull Application application,AppRepository repository) {
        super(application,repository);
        // Preferences store that receives the user info object after a successful login.
        userInfoCache = new SpStore(application,"sp_user_info") ;
        // Starts in login mode, then prefills the phone and the field that loginUser reads as the
        // password from the repository's saved values.
        events.showLogin.setValue(true);
        updateMode(getApplication().getString(R.string.login_account), getApplication().getString(R.string.login), getApplication().getString(R.string.please_input_pwd), View.GONE, View.VISIBLE);
        phone.set(repository.getSavedPhone());
        confirmPassword.set(repository.getSavedPassword());
    }

    /**
     * registerVisible drives the code, confirm-password and forgot-password rows; loginVisible
     * drives the loginVisibility and registerVisibility groups. Callers pass View.GONE or
     * View.VISIBLE so the two groups are opposite.
     */
    public final void updateMode(String accountLabel,String buttonLabel,String confirmPwdHint,int registerVisible,int loginVisible){
        account.set(accountLabel);
        buttonText.set(buttonLabel);
        confirmPasswordHint.set(confirmPwdHint);
        verifyCodeVisibility.set(registerVisible);
        confirmPwdVisibility.set(registerVisible);
        forgetPwdVisibility.set(registerVisible);
        loginVisibility.set(loginVisible);
        registerVisibility.set(loginVisible);
    }

    public final void requestVerifyCode() {
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtils.showToast(getApplication().getString(R.string.please_input_mobile));
            return;
        }
        if(!DfuHelper.isMobileNumber(phone.get())){
            ToastUtils.showToast(getApplication().getString(R.string.please_enter_valid_mobile));
        }else{
            // The phone is sent with the purpose string "register". ioToMain and handleResult are
            // applied first; the first doOnSubscribe passes the subscription's Disposable to this
            // view model, which is itself a Disposable consumer, and the second opens the progress
            // dialog.
            model.sendVerifyCode(phone.get(), "register")
                    .compose(RxUtils.ioToMain())
                    .compose(RxUtils.handleResult())
                    .doOnSubscribe(this)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog(getApplication().getString(R.string.requesting));
                        }
                    })
                    .subscribe(new DisposableObserver<BaseResponse<Object>>() {
                        @Override
                        public void onNext(BaseResponse<Object> result) {
                            // Codes other than 1 and 0 show nothing. The dialog is not closed here
                            // but in onComplete or onError.
                            if(result.getCode()==1){
                                events.codeSent.setValue(true);
                                ToastUtils.showToast(getApplication().getString(R.string.send_sucess));
                            }else if(result.getCode()==0){
                                ToastUtils.showToast(result.getMsg());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Only a ResponseThrowable has its message shown; any other error just
                            // closes the dialog.
                            LoginViewModel.this.dismissDialog();
                            if (e instanceof ResponseThrowable) {
                                ToastUtils.showToast(((ResponseThrowable) e).message);
                            }
                        }
                        @Override
                        public void onComplete() {
                            LoginViewModel.this.dismissDialog();
                        }
                    });
        }
    }
    /**
     *  登录操作
     */
    public final void loginUser() {
        // Checks run in order: empty phone, phone format, empty password, then the agreement box;
        // the first failure shows its toast and nothing is sent.
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtils.showToast(getApplication().getString(R.string.please_input_mobile));
            return;
        }

        if(!DfuHelper.isMobileNumber(phone.get())){
            ToastUtils.showToast(getApplication().getString(R.string.please_enter_valid_mobile));
        }else{
            if (TextUtils.isEmpty(confirmPassword.get())) {
                ToastUtils.showToast(getApplication().getString(R.string.please_input_pwd));
                return;
            }
            if(!agreementChecked.get()){
                ToastUtils.showToast(R.string.agreement_select);
                return;
            }
            // The value in confirmPassword is sent as the login password.
            model.login(phone.get(), confirmPassword.get())
                    .compose(RxUtils.ioToMain())
                    .compose(RxUtils.handleResult()).doOnSubscribe(this)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog(getApplication().getString(R.string.requesting));
                        }
                    }).subscribe(new DisposableObserver<BaseResponse<UserInfoFiled<UserInfo>>>() {
                @Override
                public void onNext(BaseResponse<UserInfoFiled<UserInfo>> result) {
                    if(result.getCode()==1){
                        //更新用户信息
                        TokenUtils.saveToken(result.getData().getUserinfo().getToken());
                        // Saving phone and password here is what lets the constructor prefill them
                        // next time.
                        model.savePhone(phone.get());
                        model.savePassword(confirmPassword.get());
                        // Stored under the key "user_info" in the "sp_user_info" preferences.
                        userInfoCache.putObject("user_info", result.getData().getUserinfo());
                        ToastUtils.showToast(getApplication().getString(R.string.login_sucess));
                        startActivity(MainActivity.class);
                        // Closes this screen after MainActivity has been started.
                        LoginViewModel.this.finish();
                    }else if(result.getCode()==0){
                        ToastUtils.showToast(result.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Same error handling as the code request: close the dialog, then show the
                    // message only for ResponseThrowable.
                    LoginViewModel.this.dismissDialog();
                    if (e instanceof ResponseThrowable) {
                        ToastUtils.showToast(((ResponseThrowable) e).message);
                    }
                }
                @Override
                public void onComplete() {
                    LoginViewModel.this.dismissDialog();
                }
            });

        }
    }

    /**
     * 注册操作
     */
    public final void registerUser() {
        // Registration checks, in order: phone present and valid, code present and at least four
        // characters, password present and matching the pattern, confirmation present and equal.
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtils.showToast(getApplication().getString(R.string.please_input_mobile));
            return;
        }
        if(!DfuHelper.isMobileNumber(phone.get())){
            ToastUtils.showToast(getApplication().getString(R.string.please_enter_valid_mobile));
        }else{
            if (TextUtils.isEmpty(verifyCode.get())) {
                ToastUtils.showToast(getApplication().getString(R.string.please_input_verify_code));
                return;
            }
            // For example, "123" is rejected and "1234" passes; the content is not checked, only
            // its length.
            if(verifyCode.get().length()<4){
                ToastUtils.showToast(getApplication().getString(R.string.please_input_valid_verify_code));
                return;
            }
            if (TextUtils.isEmpty(password.get())) {
                ToastUtils.showToast(getApplication().getString(R.string.please_input_pwd));
                return;
            }
            // 6-20 位，数字、字母、符号至少两种组合
            if(!password.get().matches("^((?![0-9]+$)(?![a-zA-Z]+$)(?![~!@#$^&|*\\-_+=.?,]+$))[0-9A-Za-z~!@#$^&|*\\-_+=.?,]{6,20}$")) {
                // The pattern rejects input made only of digits, only of letters or only of the
                // listed symbols, and any character outside the set. For example, "abc123" passes,
                // "123456" fails as all digits, "abc12" fails at five characters and "abc12%"
                // fails because % is not allowed.
                ToastUtils.showToast(getApplication().getString(R.string.please_input_combine_pwd));
                return;
            }
            if (TextUtils.isEmpty(confirmPassword.get())) {
                ToastUtils.showToast(getApplication().getString(R.string.please_again_intput_pwd));
                return;
            }
            // Case-sensitive exact match, so "Abc123" and "abc123" differ.
            if(!password.get().equals(confirmPassword.get())){
                ToastUtils.showToast(getApplication().getString(R.string.the_two_pwd_the_same_re_enter));
                return;
            }
            // Sends password, not confirmPassword, together with the entered code.
            model.register(
                    phone.get(), password.get(), verifyCode.get())
                    .compose(RxUtils.ioToMain())
                    .compose(RxUtils.handleResult())
                    .doOnSubscribe(this)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog(getApplication().getString(R.string.requesting));
                        }
                    })
                    .subscribe(new DisposableObserver<BaseResponse<Object>>() {

                        @Override
                        public void onNext(BaseResponse<Object> result) {
                            if(result.getCode()==1){
                                ToastUtils.showToast(R.string.register_sucess);
                                // Switches back to login mode without saving credentials; the
                                // phone field keeps its value for the next login.
                                events.showLogin.setValue(true);
                                updateMode(getApplication().getString(R.string.login_account), getApplication().getString(R.string.login),getApplication().getString(R.string.please_input_pwd), View.GONE, View.VISIBLE);
                            }else if(result.getCode()==0){
                                ToastUtils.showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure leaves the screen in register mode with the entered values
                            // unchanged.
                            LoginViewModel.this.dismissDialog();
                            if (e instanceof ResponseThrowable) {
                                ToastUtils.showToast(((ResponseThrowable) e).message);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Reached after onNext, so the dialog stays open through the mode
                            // switch and closes here.
                            LoginViewModel.this.dismissDialog();
                        }
                    });
        }
    }

}
