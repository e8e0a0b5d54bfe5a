// Stand-in for the MVVM framework me.goldze.mvvmhabit (not served by any registry): written
// here from what the app calls, not the library's code.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/** Dialog builders; the caller adds its callbacks and shows the dialog. */
public class DialogUtils {

    /** A dialog with the text, an OK and a cancel button. */
    public static MaterialDialog.Builder createConfirmDialog(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel);
    }
}
