/*
 * Handles pull-to-refresh for SimDetailFragment: it clears items and redraws before refreshList
 * asks for the list again.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SimDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SimDetailFragment fragment;

    SimDetailRefreshListener(SimDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Clearing before the request lets SimDetailRefreshCallback's appends replace the old rows
        // instead of adding after them.
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshList();
    }
}
