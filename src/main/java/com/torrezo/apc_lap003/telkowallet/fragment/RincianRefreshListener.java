/*
 * Handles a swipe-to-refresh on RincianSimFragment: it empties the fragment's shared list,
 * notifies the adapter, then fetches again without the loading dialog.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RincianRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RincianSimFragment fragment;

    RincianRefreshListener(RincianSimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
// Refresh items
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshSims();
    }
}
