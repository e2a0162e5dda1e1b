/*
 * Binds the promo list into RecyclerView rows. Each row shows a title, a period, the content text
 * (cut short when long) and an image loaded with Picasso. Every holder gets a
 * PromoItemClickListener that points back at this adapter and writes into its selectedPromoId and
 * prefs fields on a tap. The list is the caller's own ArrayList object, so changes made to it show
 * only after the caller calls notifyDataSetChanged.
 */
package com.torrezo.apc_lap003.telkowallet.promo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.promo.model.PromoItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromoAdapter extends RecyclerView.Adapter<PromoViewHolder> {


    /**
     * The same list object the fragment and its callbacks append to and clear.
     */
    ArrayList<PromoItem> promos;
    /**
     * Holds the ten characters cut from the content most recently bound that was over 75
     * characters, and is overwritten on each such bind.
     */
    String trimmedTitle = "";
    int selectedPromoId = 0;
    Context context;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public  PromoAdapter(Context context, ArrayList<PromoItem> promos) {
        this.context = context;
        this.promos = promos;
    }
    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the row's root element are not
        // applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_promo,null);
        PromoViewHolder viewHolder = new PromoViewHolder(itemView);
        // Each holder gets its own listener instance, but all of them refer to this one adapter
        // and its list.
        viewHolder.setClickListener(new PromoItemClickListener(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PromoViewHolder holder, int position) {
        holder.contentText.setText(promos.get(position).getContent());
        // Long content: characters 65 to 75 are replaced by an ellipsis
        if(promos.get(position).getContent().length() > 75) {
            // The cut is ten characters long, from index 65 up to but not including 75; only
            // that range is swapped out.
            trimmedTitle = holder.contentText.getText().toString().substring(65,75);
            // The text is read back from the TextView that was set just above. For example, an
            // 80-character content keeps indexes 0 to 64, gets the 8-character marker, then
            // indexes 75 to 79, which makes 78 characters in all.
            String text = holder.contentText.getText().toString().substring(0,65) + ". . . . " + holder.contentText.getText().toString().substring(75);
            holder.contentText.setText(text);
        }
        holder.periodText.setText(promos.get(position).getPeriod());
        holder.titleText.setText(promos.get(position).getTitle());
        // The promo_img drawable shows while the image loads and again if the load fails.
        Picasso.with(context).load(promos.get(position).getImageUrl()).placeholder(R.drawable.promo_img).error(R.drawable.promo_img).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }
}
