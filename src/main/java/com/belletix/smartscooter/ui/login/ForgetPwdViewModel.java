/*
 * Only sets the toolbar title from the forget_pwd_title string; every other behaviour comes from
 * ToolbarViewModel with the AppRepository passed in.
 */
package com.belletix.smartscooter.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import app.scooter.core.data.AppRepository;

public class ForgetPwdViewModel extends ToolbarViewModel<AppRepository> {

    public ForgetPwdViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        setTitle(application.getString(R.string.forget_pwd_title));
    }
}
