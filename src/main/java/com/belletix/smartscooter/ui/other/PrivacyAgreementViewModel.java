/*
 * Declares no state or behaviour of its own; its constructor just forwards the application and
 * AppRepository to BaseViewModel.
 */
package com.belletix.smartscooter.ui.other;

import android.app.Application;

import androidx.annotation.NonNull;

import app.scooter.core.data.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Named by AppViewModelFactory; no screen uses it yet.
 */
public class PrivacyAgreementViewModel extends BaseViewModel<AppRepository> {

    public PrivacyAgreementViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }
}
