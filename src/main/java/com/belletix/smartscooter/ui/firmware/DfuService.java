/*
 * A Nordic DFU service whose only customization is aiming its progress notification at
 * FirmWareActivity, so tapping the notification opens that screen.
 */
package com.belletix.smartscooter.ui.firmware;

import android.app.Activity;

import androidx.annotation.Nullable;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Nullable
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return FirmWareActivity.class;
    }
}
