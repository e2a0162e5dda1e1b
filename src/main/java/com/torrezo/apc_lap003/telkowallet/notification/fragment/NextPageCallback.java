/*
 * Handles responses to fetchPageSilently, which the swipe-to-refresh path uses to fetch page 1
 * without the loader dialog, so no branch here touches the loader. Every branch stops the swipe
 * spinner and sets isLoading back to true. The page counter is never changed here; the refresh
 * listener resets it to 1 itself.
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

class NextPageCallback implements Callback<HistoryPage> {
    final NotificationFragment fragment;

    NextPageCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<HistoryPage> call, Throwable t) {
        // Unlike the loadPage path there is no page rollback here, since reloadFirstPage calls
        // this path with page 1.
        fragment.emptyImage.setVisibility(View.VISIBLE); fragment.recyclerView.setVisibility(View.GONE); fragment.swipeRefresh.setRefreshing(false); fragment.isLoading = true; Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<HistoryPage> call, Response<HistoryPage> response) {
        fragment.isLoading = true;
        if (response.code() == 200) {
            fragment.swipeRefresh.setRefreshing(false);
            // The server total replaces totalItems, which the scroll listener uses to decide
            // whether more pages remain.
            fragment.recyclerView.setVisibility(View.VISIBLE); NotificationFragment.totalItems = response.body().getTotal();
            if (response.body().getData().isEmpty()) {
                fragment.emptyImage.setVisibility(View.VISIBLE);
            }else {
                fragment.emptyImage.setVisibility(View.INVISIBLE);
                for (HistoryItem item : response.body().getData()) {
                    // The refresh listener cleared the list before this request, so these rows
                    // become the new first page.
                    fragment.notifications.add(fragment.notifications.size(), item);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }else if(response.code()==401){
            fragment.emptyImage.setVisibility(View.VISIBLE); fragment.swipeRefresh.setRefreshing(false); fragment.recyclerView.setVisibility(View.GONE);
        }else if(response.code()==500){
            // 500 and 404 both show the maintenance message; 401 and other codes only hide the
            // list.
            fragment.emptyImage.setVisibility(View.VISIBLE); fragment.swipeRefresh.setRefreshing(false); Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show(); fragment.recyclerView.setVisibility(View.GONE);
        }else if(response.code()==404) {
            fragment.emptyImage.setVisibility(View.VISIBLE); fragment.swipeRefresh.setRefreshing(false); Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show(); fragment.recyclerView.setVisibility(View.GONE);
        }else{
            fragment.emptyImage.setVisibility(View.VISIBLE); fragment.swipeRefresh.setRefreshing(false); fragment.recyclerView.setVisibility(View.GONE);
        }
    }
}
