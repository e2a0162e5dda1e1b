/*
 * Requests the next page of cash transactions once the list is scrolled to its end. On each scroll
 * it first copies the layout manager's counts into the fragment's fields.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.v7.widget.RecyclerView;

class CashTransactionScrollListener extends RecyclerView.OnScrollListener {
    final CashTransactionFragment fragment;

    CashTransactionScrollListener(CashTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.childCount = fragment.layoutManager.getChildCount();
        fragment.itemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

        // This checks whether the last item is reached. For example, 5 rows on screen starting at
        // position 15, out of 20 items, gives 5 + 15 >= 20, so the end is reached.
        if (fragment.canLoadMore && fragment.childCount + fragment.firstVisiblePosition >= fragment.itemCount) {
            // Once the loaded count equals totalCount there are no pages left, and nothing is
            // requested.
            if(fragment.totalCount != fragment.transactions.size()){
                // Clearing the flag before the request keeps the following scroll events from
                // requesting the same page again.
                fragment.canLoadMore = false;
                fragment.page++;
                fragment.loadPage(fragment.page);
            }
        }
    }
}
