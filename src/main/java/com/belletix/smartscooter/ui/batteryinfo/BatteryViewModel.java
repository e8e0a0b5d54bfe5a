/*
 * Turns status messages from the Messenger bus into display strings for the battery screen. The
 * constructor registers a consumer under the status token. Each non-null StatusCharacter then
 * rewrites the four reading fields with their units, and writes the status field only when the
 * device reports status 0. initToolbarTitle is separate and is called by the activity.
 */
package com.belletix.smartscooter.ui.batteryinfo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.entity.StatusCharacter;
import com.belletix.smartscooter.ui.base.viewmodel.ToolbarViewModel;

import app.scooter.core.data.AppRepository;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;

public class BatteryViewModel extends ToolbarViewModel<AppRepository> {

    /**
     * All fields start as empty strings, so the layout shows blank values until the first status
     * message arrives.
     */
    public ObservableField<String> batteryRemain = new ObservableField<>("");
    public ObservableField<String> voltage = new ObservableField<>("");
    public ObservableField<String> current = new ObservableField<>("");
    public ObservableField<String> power = new ObservableField<>("");

    public ObservableField<String> batteryStatus =new ObservableField<>("");

    public BatteryViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);

        // The constructor runs once per view model instance, so an activity that is recreated with
        // the same instance does not subscribe a second time.
        subscribeStatus();
    }

    public final void subscribeStatus(){
        Messenger.getDefault().register(this, "MESSAGE_MAINEVIEWMODEL_STATUS_CHARACTER", StatusCharacter.class,
                new BindingConsumer<StatusCharacter>() {
                    @Override
                    public void call(StatusCharacter character) {
                        if (character != null){

                            // Raw values are scaled per field: voltage and current by 100 (3650 →
                            // "36.5V"), power by 10 (3605 → "360.5W").
                            batteryRemain.set(character.getBattery_remain()+"mAh");

                            voltage.set(character.getVol()/100.0f+"V");

                            current.set(character.getCurrent()/100.0f+"A");

                            power.set(character.getPower()/10.0f+"W");

                            // Any status other than 0 leaves batteryStatus unchanged: it keeps its
                            // last text, or stays empty if status 0 was never seen.
                            if (character.getBattery_status() == 0)
                                batteryStatus.set(getApplication().getString(R.string.normal));

                        }
                    }
                });
    }

    public void initToolbarTitle(){
        setTitle(getApplication().getString(R.string.battery_information));
    }

}
