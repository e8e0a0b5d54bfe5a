// Stand-in for the bottom tab bar library me.majiajie.pagerbottomtabstrip (not served by any
// registry): written here from what the app calls, not the library's code.
package me.majiajie.pagerbottomtabstrip.listener;

/** Told when a tab is tapped. */
public interface OnTabItemSelectedListener {
    /** A tab other than the current one was tapped. */
    void onSelected(int index, int old);

    /** The current tab was tapped again. */
    void onRepeat(int index);
}
