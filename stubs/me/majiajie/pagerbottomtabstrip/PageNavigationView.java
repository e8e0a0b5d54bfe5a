// Stand-in for the bottom tab bar library me.majiajie.pagerbottomtabstrip (not served by any
// registry): written here from what the app calls, not the library's code.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The bottom tab bar. {@link #material()} describes the tabs; its build() puts them in the bar. */
public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    /** One tab: icon, icon when selected, title, title/icon colour when selected (null: none). */
    static class Item {
        final int drawable;
        final int checkedDrawable;
        final String title;
        final Integer checkedColor;

        Item(int drawable, int checkedDrawable, String title, Integer checkedColor) {
            this.drawable = drawable;
            this.checkedDrawable = checkedDrawable;
            this.title = title;
            this.checkedColor = checkedColor;
        }
    }

    public class MaterialBuilder {
        private final List<Item> items = new ArrayList<>();
        private int defaultColor = Color.GRAY;

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title, int checkedColor) {
            items.add(new Item(drawable, checkedDrawable, title, checkedColor));
            return this;
        }

        public MaterialBuilder addItem(int drawable, String title) {
            items.add(new Item(drawable, drawable, title, null));
            return this;
        }

        public MaterialBuilder addItem(int drawable, String title, int checkedColor) {
            items.add(new Item(drawable, drawable, title, checkedColor));
            return this;
        }

        public MaterialBuilder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        /** Replaces the bar's content with one tab per item; tab 0 starts selected. */
        public NavigationController build() {
            return new NavigationController(PageNavigationView.this, items, defaultColor);
        }
    }
}
