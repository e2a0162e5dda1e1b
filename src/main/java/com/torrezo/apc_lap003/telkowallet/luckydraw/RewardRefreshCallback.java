/*
 * Handles the reply to a pull-to-refresh started through refreshRewards. Because
 * RewardRefreshListener empties rewards before sending the request, the items appended on a 200
 * reply become the whole list. Status handling otherwise matches RewardLoadCallback: 404 and 500
 * show a maintenance toast, 401 and any other code hide the list without a message, and a network
 * failure shows the failure toast.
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

/**
 * Reply to a pull-to-refresh; same as RewardLoadCallback but with no loading dialog to dismiss.
 */
class RewardRefreshCallback implements Callback<NotificationListResponse> {
  private final RewardFragment rewardFragment;

  RewardRefreshCallback(RewardFragment holder) {
    this.rewardFragment = holder;
  }

  @Override public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
    // Reset on every reply, whatever the status code, and the swipe spinner stops.
    rewardFragment.canRefresh = true;
    rewardFragment.swipeRefresh.setRefreshing(false);
    if (response.code() == 200) {
      rewardFragment.recyclerView.setVisibility(View.VISIBLE);
      // An empty page leaves the already emptied list visible and shows the no-data image.
      if (response.body().getData().isEmpty()) {
        rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      } else {
        rewardFragment.noDataImage.setVisibility(View.INVISIBLE);
        for (NotificationItem rewardItem : response.body().getData()) {
          // Appends after the cleared list, so a reply of 5 items fills indexes 0 to 4.
          rewardFragment.rewards.add(rewardFragment.rewards.size(), rewardItem);
        }
      }
      // The adapter is notified once, after all items are in.
      rewardFragment.rewardAdapter.notifyDataSetChanged();
    } else if (response.code() == 401) {
      // A 401 hides the list without any message.
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
    } else if (response.code() == 500) {
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
      // 500 and 404 both show the maintenance message.
      Toast.makeText(rewardFragment.getActivity(), rewardFragment.getString(R.string.sistem_maintenance),
          Toast.LENGTH_SHORT).show();
    } else if (response.code() == 404) {
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
      Toast.makeText(rewardFragment.getActivity(), rewardFragment.getString(R.string.sistem_maintenance),
          Toast.LENGTH_SHORT).show();
    } else {
      // Any other status hides the list without a message.
      rewardFragment.noDataImage.setVisibility(View.VISIBLE);
      rewardFragment.recyclerView.setVisibility(View.GONE);
    }
  }

  @Override public void onFailure(Call<NotificationListResponse> call, Throwable t) {
    // Stopping the spinner here too means a failed pull does not leave it running.
    rewardFragment.swipeRefresh.setRefreshing(false);
    rewardFragment.canRefresh = true;
    rewardFragment.noDataImage.setVisibility(View.VISIBLE);
    rewardFragment.recyclerView.setVisibility(View.GONE);
    Toast.makeText(rewardFragment.getActivity(), rewardFragment.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
  }
}
