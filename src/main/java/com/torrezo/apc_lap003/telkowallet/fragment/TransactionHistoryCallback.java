/*
 * Handles every transaction history page response, because TransactionHistoryFragment sends its
 * initial, scroll and refresh loads through this one callback. Every outcome sets canLoadMore back
 * to true, dismisses the progress dialog and stops the swipe spinner. On a 200 it stores the
 * body's total in totalCount and appends the page's items to the fragment's list. On any other
 * code or a failure it steps page back by one, so the next scroll asks for the same page again.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model2.DepositListResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model2.HistoryItem;

class TransactionHistoryCallback implements Callback<DepositListResponse> {

    final TransactionHistoryFragment fragment;

    TransactionHistoryCallback(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<DepositListResponse> call, Throwable t) {
        fragment.loadingManager.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.canLoadMore = true;
        // For example, if a scroll raised page to 3 and the request failed, page returns to 2 and
        // the next scroll requests 3 again.
        fragment.page--;
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        fragment.noDataImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<DepositListResponse> call, Response<DepositListResponse> baseResponse) {
        fragment.canLoadMore = true;
        // A page that did not come is asked for again by the next scroll.
        if(baseResponse.code() != 200){
            fragment.page--;
        }
        if(baseResponse.code() == 200){
            fragment.loadingManager.dismiss();
            fragment.swipeRefresh.setRefreshing(false);
            // totalCount is static, so this value is shared by every instance of the fragment. The
            // scroll listener stops paging once transactions.size() equals it. With a total of 25,
            // paging ends after 25 items have been appended.
            fragment.totalCount = baseResponse.body().getTotal();


            // An empty page shows the no-data image even when earlier pages already filled the
            // list. This callback never changes the RecyclerView's visibility.
            if(baseResponse.body().getItems().isEmpty()){
                fragment.noDataImage.setVisibility(View.VISIBLE);
            }else{
                fragment.noDataImage.setVisibility(View.GONE);
                for (HistoryItem item : baseResponse.body().getItems()) {
                    // Inserting at size() appends, so later pages follow earlier ones in server
                    // order.
                    fragment.transactions.add(fragment.transactions.size(), item);
                }

                // A single notify after the loop redraws all rows added from this page.
                fragment.adapter.notifyDataSetChanged();
            }

        }else if(baseResponse.code() == 401){
            // A 401 dismisses the dialog and stops the refresh spinner.
            fragment.loadingManager.dismiss();
            fragment.swipeRefresh.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
        }else if(baseResponse.code() == 500){
            // 500 and 404 both show the maintenance message. 401 and all other codes show no
            // toast.
            fragment.loadingManager.dismiss();
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        }else if(baseResponse.code() == 404){
            fragment.loadingManager.dismiss();
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        }else{
            fragment.loadingManager.dismiss();
            fragment.swipeRefresh.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
        }

    }
}
