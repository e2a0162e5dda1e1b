/*
 * Handles each response to the fragment's loadPage request, which runs for the first load and for
 * every scroll-triggered page. It dismisses the loader the request showed and sets isLoading back
 * to true so the scroll listener may ask again. On a 200 it appends the page's items to the
 * fragment's shared list and refreshes the adapter. Other codes hide the list and show the empty
 * image, with a maintenance toast for 500 and 404.
 */
package com.torrezo.apc_lap003.telkowallet.notification.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.history.HistoryItem;
import com.torrezo.apc_lap003.telkowallet.history.HistoryPage;

class FirstPageCallback implements Callback<HistoryPage> {
    final NotificationFragment fragment;

    FirstPageCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<HistoryPage> call, Throwable t) {
        // isLoading is reset and the page counter goes back, so a later scroll asks for this page
        // again. The list is hidden and the empty image shown.
        fragment.page--;
        fragment.loader.dismiss(); fragment.swipeRefresh.setRefreshing(false); fragment.isLoading = true; fragment.emptyImage.setVisibility(View.VISIBLE); fragment.recyclerView.setVisibility(View.GONE); Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<HistoryPage> call, Response<HistoryPage> response) {
        fragment.isLoading = true;
        // A page that did not come is asked for again by the next scroll.
        if (response.code() != 200) {
            fragment.page--;
        }
        if (response.code() == 200) {
            // totalItems is static and is what the scroll listener compares the list size against:
            // with a total of 25 and 20 rows loaded, reaching the end still asks for the next
            // page, and at 25 it stops.
            fragment.recyclerView.setVisibility(View.VISIBLE); fragment.loader.dismiss(); fragment.swipeRefresh.setRefreshing(false); NotificationFragment.totalItems = response.body().getTotal();
            if (response.body().getData().isEmpty()) {
                fragment.emptyImage.setVisibility(View.VISIBLE);
            }else {
                fragment.emptyImage.setVisibility(View.INVISIBLE);
                for (HistoryItem item : response.body().getData()) {
                    // Inserting at the current size appends, so pages stay in the order they
                    // arrive.
                    fragment.notifications.add(fragment.notifications.size(), item);
                }
            }
            fragment.adapter.notifyDataSetChanged();}else if(response.code()==401) {
                // A 401 shows no toast and, like the other non-200 branches, leaves the swipe
                // spinner untouched.
                fragment.loader.dismiss(); fragment.emptyImage.setVisibility(View.VISIBLE); fragment.recyclerView.setVisibility(View.GONE);
        }else if(response.code() == 500){
            fragment.loader.dismiss(); fragment.emptyImage.setVisibility(View.VISIBLE); fragment.recyclerView.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show(); }else if(response.code()==404) {
            fragment.loader.dismiss(); fragment.emptyImage.setVisibility(View.VISIBLE); fragment.recyclerView.setVisibility(View.GONE); Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        }else{
            fragment.emptyImage.setVisibility(View.VISIBLE); fragment.recyclerView.setVisibility(View.GONE); fragment.loader.dismiss();
        }
    }
}
