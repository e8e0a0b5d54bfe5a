/*
 * Wraps one BleDevice found by the select screen as a list row. On construction it asks BleManager
 * for the device's connection status and folds it into one of two states. A property-changed
 * callback keeps textColor in step with state afterwards. The click command posts this item on
 * SelectViewModel's connectEvent and leaves the connecting to whoever observes that event.
 */
package app.scooter.core.ui.item;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import app.scooter.core.util.BleManager;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.BleDevice;
import com.belletix.smartscooter.ui.selectdev.SelectViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * One row of the device list (item_select_dev's view model). The name's colour follows the
 * connection state; a click hands the item to the screen through connectEvent.
 */
public class DeviceItem {
    /**
     * These match BleManager.getState's codes; any status other than 2 is shown as disconnected.
     */
    public final int connectedState = 2;
    public final int disconnectedState = 0;

    public ObservableField<BleDevice> device = new ObservableField<>();
    public ObservableField<Integer> state = new ObservableField<>();
    public ObservableField<Integer> textColor = new ObservableField<>();
    public BindingCommand clickCommand;

    private final SelectViewModel selectViewModel;

    public DeviceItem(SelectViewModel selectViewModel, BleDevice bleDevice) {
        this.selectViewModel = selectViewModel;
        device.set(bleDevice);
        // Registered before state is first set, so every later change of state recolours the name.
        state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateTextColor();
            }
        });
        state.set(BleManager.getInstance().getState(bleDevice.getAddress()) == connectedState
                ? connectedState : disconnectedState);
        updateTextColor();
        clickCommand = new BindingCommand(() -> selectViewModel.connectEvent.setValue(this));
    }

    private void updateTextColor() {
        Integer s = state.get();
        // A state that was never set (null) counts as disconnected, like any value other than
        // connectedState.
        int color = s != null && s == connectedState ? R.color.colorCyanLight : R.color.colorBlack;
        textColor.set(ContextCompat.getColor(selectViewModel.getApplication(), color));
    }
}
