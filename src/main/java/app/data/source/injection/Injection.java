package app.data.source.injection;

import app.scooter.core.data.AppRepository;

/**
 * Supplies the repository; AppViewModelFactory keeps the one it gets.
 */
public class Injection {
    public static AppRepository provideDemoRepository() {
        return new AppRepository();
    }
}
