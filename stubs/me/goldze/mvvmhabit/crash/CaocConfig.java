// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.crash;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Crash handling settings. The app configures them through the Builder (create() makes it, apply()
 * applies it): the handler logs the crash with these settings, then Android's previous handler runs.
 */
public class CaocConfig {
    private static final String TAG = "CaocConfig";

    int backgroundMode;
    boolean enabled = true;
    boolean showErrorDetails = true;
    boolean showRestartButton = true;
    boolean trackActivities;
    int minTimeBetweenCrashesMs = 3000;
    Integer errorDrawable;

    public static class Builder {
        private final CaocConfig config = new CaocConfig();

        /** A builder with default settings. */
        public static Builder create() {
            return new Builder();
        }

        /** Background mode: what to do on a crash while the app is in the background. */
        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        /** Enabled: whether the crash handler is installed at all. */
        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        /** Show error details: log the whole stack trace, not only the message. */
        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        /** Show restart: whether a restart is offered after a crash. */
        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        /** Track activities: whether the activities' history goes with a crash report. */
        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        /** Minimum time between crashes in ms: a crash sooner than this after the last one is a repeat. */
        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        /** Error drawable: resource id of the image shown with a crash. */
        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        /** Applies the settings: installs the crash handler (if enabled), keeping the previous one. */
        public void apply() {
            if (config.enabled) {
                install(config);
            }
        }
    }

    private static void install(final CaocConfig config) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(config, previous));
    }

    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final CaocConfig config;
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(CaocConfig config, Thread.UncaughtExceptionHandler previous) {
            this.config = config;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                Log.e(TAG, "Crash in " + thread.getName() + " (background mode " + config.backgroundMode
                        + ", restart " + config.showRestartButton + ", track activities " + config.trackActivities
                        + ", error drawable " + config.errorDrawable + ")"
                        + (isRepeat() ? ", again within " + config.minTimeBetweenCrashesMs + " ms" : ""));
                if (config.showErrorDetails) {
                    Log.e(TAG, Log.getStackTraceString(throwable));
                } else {
                    Log.e(TAG, String.valueOf(throwable));
                }
            } catch (Throwable ignored) {
                // Logging must never hide the crash from the previous handler.
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }

        /** Whether the last crash was less than minTimeBetweenCrashesMs ago; records this one. */
        private boolean isRepeat() {
            Application app = BaseApplication.getInstance();
            if (app == null) {
                return false;
            }
            SharedPreferences prefs = app.getSharedPreferences("caoc_config", Application.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            long last = prefs.getLong("last_crash", 0);
            prefs.edit().putLong("last_crash", now).commit();
            return now - last < config.minTimeBetweenCrashesMs;
        }
    }
}
