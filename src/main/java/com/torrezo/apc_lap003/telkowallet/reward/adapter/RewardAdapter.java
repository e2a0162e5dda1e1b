/*
 * Supplies a RecyclerView with reward rows built from NotificationItem entries. Each row shows the
 * content, a title chosen by category, and either a take-reward button or the redeemed amount. A
 * tap on the button goes through RewardViewHolder to RewardClickListener, which reads this
 * adapter's rewards list and uses its fragment, bundle and transaction fields to open
 * RewardWebFragment.
 */
package com.torrezo.apc_lap003.telkowallet.reward.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class RewardAdapter extends RecyclerView.Adapter {
    Fragment fragment = null;
    Class fragmentClass = null;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Bundle arguments;
    Context context;
    /**
     * Static, so the last formatted amount is shared by every adapter instance.
     */
    static String formattedAmount = "";
    /**
     * Held by reference, and getItemCount and binding read it directly, so a caller that changes
     * the list must notify the adapter.
     */
    ArrayList<NotificationItem> rewards;

    public RewardAdapter(Context context, ArrayList<NotificationItem> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    public RewardViewHolder createRewardHolder(ViewGroup viewGroup, int i) {
        // Inflated with its parent, so the row root's layout params are applied.
        return new RewardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_reward, viewGroup, false));
    }

    public void bindRewardHolder(RewardViewHolder rewardViewHolder, int i) {
        rewardViewHolder.contentView.setText(rewards.get(i).getContent());
        // Categories 1 and 2 have their own titles; any other value gets the generic bonus title.
        int category = rewards.get(i).getCategory();
        if (category == 1) {
            rewardViewHolder.titleView.setText(R.string.bonushadiahisipulsa);

        } else if (category == 2)
            rewardViewHolder.titleView.setText(R.string.bonushadiahisikas);
        else {
            rewardViewHolder.titleView.setText(R.string.bonusbonus);
        }


        // Both branches set the button and the result view because a recycled holder keeps the
        // visibility from the row it showed before.
        if (rewards.get(i).isRedeemed()) {
            rewardViewHolder.actionButton.setVisibility(View.INVISIBLE);
            rewardViewHolder.resultView.setVisibility(View.VISIBLE);

            try {
                // A reward result that is not numeric throws here and is caught, clearing
                // resultView's text. The amount uses ',' for grouping and '.' for decimals.
                formattedAmount = amountFormat().format(Double.parseDouble(rewards.get(i).getRewardResult()));
                rewardViewHolder.resultView.setText(context.getString(R.string.rp_format) + formattedAmount);
            } catch (Exception ex) {
                ex.printStackTrace();
                rewardViewHolder.resultView.setText("");
            }
        } else {
            rewardViewHolder.actionButton.setVisibility(View.VISIBLE);
            rewardViewHolder.resultView.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind, so a recycled holder reports clicks to this adapter.
        rewardViewHolder.setListener(new RewardClickListener(this));
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Builds a new format on each call, with separators fixed whatever the locale, and keeps at
     * most two decimals. For example, 1500000.5 becomes 1,500,000.5 and 2500 becomes 2,500.
     */
    private static DecimalFormat amountFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        return new DecimalFormat("#,###.##", symbols);
    }


    /**
     * The adapter is declared without a type argument, so the holder is cast here, and
     * onCreateViewHolder must keep returning a RewardViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRewardHolder((RewardViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRewardHolder(viewGroup, i);
    }
}
