/*
 * Handles the reply to the follower balance request that FollowersFragment.loadFollowers enqueues.
 * On success it stores the follower count and amount on the fragment, formats the amount into the
 * shared static formattedAmount, and writes the result into followersLabel. Error codes show a
 * toast or nothing, and every path dismisses the loader.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowersCallback implements Callback<RupiahBalanceResponse> {
    final FollowersFragment fragment;

    FollowersCallback(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<RupiahBalanceResponse> call, Throwable throwable) {
        this.fragment.loader.dismiss();
        Toast.makeText(this.fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            this.fragment.loader.dismiss();
            // Assumes a successful response has a body; a null body would throw here after the
            // loader is dismissed.
            this.fragment.followerCount = response.body().getFollowerCount();
            this.fragment.amount = response.body().getAmount();
            // "#,###.##" groups thousands and keeps at most two decimals, using the default
            // locale's separators.
            DecimalFormat formatter = new DecimalFormat("#,###.##");
            // The int amount goes through a String to a double, so it is always whole and no
            // decimals print. For example, 1500000 becomes "1,500,000" with comma grouping.
            FollowersFragment.formattedAmount = formatter.format(Double.parseDouble(String.valueOf(this.fragment.amount)));
            // Concatenates count, wording and amount. With 3 followers and 1500000, the label is
            // "3", then the wording text, then "1,500,000".
            this.fragment.followersLabel.setText(this.fragment.followerCount + this.fragment.getActivity().getString(R.string.new_followers_wording) + FollowersFragment.formattedAmount);
        } else if (response.code() == 400) {
            this.fragment.loader.dismiss();
            Toast.makeText(this.fragment.getActivity(), R.string.wording_terjadi_kesalahan, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 404) {
            this.fragment.loader.dismiss();
            Toast.makeText(this.fragment.getActivity(), R.string.wording_server_sedang_bermasalah, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            this.fragment.loader.dismiss();
            Toast.makeText(this.fragment.getActivity(), R.string.wording_server_error_coba_cobalagi_nanti, Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.loader.dismiss();
        }
    }
}
