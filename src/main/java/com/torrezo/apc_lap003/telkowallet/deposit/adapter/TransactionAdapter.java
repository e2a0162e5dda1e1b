/*
 * Binds a list of CashTransaction records to RecyclerView rows, showing each invoice and a status
 * label whose colour and icon depend on the status text. Rows come from TransactionViewHolder.
 * Each holder gets a TransactionClickListener built on this adapter. That listener reads the
 * shared transactions list and writes selectedAmount and detailDialog back onto the adapter when a
 * row is tapped.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.dialog.DetailDialog;
import com.torrezo.apc_lap003.telkowallet.deposit.model.CashTransaction;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    /**
     * Backing list, kept by reference from the caller and also read by TransactionClickListener;
     * row positions index straight into it.
     */
    ArrayList<CashTransaction> transactions;
    Context context;
    /**
     * Holds the dialog most recently opened from a row, assigned by TransactionClickListener.
     */
    DetailDialog detailDialog;
    /**
     * Formatted total of the last tapped row, written by TransactionClickListener; empty until a
     * row is tapped.
     */
    String selectedAmount = "";

    public TransactionAdapter(Context context,ArrayList<CashTransaction> transactions) {
        this.context=context;
        this.transactions=transactions;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_transaksi, parent, false);
        TransactionViewHolder viewHolder=new TransactionViewHolder(v);
        // Each holder gets its own listener object, but all of them point at this adapter and so
        // see the same list.
        viewHolder.setItemClickListener(new TransactionClickListener(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.invoiceText.setText(transactions.get(position).getInvoice());

        String pendingWording = transactions.get(position).getStatus();
        String statusWording = pendingWording;
        // The two long waiting statuses are shortened for the row, with case ignored, so "Menunggu
        // Pembayaran" also becomes "Menunggu..."; any other status is shown unchanged.
        if ("menunggu pembayaran".equalsIgnoreCase(pendingWording)) {
            statusWording = "Menunggu...";
        } else if ("tidak ada pembayaran".equalsIgnoreCase(pendingWording)) {
            statusWording = "Tidak...";
        }

        holder.statusText.setText(statusWording);
        // On the first bind of a view, its original text colours are stored in its tag so the last
        // branch below can restore them. Without this, a recycled row would keep the colour of its
        // previous status.
        if (holder.statusText.getTag() == null) {
            holder.statusText.setTag(holder.statusText.getTextColors());
        }
        // The colour choice reads back the displayed text, so it matches the shortened labels. For
        // example, status "tidak ada pembayaran" shows "Tidak..." and falls into the failure group
        // with its colour and icon.
        if ("sukses".equalsIgnoreCase(holder.statusText.getText().toString())) {
            holder.statusText.setTextColor(Color.parseColor("#3ed311"));
            holder.statusIcon.setImageResource(R.drawable.success);
        } else if ("gagal".equalsIgnoreCase(holder.statusText.getText().toString())
                || "Tidak...".equalsIgnoreCase(holder.statusText.getText().toString())
                || "Expired".equalsIgnoreCase(holder.statusText.getText().toString())) {
            holder.statusText.setTextColor(Color.parseColor("#f91c4b"));
            holder.statusIcon.setImageResource(R.drawable.failed);
        } else if ("proses".equalsIgnoreCase(holder.statusText.getText().toString()) || "Menunggu...".equalsIgnoreCase(holder.statusText.getText().toString())) {
            holder.statusText.setTextColor(Color.parseColor("#e0e00d"));
            holder.statusIcon.setImageResource(R.drawable.pending_trans);
        } else {
            // Any other status gets the stored default colours and no icon, clearing whatever a
            // recycled row showed before.
            holder.statusText.setTextColor((ColorStateList) holder.statusText.getTag());
            holder.statusIcon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
