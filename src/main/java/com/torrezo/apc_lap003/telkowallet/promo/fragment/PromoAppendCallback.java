/*
 * Handles the reply to a page request made by loadPromos, which covers the first load and each
 * scroll load. On a 200 it records the server total, appends the page's items to the fragment's
 * list and redraws the adapter. Other codes and network failures show the no-data image, and while
 * the fragment is attached they step currentPage back. Every path turns scroll loading back on and
 * dismisses the loading dialog that loadPromos showed; PromoPageCallback does neither of those
 * dialog or page steps.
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

class PromoAppendCallback implements Callback<PromoListResponse> {
    final PromoFragment fragment;
    PromoAppendCallback(final PromoFragment f) {
        fragment = f;
    }

    @Override
    public void onFailure(Call<PromoListResponse> call, Throwable t) {
        // Dismissed before the attachment check, so the dialog closes even after the fragment has
        // left its activity.
        fragment.loadingDialog.dismiss();
        // Turned back on before the check too, so scroll loading is never left blocked.
        fragment.canLoadMore = true;
        if (!fragment.isAdded()) return;
        // Undoes the increment made by PromoScrollListener. For example, if page 3 fails,
        // currentPage goes from 3 to 2, and the next scroll makes it 3 again and asks for it once
        // more.
        fragment.currentPage--;
        fragment.refreshLayout.setRefreshing(false);
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        fragment.noDataImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResponse(Call<PromoListResponse> call, Response<PromoListResponse> response) {
        PromoItem item;
        fragment.canLoadMore = true;
        if (!fragment.isAdded()) { fragment.loadingDialog.dismiss(); return; }
        // A page that did not come is asked for again by the next scroll.
        if (response.code() != 200) {
            fragment.currentPage--;
        }
        if (response.code() == 200) {
            fragment.loadingDialog.dismiss();
            fragment.refreshLayout.setRefreshing(false);
            // totalPromoCount is static and is compared with the list size by the scroll listener
            // to decide whether more pages remain.
            PromoFragment.totalPromoCount = response.body().getTotal();
            // An empty page shows the no-data image even if earlier pages already filled the list.
            if (response.body().getData().isEmpty()) {
                fragment.noDataImage.setVisibility(View.VISIBLE);
            } else {
                fragment.noDataImage.setVisibility(View.GONE);
                for (int i = 0; i < response.body().getData().size(); i++) {
                    item = response.body().getData().get(i);
                    // Adding at index size() appends, which keeps the server's order after the
                    // items already shown.
                    fragment.promos.add(fragment.promos.size(), item);
                }
            }

            fragment.promoAdapter.notifyDataSetChanged();

        } else if (response.code() == 401) {
            // A 401 only shows the no-data image, with no toast.
            fragment.refreshLayout.setRefreshing(false);
            fragment.loadingDialog.dismiss();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        } else if (response.code() == 500) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.loadingDialog.dismiss();
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        } else {
            // Any other code is handled the same way as a 500.
            fragment.refreshLayout.setRefreshing(false);
            fragment.loadingDialog.dismiss();
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            fragment.noDataImage.setVisibility(View.VISIBLE);
        }

    }
}
