/*
 * Pull-to-refresh clears the list, refetches page 1 without the loader dialog through
 * NextPageCallback, and resets the page counter to 1 so scrolling continues from page 2.
 */
package com.torrezo.apc_lap003.telkowallet.notification.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

//fungsi untuk reload halaman saat refresh
class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationFragment fragment;

    NotificationRefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.notifications.clear(); fragment.adapter.notifyDataSetChanged(); fragment.reloadFirstPage(); fragment.page = 1;
    }
}
