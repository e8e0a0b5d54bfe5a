// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.base;

/** Base of the app's data layer (the repository extends it). */
public class BaseModel {

    /** Hook for a model that holds resources; nothing to release here. */
    public void onCleared() {
    }
}
