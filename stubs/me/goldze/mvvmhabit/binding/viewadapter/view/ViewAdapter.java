// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/** Binding adapters for plain views, called from the binding classes. */
public class ViewAdapter {
    private static final long THROTTLE_MS = 1000;

    /** A click runs the command; with throttle, clicks within 1 s of the last one are ignored. */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean throttle) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -THROTTLE_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (throttle && now - lastClick < THROTTLE_MS) {
                    return;
                }
                lastClick = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }
}
