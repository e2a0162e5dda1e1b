/*
 * Click handler that FollowersFragment.setupListeners attaches to the claim button. Each click
 * calls claimReward, which sends a new claim request.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class FollowersClickListener implements View.OnClickListener {
    final FollowersFragment fragment;

    FollowersClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.claimReward();
    }
}
