/*
 * On every scroll of the promo list, copies the layout manager's visible, total and first-visible
 * counts into the fragment. When the last item is in view, no load is pending and the list size
 * differs from the server total, it increments currentPage and calls loadPromos for that page.
 */
package com.torrezo.apc_lap003.telkowallet.promo.fragment;

import android.support.v7.widget.RecyclerView;

class PromoScrollListener extends RecyclerView.OnScrollListener {
    final PromoFragment fragment;
    PromoScrollListener(final PromoFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.visibleItemCount = fragment.layoutManager.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        // Load the next page once the end of the list is reached and not all promos are loaded
        if (fragment.canLoadMore) {
                // Example: with 10 items, 6 on screen starting at position 4, 6 + 4 = 10 >= 10;
                // with a total of 25 and 10 held, the next page is requested.
                if ((fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount && PromoFragment.totalPromoCount != fragment.promos.size()) {
                    // Cleared before the call, so further scroll events cannot queue the same page
                    // until a callback sets it back.
                    fragment.canLoadMore = false;
                    ++fragment.currentPage;
                    fragment.loadPromos(fragment.currentPage);

            }
        }
    }
}
