/*
 * Requests the next transaction history page when the list is scrolled to its end, as long as
 * loading is enabled and fewer items are loaded than totalCount. It first copies the layout
 * manager's counts into the fragment's fields, which are read only within this event.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.v7.widget.RecyclerView;

class TransactionHistoryScrollListener extends RecyclerView.OnScrollListener {
    final TransactionHistoryFragment fragment;

    TransactionHistoryScrollListener(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.fragment.childCount = this.fragment.layoutManager.getChildCount();
        this.fragment.itemCount = this.fragment.layoutManager.getItemCount();
        this.fragment.firstVisiblePosition = this.fragment.layoutManager.findFirstVisibleItemPosition();
        // All three conditions must hold. For example, 6 rows on screen from position 14 out of 20
        // items gives 6 + 14 >= 20, so the end is reached. With totalCount 45 and 20 loaded, a
        // page is requested. With totalCount 20, nothing is requested.
        if ((this.fragment.canLoadMore) && (this.fragment.childCount + this.fragment.firstVisiblePosition >= this.fragment.itemCount) && (this.fragment.totalCount != this.fragment.transactions.size())) {
            // Clearing the flag first keeps further scroll events from sending the same request
            // until TransactionHistoryCallback sets it true again.
            this.fragment.canLoadMore = false;
            TransactionHistoryFragment transactionHistoryFragment = this.fragment;
            // page is raised before the request. If the request fails, the callback lowers it
            // again, so the next scroll retries the same page number.
            transactionHistoryFragment.page = (1 + transactionHistoryFragment.page);
            this.fragment.loadPage(this.fragment.page);
        }
    }
}
