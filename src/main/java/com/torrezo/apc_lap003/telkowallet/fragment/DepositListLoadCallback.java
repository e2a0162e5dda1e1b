/*
 * Retrofit callback for loading a page into CashTransactionFragment. It writes directly to the
 * fragment's fields: it reopens loading, rolls the page counter back when a page fails, stores the
 * shared total and appends received transactions before refreshing the adapter. Each error code
 * shows the no-data image, some with a toast.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.CashTransaction;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ListResponse;

class DepositListLoadCallback implements retrofit2.Callback<ListResponse> {

    final CashTransactionFragment fragment;

    DepositListLoadCallback(CashTransactionFragment cashTransactionFragment) {
        this.fragment = cashTransactionFragment;
    }

    @Override
    public void onResponse(retrofit2.Call<ListResponse> call, Response<ListResponse> response) {
        // Reset on every reply, whatever its code, so the next scroll can start another load.
        this.fragment.canLoadMore = true;
        // A page that did not come is asked for again by the next scroll.
        if (response.code() != 200) {
            this.fragment.page--;
        }
        // Only a 200 reply stops the refresh spinner inside onResponse.
        if (response.code() == 200) {
            this.fragment.swipeRefresh.setRefreshing(false);
            // totalCount is static, so every CashTransactionFragment instance shares it.
            CashTransactionFragment.totalCount = response.body().getTotal();
            if (response.body().getData().isEmpty()) {
                this.fragment.noDataImage.setVisibility(View.VISIBLE);
            } else {
                this.fragment.noDataImage.setVisibility(View.GONE);
                for (CashTransaction cashTransaction : response.body().getData()) {
                    // Inserting at size() appends in server order; with 10 rows already present, a
                    // page of 5 fills positions 10 to 14.
                    this.fragment.transactions.add(this.fragment.transactions.size(), cashTransaction);
                }
            }
            // Runs after all inserts and also on an empty page, so the adapter stays in step with
            // the list.
            this.fragment.adapter.notifyDataSetChanged();
        } else if (response.code() == 401) {
            // A 401 shows the no-data image without a toast.
            this.fragment.noDataImage.setVisibility(View.VISIBLE);
        } else if (response.code() == 500) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            this.fragment.noDataImage.setVisibility(View.VISIBLE);
        } else if (response.code() == 404) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            this.fragment.noDataImage.setVisibility(View.VISIBLE);
        } else {
            this.fragment.noDataImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ListResponse> call, Throwable t) {
        // Transport or parse failures end the refresh and show the generic failure text.
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.canLoadMore = true;
        // Rolls back the page number like a non-200 reply, so the same page is asked for again.
        this.fragment.page--;
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        this.fragment.noDataImage.setVisibility(View.VISIBLE);
    }
}
