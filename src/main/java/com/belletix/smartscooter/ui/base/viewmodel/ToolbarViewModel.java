/*
 * Base view model for screens with a toolbar: it keeps the title, right-hand text and visibility
 * of the back and right buttons in observable fields for data binding, and turns clicks into
 * BindingCommands. The back command finishes the screen, while the more and title commands call
 * onMoreClick and onTitleClick, which do nothing here, so subclasses override only the ones they
 * need. Both buttons start hidden with View.GONE, and the right text starts with a fixed default.
 */
package com.belletix.smartscooter.ui.base.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("更多");
    public ObservableInt backVisibility = new ObservableInt(View.GONE);
    public ObservableInt rightVisibility = new ObservableInt(View.GONE);

    public ToolbarViewModel self = this;

    public final BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand moreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onMoreClick();
        }
    });
    public BindingCommand titleClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onTitleClick();
        }
    });


    // 点击标题栏
    public void onTitleClick() {}
    // 点击标题栏文本按钮
    public void onMoreClick() {}



    public ToolbarViewModel(@NonNull Application application) {
        // Delegates with a null model.
        this(application, null);
    }

    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    public void setTitle(String s) {
        title.set(s);
    }


}
