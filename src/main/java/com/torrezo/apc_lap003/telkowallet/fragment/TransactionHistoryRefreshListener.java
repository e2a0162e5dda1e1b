/*
 * Handles pull-to-refresh for TransactionHistoryFragment: it clears and redraws the list, then
 * reloads page 1 through the same path as the initial load.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class TransactionHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionHistoryFragment fragment;

    TransactionHistoryRefreshListener(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        this.fragment.transactions.clear();
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.loadFirstPage();
        // loadFirstPage sends page 1 explicitly, so resetting page after the call still means the
        // next scroll requests page 2.
        this.fragment.page = 1;
    }
}
