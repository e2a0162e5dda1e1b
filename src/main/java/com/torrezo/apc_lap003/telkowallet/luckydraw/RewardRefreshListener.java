/*
 * Pull-to-refresh handler for RewardFragment: it empties the reward list, notifies the adapter so
 * the old rows disappear at once, and then starts refreshRewards, whose callback refills the list.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.support.v4.widget.SwipeRefreshLayout;

class RewardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final RewardFragment rewardFragment;

  RewardRefreshListener(RewardFragment holder) {
    this.rewardFragment = holder;
  }

  @Override public void onRefresh() {
    // Clearing here is what makes RewardRefreshCallback's appends replace the list rather than add
    // to it.
    rewardFragment.rewards.clear();
    rewardFragment.rewardAdapter.notifyDataSetChanged();
    rewardFragment.refreshRewards();
  }

}
