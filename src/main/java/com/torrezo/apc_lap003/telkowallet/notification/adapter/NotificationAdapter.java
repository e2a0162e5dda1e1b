/*
 * Binds notification rows to a RecyclerView. The list passed in is kept by reference, so rows its
 * owner adds appear after notifyDataSetChanged. Each bound row gets a click listener that reads
 * and writes this adapter's fields.
 */
package com.torrezo.apc_lap003.telkowallet.notification.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.history.HistoryItem;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    ArrayList<HistoryItem> items;

    Context context;
    /**
     * These fields and selectedCategory are scratch state that CategoryClickListener writes on
     * each tap; the start value 10 matches neither handled category.
     */
    Class fragmentClass = null;
    Fragment currentFragment = null;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    int selectedCategory = 10;

    public NotificationAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.view_notifikasi, viewGroup, false);
        return new NotificationViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(NotificationViewHolder viewHolder, int i) {
        viewHolder.dateText.setText(items.get(i).getDate());
        viewHolder.contentText.setText(items.get(i).getContent());

        // A new listener is made on every bind and replaces the holder's previous one.
        viewHolder.setListener(new CategoryClickListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
