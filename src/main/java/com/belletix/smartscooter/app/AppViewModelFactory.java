/*
 * Builds every screen ViewModel the app uses and hands each one the same Application and
 * AppRepository. getInstance creates one shared factory on the first call, using the repository
 * from Injection.provideDemoRepository, and later calls return that factory. create matches the
 * requested class against a fixed chain of known ViewModel types and calls the matching
 * two-argument constructor. A class that matches none of them causes an IllegalArgumentException.
 */
package com.belletix.smartscooter.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.source.injection.Injection;
import app.scooter.core.data.AppRepository;

import com.belletix.smartscooter.ui.batterycapacity.BatteryCapacityViewModel;
import com.belletix.smartscooter.ui.batteryinfo.BatteryViewModel;
import com.belletix.smartscooter.ui.devbaseinfo.DevBaseInfoViewModel;
import com.belletix.smartscooter.ui.devsetting.DevSettingViewModel;
import com.belletix.smartscooter.ui.errorinfo.ErrorInfoViewModel;
import com.belletix.smartscooter.ui.feedback.FeedBackModel;
import com.belletix.smartscooter.ui.firmware.FirmWareViewModel;
import com.belletix.smartscooter.ui.login.ForgetPwdViewModel;
import com.belletix.smartscooter.ui.login.LoginViewModel;
import com.belletix.smartscooter.ui.manage.ManageViewModel;
import com.belletix.smartscooter.ui.other.CliplmageViewModel;
import com.belletix.smartscooter.ui.other.PrivacyAgreementViewModel;
import com.belletix.smartscooter.ui.personal.PersonalViewModel;
import com.belletix.smartscooter.ui.search.SearchViewModel;
import com.belletix.smartscooter.ui.selectdev.SelectViewModel;
import com.belletix.smartscooter.ui.tab_bar.activity.MainViewModel;
import com.belletix.smartscooter.ui.tab_bar.fragment.MiddleViewModel;
import com.belletix.smartscooter.ui.tab_bar.fragment.MineViewModel;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Shared factory, created lazily by getInstance; it is public and non-volatile, and nothing in
     * this class ever resets it.
     */
    public static AppViewModelFactory INSTANCE;

    public final Application application;
    public final AppRepository dataRepository;

    /**
     * Double-checked locking: the outer null test skips the lock once the factory exists, and the
     * inner test stops two threads that both passed the outer test from each building a factory.
     * The application passed on later calls is ignored, because the first factory is kept.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application, Injection.provideDemoRepository());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Public so callers can build a factory with their own repository instead of the shared one.
     */
    public AppViewModelFactory(Application application, AppRepository repository) {
        this.application = application;
        this.dataRepository = repository;
    }

    /**
     * Each test asks whether the requested class is the listed ViewModel or a supertype of it. The
     * first match wins, so order matters for broad requests. For example, create(ViewModel.class)
     * matches the first test and returns a LoginViewModel. The unchecked cast is sound only
     * because each returned object is an instance of a class that modelClass accepts.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(application, dataRepository);
        }

        if (modelClass.isAssignableFrom(MiddleViewModel.class)) {
            return (T) new MiddleViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(ForgetPwdViewModel.class)) {
            return (T) new ForgetPwdViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(DevSettingViewModel.class)) {
            return (T) new DevSettingViewModel(application, dataRepository);
        }
        //车辆基本信息
        if (modelClass.isAssignableFrom(DevBaseInfoViewModel.class)) {
            return (T) new DevBaseInfoViewModel(application, dataRepository);
        }
        //车辆电池信息
        if (modelClass.isAssignableFrom(BatteryViewModel.class)) {
            return (T) new BatteryViewModel(application, dataRepository);
        }
        //电池管理
        if (modelClass.isAssignableFrom(BatteryCapacityViewModel.class)) {
            return (T) new BatteryCapacityViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(FirmWareViewModel.class)) {
            return (T) new FirmWareViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(SelectViewModel.class)) {
            return (T) new SelectViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(ManageViewModel.class)) {
            return (T) new ManageViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(ErrorInfoViewModel.class)) {
            return (T) new ErrorInfoViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(PersonalViewModel.class)) {
            return (T) new PersonalViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) new MineViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(CliplmageViewModel.class)) {
            return (T) new CliplmageViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(PrivacyAgreementViewModel.class)) {
            return (T) new PrivacyAgreementViewModel(application, dataRepository);
        }
        if (modelClass.isAssignableFrom(FeedBackModel.class)) {
            return (T) new FeedBackModel(application, dataRepository);
        }
        // Reached for any ViewModel that is not in the chain; adding a screen means adding a
        // branch here.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
