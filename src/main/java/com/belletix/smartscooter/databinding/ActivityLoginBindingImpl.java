/*
 * Keeps the login/register views in step with LoginViewModel's observable fields in both
 * directions. Each of the 13 observables is registered as a local field, and a change to one sets
 * its own dirty bit. setViewModel sets 0x2000 and invalidateAll sets 0x4000, and either one
 * refreshes every field. executeBindings copies the bits, rebinds only the views whose bit or a
 * global bit is set, and re-registers each observable it reads. It rebinds the click commands when
 * the view model changes and attaches the text and checkbox watchers only on a full refresh. Those
 * watchers feed user edits back through the inverse listeners.
 */
package com.belletix.smartscooter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belletix.smartscooter.ui.login.LoginViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Local fields 0..12 are the view model's observables in the order of the flag mapping below; each
 * sets its own dirty bit. 0x2000 is viewModel, 0x4000 invalidateAll. phone, verifyCode, password,
 * confirmPassword and agreementChecked are two-way.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout mboundView0;

    // Inverse listeners write what the user types or ticks back into the view model.
    public final InverseBindingListener phoneEditandroidTextAttrChanged = textChanged(1);
    /**
     * Local ids 1 to 4 select both the view-model field in textField and the edit text in
     * textView, so each id must stay in step with both switches.
     */
    public final InverseBindingListener codeEditandroidTextAttrChanged = textChanged(2);
    public final InverseBindingListener passwordEditandroidTextAttrChanged = textChanged(3);
    public final InverseBindingListener confirmPasswordEditandroidTextAttrChanged = textChanged(4);
    public final InverseBindingListener agreementCheckandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
            // If either is null the tick is dropped, so ticks made before a view model is set are
            // not stored.
            if (viewModel != null && viewModel.agreementChecked != null) {
                viewModel.agreementChecked.set(agreementCheck.isChecked());
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 15 slots: the root at 0 and the fourteen views at 1 to 14, passed in that
        // order to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 local fields, one per observable in the flag mapping; flags 13 and 14 are plain dirty
        // bits with no registration behind them.
        super(bindingComponent, root, 13
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (LinearLayout) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.Button) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            );
        // The loop covers slots 1 to 14; the root at slot 0 is handled separately below.
        for (int i = 1; i < 15; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private InverseBindingListener textChanged(final int localFieldId) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;
                // The field is looked up again on each change, so the edit goes to whichever view
                // model is current, not the one present when the listener was built.
                ObservableField<String> field = viewModel == null ? null : textField(viewModel, localFieldId);
                if (field != null) {
                    // For id 3 this writes passwordEdit's text, as a String, into
                    // viewModel.password.
                    field.set(TextViewBindingAdapter.getTextString(textView(localFieldId)));
                }
            }
        };
    }

    private static ObservableField<String> textField(LoginViewModel viewModel, int localFieldId) {
        // Ids 0 to 5 map one to one and any other id, in practice 6, falls to buttonText; a new
        // text field needs its own case before the default.
        switch (localFieldId) {
            case 0: return viewModel.account;
            case 1: return viewModel.phone;
            case 2: return viewModel.verifyCode;
            case 3: return viewModel.password;
            case 4: return viewModel.confirmPassword;
            case 5: return viewModel.confirmPasswordHint;
            default: return viewModel.buttonText;
        }
    }

    private TextView textView(int localFieldId) {
        // Only ids 1 to 4 arrive here from textChanged; any other id would fall through to
        // confirmPasswordEdit.
        switch (localFieldId) {
            case 1: return phoneEdit;
            case 2: return codeEdit;
            case 3: return passwordEdit;
            default: return confirmPasswordEdit;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single full-refresh bit, which
                // makes every field's test in executeBindings pass.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings, so only this binding's own bits count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every local field is an ObservableField/Int/Boolean; field id 0 means its value changed.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 13) {
            synchronized(this) {
                    // For example, a change to viewModel.password (id 3) sets 1 << 3 = 0x8, so
                    // only passwordEdit's text is rebound on the next pass.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** True when local field's own bit, viewModel or invalidateAll is dirty. */
    private static boolean dirty(long dirtyFlags, int localFieldId) {
        // For example, id 5 tests the mask 0x20 | 0x6000 = 0x6020, so setViewModel's 0x2000 on its
        // own passes the test for every id.
        return (dirtyFlags & ((1L << localFieldId) | 0x6000L)) != 0;
    }

    /** Re-subscribes local field id to the current observable and reads its value. */
    private String text(int localFieldId, LoginViewModel viewModel) {
        ObservableField<String> field = viewModel == null ? null : textField(viewModel, localFieldId);
        // Re-registering moves the listener onto the new observable after the view model changes,
        // and drops it when the field is null.
        updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    private int visibility(int localFieldId, ObservableInt field) {
        updateRegistration(localFieldId, field);
        // A missing field yields 0, which is View.VISIBLE, so the view stays shown until a view
        // model supplies a value.
        return field != null ? field.get() : 0;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the bits are cleared under the lock, a change made during this pass sets a
            // fresh bit for the next one.
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;

        if (dirty(dirtyFlags, 0)) {
            TextViewBindingAdapter.setText(this.accountText, text(0, viewModel));
        }
        if (dirty(dirtyFlags, 1)) {
            TextViewBindingAdapter.setText(this.phoneEdit, text(1, viewModel));
        }
        if (dirty(dirtyFlags, 2)) {
            TextViewBindingAdapter.setText(this.codeEdit, text(2, viewModel));
        }
        if (dirty(dirtyFlags, 3)) {
            TextViewBindingAdapter.setText(this.passwordEdit, text(3, viewModel));
        }
        if (dirty(dirtyFlags, 4)) {
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, text(4, viewModel));
        }
        if (dirty(dirtyFlags, 5)) {
            // Sets only the hint; the text of this view is bound separately at id 4.
            this.confirmPasswordEdit.setHint(text(5, viewModel));
        }
        if (dirty(dirtyFlags, 6)) {
            TextViewBindingAdapter.setText(this.submitButton, text(6, viewModel));
        }
        if (dirty(dirtyFlags, 7)) {
            int value = visibility(7, hasViewModel ? viewModel.verifyCodeVisibility : null);
            this.codeLayout.setVisibility(value);
        }
        if (dirty(dirtyFlags, 8)) {
            // In login mode confirmPassword is the password field, so the register-only field is
            // passwordEdit.
            int value = visibility(8, hasViewModel ? viewModel.confirmPwdVisibility : null);
            this.passwordEdit.setVisibility(value);
        }
        if (dirty(dirtyFlags, 9)) {
            int value = visibility(9, hasViewModel ? viewModel.forgetPwdVisibility : null);
            this.forgetPwdText.setVisibility(value);
        }
        if (dirty(dirtyFlags, 10)) {
            int value = visibility(10, hasViewModel ? viewModel.loginVisibility : null);
            this.agreementLayout.setVisibility(value);
        }
        if (dirty(dirtyFlags, 11)) {
            int value = visibility(11, hasViewModel ? viewModel.registerVisibility : null);
            this.registerText.setVisibility(value);
        }
        if (dirty(dirtyFlags, 12)) {
            ObservableBoolean agreementChecked = hasViewModel ? viewModel.agreementChecked : null;
            // The checkbox ends up unchecked when either the view model or its field is missing.
            updateRegistration(12, agreementChecked);
            CompoundButtonBindingAdapter.setChecked(this.agreementCheck,
                    agreementChecked != null && agreementChecked.get());
        }
        // Click commands depend only on which view model is set, so they are rebound on 0x2000 or
        // 0x4000 and not on field changes. registerTab and registerText share registerTabCommand;
        // send-code and submit pass true and the others pass false.
        if ((dirtyFlags & 0x6000L) != 0) {
            ViewAdapter.onClickCommand(this.loginTab, hasViewModel ? viewModel.loginTabCommand : null, false);
            ViewAdapter.onClickCommand(this.registerTab, hasViewModel ? viewModel.registerTabCommand : null, false);
            ViewAdapter.onClickCommand(this.registerText, hasViewModel ? viewModel.registerTabCommand : null, false);
            ViewAdapter.onClickCommand(this.sendCodeButton, hasViewModel ? viewModel.sendCodeCommand : null, true);
            ViewAdapter.onClickCommand(this.submitButton, hasViewModel ? viewModel.submitCommand : null, true);
            ViewAdapter.onClickCommand(this.forgetPwdText, hasViewModel ? viewModel.forgetPwdCommand : null, false);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Watchers attach only on a full refresh, because the listeners are fixed fields that
            // never change with the view model. The null arguments leave the before, on and after
            // text callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, null, null, null, confirmPasswordEditandroidTextAttrChanged);
            // The null slot means no separate checked-change listener is set, so only the inverse
            // listener reports ticks.
            CompoundButtonBindingAdapter.setListeners(this.agreementCheck, null, agreementCheckandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.verifyCode
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): viewModel.confirmPassword
        flag 5 (0x20L): viewModel.confirmPasswordHint
        flag 6 (0x40L): viewModel.buttonText
        flag 7 (0x80L): viewModel.verifyCodeVisibility
        flag 8 (0x100L): viewModel.confirmPwdVisibility
        flag 9 (0x200L): viewModel.forgetPwdVisibility
        flag 10 (0x400L): viewModel.loginVisibility
        flag 11 (0x800L): viewModel.registerVisibility
        flag 12 (0x1000L): viewModel.agreementChecked
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): invalidateAll
    flag mapping end*/
}
