/*
 * Handles the response to SimDetailFragment's first load. Every outcome sets canLoadMore,
 * dismisses the progress dialog and stops the swipe spinner. A 200 response appends only the items
 * with SIM slot 2 to fragment.items and refreshes the adapter. Any other status code, or a network
 * failure, shows the no-data image and hides the list, and only a failure also shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.payload.DepositPayloadResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.payload.SimDetailItem;

class SimDetailLoadCallback implements Callback<DepositPayloadResponse> {

    final SimDetailFragment fragment;

    SimDetailLoadCallback(SimDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<DepositPayloadResponse> call, Throwable t) {
        // Closing the dialog comes first so it does not stay on screen behind the toast.
        fragment.loadingManager.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.canLoadMore = true;
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        fragment.noDataImage.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<DepositPayloadResponse> call, Response<DepositPayloadResponse> response) {
        // Both flags are set before the status check, so every code from 200 to 500 and any other
        // code leaves the dialog closed and loading re-enabled.
        fragment.canLoadMore = true;
        fragment.loadingManager.dismiss();
        if(response.code() == 200){
            fragment.swipeRefresh.setRefreshing(false);

            // An empty item list shows the no-data image but leaves the RecyclerView's visibility
            // as it was.
            if(response.body().getItems().isEmpty()){
                fragment.noDataImage.setVisibility(View.VISIBLE);

            }else{
                fragment.noDataImage.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                for (SimDetailItem item : response.body().getItems()) {
                    // Only slot 2 entries are kept. If a response has items but none in slot 2,
                    // the list stays empty and the no-data image is shown below.
                    if(item.getSimSlot() == 2){
                        // Inserting at size() appends, keeping the server's order. items is not
                        // cleared here, so rows already in it stay ahead of the new ones.
                        fragment.items.add(fragment.items.size(), item);
                    }
                }
                // A single notify after the loop redraws every appended row at once.
                fragment.adapter.notifyDataSetChanged();
                // This catches a response that had items but none in slot 2.
                if(fragment.items.isEmpty()){
                    fragment.noDataImage.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
            }

        }else if(response.code() == 401){
            // 401, 500, 404 and every other non-200 code get the same treatment: the spinner
            // stops, the no-data image shows and the list is hidden, with no toast.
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
