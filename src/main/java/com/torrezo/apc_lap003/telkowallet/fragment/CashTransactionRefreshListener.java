/*
 * Handles pull-to-refresh for CashTransactionFragment: it empties and redraws the list, then
 * requests page 1 again through refreshList.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CashTransactionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CashTransactionFragment fragment;

    CashTransactionRefreshListener(CashTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.transactions.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshList();
        // refreshList asks for page 1 explicitly, so setting page after the call still means the
        // next scroll requests page 2.
        fragment.page = 1;
    }
}
