/*
 * Adds no behavior and relies on BindingRecyclerViewAdapter's defaults.
 */
package com.belletix.smartscooter.ui.selectdev;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SelectDevRecyclerViewAdapter extends BindingRecyclerViewAdapter {
}
