// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.binding.command;

/** An action taking one value, run by a BindingCommand or a typed Messenger registration. */
public interface BindingConsumer<T> {
    void call(T t);
}
