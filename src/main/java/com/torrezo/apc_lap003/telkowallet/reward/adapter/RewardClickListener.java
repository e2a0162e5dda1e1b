/*
 * Opens RewardWebFragment for the tapped reward. It stores the reward's URL under url_reward,
 * which the fragment splits to find the reward id, and replaces the home container with a fade
 * transition. The fragment, bundle and transaction are kept in the adapter's fields between steps.
 */
package com.torrezo.apc_lap003.telkowallet.reward.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;
import com.torrezo.apc_lap003.telkowallet.luckydraw.RewardWebFragment;

class RewardClickListener implements ItemClickListener {
    final RewardAdapter adapter;

    RewardClickListener(RewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int i) {
        Log.v("reward position", String.valueOf(i));
        // i is the holder's layout position, so it must still be a valid index into the adapter's
        // list.
        String dataReward = adapter.rewards.get(i).getUrl();

        adapter.arguments = new Bundle();
        adapter.arguments.putString("url_reward", dataReward);
        adapter.fragmentClass = RewardWebFragment.class;
        try {
            // Created by reflection from fragmentClass, which needs a public no-argument
            // constructor.
            adapter.fragment = (Fragment) adapter.fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e2) {
            e2.printStackTrace();

        }
        // The view's context must be an AppCompatActivity, or the cast fails.
        adapter.fragmentManager = ((AppCompatActivity) view.getContext()).getSupportFragmentManager();
        adapter.fragment.setArguments(adapter.arguments);
        adapter.transaction = adapter.fragmentManager.beginTransaction();
        adapter.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        adapter.transaction.replace(R.id.fragment_container_home, adapter.fragment);
        adapter.transaction.commit();

    }


}
