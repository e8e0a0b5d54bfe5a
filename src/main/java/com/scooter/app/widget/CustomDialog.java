/*
 * Builds a themed dialog from a layout resource. The Builder records theme, cancelability, layout
 * and listeners keyed by view id. create() inflates the layout and wires each listener to the view
 * found by its id before setting the content, so each create() call produces a dialog with a
 * freshly inflated view.
 */
package com.scooter.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** A dialog whose content is a layout, with click listeners on views in it. Made by {@link Builder}. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private int style;
        private boolean cancelable = true;
        private int layoutRes;
        /**
         * Keeps insertion order; a second listener for the same id replaces the first one but
         * keeps its original position.
         */
        private final Map<Integer, View.OnClickListener> listeners = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, style);
            // Inflating through the dialog's context applies the chosen theme; with a null parent,
            // the root's layout params from the XML are dropped.
            View content = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);
            for (Map.Entry<Integer, View.OnClickListener> entry : listeners.entrySet()) {
                View view = content.findViewById(entry.getKey());
                // Ids that are not in the layout are skipped without error.
                if (view != null) {
                    view.setOnClickListener(entry.getValue());
                }
            }
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
