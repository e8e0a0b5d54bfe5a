// Stand-in for the bottom tab bar library me.majiajie.pagerbottomtabstrip (not served by any
// registry): written here from what the app calls, not the library's code.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * The built bar: a row of tabs (icon over title) in the PageNavigationView. Tapping a tab selects
 * it and tells the listeners: onSelected(index, old) for a new tab, onRepeat(index) for the current.
 */
public class NavigationController {

    private final List<PageNavigationView.Item> items;
    private final int defaultColor;
    private final List<LinearLayout> tabs = new ArrayList<>();
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = 0;

    NavigationController(PageNavigationView bar, List<PageNavigationView.Item> items, int defaultColor) {
        this.items = new ArrayList<>(items);
        this.defaultColor = defaultColor;
        Context context = bar.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < this.items.size(); i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setText(this.items.get(i).title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            row.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        bar.removeAllViews();
        bar.addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        show();
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int index) {
        int old = selected;
        if (index == old) {
            for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) {
                l.onRepeat(index);
            }
            return;
        }
        selected = index;
        show();
        for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) {
            l.onSelected(index, old);
        }
    }

    /** Gives each tab its icon and colours for whether it is selected. */
    private void show() {
        for (int i = 0; i < tabs.size(); i++) {
            PageNavigationView.Item item = items.get(i);
            boolean checked = i == selected;
            ImageView icon = (ImageView) tabs.get(i).getChildAt(0);
            TextView title = (TextView) tabs.get(i).getChildAt(1);
            icon.setImageResource(checked ? item.checkedDrawable : item.drawable);
            int color = checked && item.checkedColor != null ? item.checkedColor : defaultColor;
            title.setTextColor(color);
            if (item.drawable == item.checkedDrawable && item.checkedColor != null) {
                icon.setColorFilter(color); // one icon for both states takes the title's colour
            }
            tabs.get(i).setSelected(checked);
        }
    }
}
