/*
 * Starts loading the next page when the last item comes into view, unless a request is outstanding
 * or every item of the server total is already loaded.
 */
package com.torrezo.apc_lap003.telkowallet.notification.fragment;

import android.support.v7.widget.RecyclerView;

//load data ke halaman yang lebih bawah
class NotificationScrollListener extends RecyclerView.OnScrollListener {
    final NotificationFragment fragment;

    NotificationScrollListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.visibleCount = fragment.layoutManager.getChildCount();
        fragment.itemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
        if (fragment.isLoading) {
            // With the first visible item at 15, 5 items visible and 20 items in all, 15 + 5 >=
            // 20, so the next page is requested.
            if ((fragment.visibleCount + fragment.firstVisiblePosition) >= fragment.itemCount) {
                if(NotificationFragment.totalItems!=fragment.notifications.size()) {
                    // Set false before the request so further scroll events do not start it again.
                    fragment.isLoading = false;
                    fragment.page++;
                    fragment.loadPage(fragment.page);
                }
            }
        }
    }
}
