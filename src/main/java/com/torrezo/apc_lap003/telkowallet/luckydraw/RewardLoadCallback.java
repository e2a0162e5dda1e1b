/*
 * Handles the reply to the first rewards load started by fetchRewards. A 200 reply shows the list,
 * dismisses the loading dialog, stops the swipe spinner and appends the returned items to the
 * fragment's rewards before notifying the adapter. Error statuses and network failures dismiss the
 * dialog and swap the list for the no-data image, with a toast for 404, 500 and failures.
 * canRefresh is set back to true in every case.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationItem;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationListResponse;

class RewardLoadCallback implements Callback<NotificationListResponse> {
  private final RewardFragment rewardFragment;

  RewardLoadCallback(RewardFragment holder) {
    this.rewardFragment = holder;
  }

  @Override public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
    rewardFragment.canRefresh = true;
    if (response.code() == 200) {
      rewardFragment.recyclerView.setVisibility(View.VISIBLE);
      rewardFragment.loadingHelper.dismiss();
      rewardFragment.swipeRefresh.setRefreshing(false);
      // An empty page adds nothing and keeps the list visible; only the no-data image is turned
      // on.
      if (response.body().getData().isEmpty()) {
        rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE, so the image keeps its space in the layout while hidden.
        rewardFragment.noDataImage.setVisibility(View.INVISIBLE);
        for (NotificationItem rewardItem : response.body().getData()) {
          // Adding at index size() appends in reply order: with 3 items held, two new ones land at
          // indexes 3 and 4, and the earlier items are kept.
          rewardFragment.rewards.add(rewardFragment.rewards.size(), rewardItem);
        }
      }
      // One whole-data-set notification after every item is added, rather than one notice per
      // item.
      rewardFragment.rewardAdapter.notifyDataSetChanged();
    } else if (response.code() == 401) {
      // A 401 hides the list without any message to the user.
      rewardFragment.loadingHelper.dismiss();
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
    } else if (response.code() == 500) {
      rewardFragment.loadingHelper.dismiss();
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
      // 500 and 404 both show the maintenance message after hiding the list.
      Toast.makeText(rewardFragment.getActivity(), rewardFragment.getString(R.string.sistem_maintenance),
          Toast.LENGTH_SHORT).show();
    } else if (response.code() == 404) {
      rewardFragment.loadingHelper.dismiss();
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
      Toast.makeText(rewardFragment.getActivity(), rewardFragment.getString(R.string.sistem_maintenance),
          Toast.LENGTH_SHORT).show();
    } else {
      // Any other status hides the list without a message.
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
      rewardFragment.loadingHelper.dismiss();
    }
  }

  @Override public void onFailure(Call<NotificationListResponse> call, Throwable t) {
    // A network failure also stops the swipe spinner and shows the generic failure message.
    rewardFragment.loadingHelper.dismiss();
    rewardFragment.swipeRefresh.setRefreshing(false);
    rewardFragment.canRefresh = true;
    rewardFragment.noDataImage.setVisibility(View.VISIBLE);
    rewardFragment.recyclerView.setVisibility(View.GONE);
    Toast.makeText(rewardFragment.getActivity(), rewardFragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
  }
}
