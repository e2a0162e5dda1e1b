/*
 * Handles the reply to a refresh request from refreshPromos. On a 200 it records the server total,
 * appends the page's items to the list that PromoRefreshListener has just emptied, and redraws the
 * adapter. Other codes and network failures stop the swipe indicator and show the no-data image,
 * and only 404, 500 and network failures also show a toast. It never touches the loading dialog or
 * currentPage.
 */
package com.torrezo.apc_lap003.telkowallet.promo.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.promo.model.PromoItem;
import com.torrezo.apc_lap003.telkowallet.promo.model.PromoListResponse;

class PromoPageCallback implements Callback<PromoListResponse> {
    final PromoFragment fragment;
    PromoPageCallback(final PromoFragment f) {
        fragment = f;
    }

    @Override
    public void onFailure(Call<PromoListResponse> call, Throwable t) {
        // Set back even when the fragment has already left its activity.
        fragment.canLoadMore = true;
        if (!fragment.isAdded()) return;
        fragment.refreshLayout.setRefreshing(false);
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        fragment.noDataImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResponse(Call<PromoListResponse> call, Response<PromoListResponse> response) {
        fragment.canLoadMore = true;
        // Once detached, the reply is dropped, because getString would throw on a fragment that is
        // not attached.
        if (!fragment.isAdded()) return;
        if (response.code() == 200) {
            fragment.refreshLayout.setRefreshing(false);
            // Replaced on every refresh, so a changed server count applies to later paging.
            PromoFragment.totalPromoCount = response.body().getTotal();
            if (response.body().getData().isEmpty()) {
                fragment.noDataImage.setVisibility(View.VISIBLE);
            } else {
                fragment.noDataImage.setVisibility(View.GONE);
                PromoItem item;
                for (int i = 0; i < response.body().getData().size(); i++) {
                    item = response.body().getData().get(i);
                    // Appends after any items already in the list.
                    fragment.promos.add(fragment.promos.size(), item);
                }
            }

            fragment.promoAdapter.notifyDataSetChanged();

        } else if (response.code() == 401) {
            // 401 and any code not listed only show the no-data image; 404 and 500 also show the
            // maintenance toast.
            fragment.refreshLayout.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
        } else if (response.code() == 500) {
            fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        } else if (response.code() == 404) {
            fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        } else {
            //response lain
            fragment.refreshLayout.setRefreshing(false);
            fragment.noDataImage.setVisibility(View.VISIBLE);
        }

    }
}
