/*
 * Receives a click on a list item's view along with that item's position.
 */
package com.torrezo.apc_lap003.telkowallet.api;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
