// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

/**
 * Fragment base: inflates the bound layout, sets the view model up once the view exists, passes the
 * view's lifecycle to it and follows its UI requests (progress dialog, start activity, finish).
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    public V binding;
    public VM viewModel;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        if (viewModel == null) {
            // When initViewModel() gives null, this stub always builds a plain BaseViewModel and
            // ignores the VM type argument. The library instead reads the view model class from
            // the subclass's generic superclass and creates that type, using BaseViewModel only
            // when the subclass declares none.
            viewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(requireActivity().getApplication())).get(BaseViewModel.class);
        }
        // The binding and the view model hooks follow the view's lifecycle here, not the
        // fragment's own lifecycle as in the library, so onCreate()..onDestroy() run again each
        // time the view is rebuilt.
        LifecycleOwner owner = getViewLifecycleOwner();
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(owner);
        owner.getLifecycle().addObserver(viewModel);
        observeUIChange(owner);
        initData();
        initViewObservable();
    }

    private void observeUIChange(LifecycleOwner owner) {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUIChange();
        uc.showDialogEvent.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String text) {
                showDialog(text);
            }
        });
        uc.dismissDialogEvent.observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                dismissDialog();
            }
        });
        uc.startActivityEvent.observe(owner, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                startActivity((Class<?>) params.get(BaseViewModel.CLASS), (Bundle) params.get(BaseViewModel.BUNDLE));
            }
        });
        uc.finishEvent.observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                requireActivity().finish();
            }
        });
    }

    public void showDialog(String text) {
        if (dialog == null) {
            dialog = new ProgressDialog(requireActivity());
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(requireContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The layout id. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState);

    /** The binding variable id the view model is set under. */
    public abstract int initVariableId();

    /** The view model; null gives a plain BaseViewModel. */
    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        dialog = null;
    }
}
