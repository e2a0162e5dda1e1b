/*
 * Retrofit callback that reloads CashTransactionFragment's list after a refresh. It writes
 * directly to the fragment's fields. Unlike the paging callback, it never changes the page number.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.CashTransaction;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ListResponse;

/**
 * Handles replies like DepositListLoadCallback, except that a non-empty page leaves noDataImage's
 * visibility unchanged.
 */
class DepositListRefreshCallback implements retrofit2.Callback<ListResponse> {

    final CashTransactionFragment fragment;

    DepositListRefreshCallback(CashTransactionFragment cashTransactionFragment) {
        this.fragment = cashTransactionFragment;
    }

    @Override
    public void onResponse(retrofit2.Call<ListResponse> call, Response<ListResponse> response) {
        this.fragment.canLoadMore = true;
        // Stops the spinner before the status is checked, so every reply ends the refresh.
        this.fragment.swipeRefresh.setRefreshing(false);
        if (response.code() == 200) {
            this.fragment.swipeRefresh.setRefreshing(false);
            CashTransactionFragment.totalCount = response.body().getTotal();
            if (response.body().getData().isEmpty()) {
                // No branch in this class hides the view again.
                this.fragment.noDataImage.setVisibility(View.VISIBLE);
            } else {
                // Appends to whatever the list already holds; nothing in this class clears it
                // first.
                for (CashTransaction cashTransaction : response.body().getData()) {
                    this.fragment.transactions.add(this.fragment.transactions.size(), cashTransaction);
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
        } else if (response.code() == 401) {
            // A 401 shows the no-data image without a toast; 500 and 404 below add the same
            // maintenance toast.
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
        // Unlike the paging callback, a failure here leaves page unchanged.
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.canLoadMore = true;
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        this.fragment.noDataImage.setVisibility(View.VISIBLE);
    }
}
