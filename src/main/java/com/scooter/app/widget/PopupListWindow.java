/*
 * A PopupWindow whose only content is a ListView built in the constructor. setItems puts in a new
 * adapter on each call, and the item click listener is handed straight to the list.
 */
package com.scooter.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/** A popup holding a one-line-per-item list, shown below an anchor view. */
public class PopupListWindow extends PopupWindow {

    private final Context context;
    private final ListView listView;

    public PopupListWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        setContentView(listView);
        // Being focusable and outside-touchable lets a tap outside or the back key dismiss the
        // popup, and the white drawable gives the list an opaque background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setItems(String[] items) {
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Shows the list below the anchor; the position arguments are not used. */
    public void showAtAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        showAsDropDown(anchor);
    }
}
