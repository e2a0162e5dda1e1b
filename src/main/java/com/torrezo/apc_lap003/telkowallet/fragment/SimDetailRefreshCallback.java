/*
 * Handles the swipe refresh response for SimDetailFragment. It processes responses the same way as
 * SimDetailLoadCallback, but never touches the progress dialog and shows no toast on failure.
 * SimDetailRefreshListener empties items before the request is sent, so the slot 2 items appended
 * here become the new list contents.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.deposit.model.payload.DepositPayloadResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.payload.SimDetailItem;

class SimDetailRefreshCallback implements Callback<DepositPayloadResponse> {

    final SimDetailFragment fragment;

    SimDetailRefreshCallback(SimDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<DepositPayloadResponse> call, Throwable t) {
        // A failed refresh stops the spinner and switches to the no-data image, dropping the list
        // that was cleared before the request.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.canLoadMore = true;
        fragment.noDataImage.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<DepositPayloadResponse> call, Response<DepositPayloadResponse> response) {
        // This is set before branching, so every status code leaves canLoadMore true.
        fragment.canLoadMore = true;
        if(response.code() == 200){
            fragment.swipeRefresh.setRefreshing(false);
            // An empty response shows the no-data image. Because items was already cleared, the
            // list is empty too.
            if(response.body().getItems().isEmpty()){
                fragment.noDataImage.setVisibility(View.VISIBLE);
            }else{
                fragment.noDataImage.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                for (SimDetailItem item : response.body().getItems()) {
                    // For a response whose items are in slots 1, 2 and 2, two rows are appended
                    // and the list is shown. If every item is in slot 1, items stays empty and the
                    // check below shows the no-data image.
                    if(item.getSimSlot() == 2){
                        fragment.items.add(fragment.items.size(), item);
                    }
                }
                // Called once after the loop, so the adapter redraws all appended rows together.
                fragment.adapter.notifyDataSetChanged();
                if(fragment.items.isEmpty()){
                    fragment.noDataImage.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
            }

        }else if(response.code() == 401){
            // Every non-200 code is treated alike: the spinner stops, the no-data image shows and
            // the list is hidden.
            fragment.swipeRefresh.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);

        }else if(response.code() == 500){
            fragment.swipeRefresh.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        }else if(response.code() == 404){
            fragment.swipeRefresh.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        }else{
            fragment.swipeRefresh.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
        }

    }
}
