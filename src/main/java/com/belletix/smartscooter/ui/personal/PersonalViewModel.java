/*
 * Backs the personal page with a toolbar titled from personal_title and two observable strings,
 * name and avatar, that setUserInfo fills from a UserInfo.
 */
package com.belletix.smartscooter.ui.personal;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import app.scooter.core.data.AppRepository;

public class PersonalViewModel extends ToolbarViewModel<AppRepository> {
    /**
     * Starting at "" keeps the bound texts empty, not null, before any user arrives.
     */
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> avatar = new ObservableField<>("");

    public PersonalViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        setTitle(application.getString(R.string.personal_title));
    }

    /**
     * Shows the given user's name and avatar text; a null user leaves the fields as they are.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // Each set notifies the bound views; a user whose username is null sets null here.
            name.set(userInfo.getUsername());
            avatar.set(userInfo.getAvatar());
        }
    }
}
