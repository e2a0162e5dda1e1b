/*
 * Holds the date and content text views of one notification row and forwards a tap on the whole
 * row to the listener the adapter sets.
 */
package com.torrezo.apc_lap003.telkowallet.notification.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    TextView dateText, contentText;
    ItemClickListener listener;


    public NotificationViewHolder(View itemView) {
        super(itemView);

        // find textview
        dateText = (TextView) itemView.findViewById(R.id.tv_tgl_notifikasi);
        contentText = (TextView) itemView.findViewById(R.id.tv_isi_notifikasi);

        itemView.setOnClickListener(this);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set before the first tap; the position is read now, so it follows
        // inserts made after binding.
        listener.onItemClick(view, getLayoutPosition());
    }
}
