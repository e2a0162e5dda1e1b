/*
 * On a pull-to-refresh, empties the shared promo list, redraws the empty adapter, asks for page 1
 * through refreshPromos and resets currentPage to 1, so later scroll loads continue from page 2.
 */
package com.torrezo.apc_lap003.telkowallet.promo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PromoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PromoFragment fragment;
    PromoRefreshListener(PromoFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.promos.clear();
        fragment.promoAdapter.notifyDataSetChanged();
        fragment.refreshFirstPage();
        fragment.currentPage = 1;
    }
}
