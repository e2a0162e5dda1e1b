/*
 * Caches one reward row's title, content and result views and its take-reward button. It passes
 * button taps, with the row's layout position, to the ItemClickListener the adapter set last.
 */
package com.torrezo.apc_lap003.telkowallet.reward.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;

public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleView;
    TextView contentView;
    TextView resultView;
    RelativeLayout actionButton;
    ItemClickListener listener;


    public RewardViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_content_title_reward);

        contentView = (TextView) itemView.findViewById(R.id.tv_content_reward);
        resultView = (TextView) itemView.findViewById(R.id.tv_reward_result);

        actionButton = (RelativeLayout) itemView.findViewById(R.id.btn_ambil_reward);
        // The holder is itself the click listener, so the button is wired once here and only the
        // target listener changes on each bind.
        actionButton.setOnClickListener(this);
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }


    @Override
    public void onClick(View v) {
        // listener is set in bindRewardHolder and stays null until the first bind.
        listener.onItemClick(v, getLayoutPosition());
    }
}
