// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.binding.command;

/** An action with no argument, run by a BindingCommand or a Messenger token. */
public interface BindingAction {
    void call();
}
