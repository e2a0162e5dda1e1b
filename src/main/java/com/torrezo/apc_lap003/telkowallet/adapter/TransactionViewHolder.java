/*
 * Looks up the text views and status icon of one transaction history row, and gives every text
 * view a font loaded from the app's assets.
 */
package com.torrezo.apc_lap003.telkowallet.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView statusText, nominalText, dateText ,timeText, topUpText, numberText, codeText, time2Text;
    ImageView statusIcon;
    Typeface typeface;

    public TransactionViewHolder(View itemView) {
        super(itemView);

        // The font is loaded in the constructor, once per holder, so every row has it before its
        // first bind.
        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),"Lato-Regular.ttf");

        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        nominalText = (TextView) itemView.findViewById(R.id.tv_nominal);
        dateText = (TextView) itemView.findViewById(R.id.tv_tgl_transaksi);
        timeText = (TextView) itemView.findViewById(R.id.tv_jam);
        topUpText = (TextView) itemView.findViewById(R.id.tv_isi_ulang);
        numberText = (TextView) itemView.findViewById(R.id.tv_no_isi_pulsa);
        codeText = (TextView) itemView.findViewById(R.id.tv_kode_transaksi);
        time2Text = (TextView) itemView.findViewById(R.id.tv_jam1);

        // All eight text views get the same font, including the top-up and code texts that
        // TransactionAdapter never writes to.
        timeText.setTypeface(typeface);
        time2Text.setTypeface(typeface);
        codeText.setTypeface(typeface);
        numberText.setTypeface(typeface);
        nominalText.setTypeface(typeface);
        statusText.setTypeface(typeface);
        dateText.setTypeface(typeface);
        topUpText.setTypeface(typeface);

        // Right after construction, TransactionAdapter saves this icon's initial drawable as a
        // tag, and restores it for any status it does not recognise.
        statusIcon = (ImageView) itemView.findViewById(R.id.img_stat);


    }

    @Override
    public void onClick(View v) {
    }
}
