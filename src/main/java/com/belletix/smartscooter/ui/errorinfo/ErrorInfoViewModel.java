/*
 * Adds nothing to BaseViewModel: the constructor only hands the application and the AppRepository
 * up, and the class defines no state or commands.
 */
package com.belletix.smartscooter.ui.errorinfo;

import android.app.Application;

import androidx.annotation.NonNull;

import app.scooter.core.data.AppRepository;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Named by AppViewModelFactory; no screen uses it yet.
 */
public class ErrorInfoViewModel extends BaseViewModel<AppRepository> {

    public ErrorInfoViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }
}
