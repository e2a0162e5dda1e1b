/*
 * Holds the views of one promo row. It looks up the content, period and title text views and the
 * image, and sets the Lato font from assets on the three text views. A tap anywhere on the row
 * goes to the ItemClickListener that the adapter sets, together with the row's layout position.
 */
package com.torrezo.apc_lap003.telkowallet.promo.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;

public class PromoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    ItemClickListener clickListener;
    TextView contentText;
    TextView periodText;
    TextView titleText;
    ImageView imageView;
    Typeface typeface;
    public PromoViewHolder(View itemView) {
        super(itemView);
        // The font is read from assets again for every holder that is created and is not shared
        // between rows.
        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),"Lato-Regular.ttf");
        contentText = (TextView) itemView.findViewById(R.id.tv_content_promo);
        periodText = (TextView) itemView.findViewById(R.id.tv_periode_promo);
        titleText = (TextView) itemView.findViewById(R.id.tv_title_promo);
        imageView = (ImageView) itemView.findViewById(R.id.img_image);

        contentText.setTypeface(typeface);
        periodText.setTypeface(typeface);
        titleText.setTypeface(typeface);

        itemView.setOnClickListener(this);

    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // setClickListener must have run before the first tap, which the adapter does in
        // onCreateViewHolder. The layout position is used by the listener as an index into the
        // promo list.
        clickListener.onItemClick(v,getLayoutPosition());
    }
}
