/*
 * Opens a DetailDialog for the tapped transaction row, formatting its total as a rupiah string. It
 * adds a time-limit notice when the status is "Expired" or "menunggu pembayaran". It reads the
 * adapter's list by position and stores the formatted amount and the dialog back on the adapter.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.adapter;

import android.app.Activity;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;
import com.torrezo.apc_lap003.telkowallet.deposit.dialog.DetailDialog;

import java.text.DecimalFormat;

class TransactionClickListener implements ItemClickListener {
  final TransactionAdapter adapter;

  TransactionClickListener( TransactionAdapter transactionAdapter) {
    adapter = transactionAdapter;
  }
  @Override
  public void onItemClick(View view, int position) {
    String adate= adapter.transactions.get(position).getDate();
    String ainvoice= adapter.transactions.get(position).getInvoice();
    String apaycode= adapter.transactions.get(position).getPaycode();
    String atotal= adapter.transactions.get(position).getTotal();
    String astatus= adapter.transactions.get(position).getStatus();
    // The pattern groups thousands and keeps at most two decimals with no trailing zeros: "150000"
    // becomes "150,000" and "1234.5" becomes "1,234.5", with symbols from the default locale.
    DecimalFormat formatter = new DecimalFormat("#,###.##");

    // The total arrives as a string, so a non-numeric value throws NumberFormatException here and
    // null throws NullPointerException.
    double amount = Double.parseDouble(atotal);
    adapter.selectedAmount = formatter.format(amount);

    String  tampilanTotal ="Rp "+ adapter.selectedAmount;

    //jika transaksi expired atau menunggu pembayaran
    if ("Expired".equalsIgnoreCase(astatus) || "menunggu pembayaran".equalsIgnoreCase(astatus)){
      // The cast needs the row view's context to be an Activity; the dialog is made
      // non-cancelable, so the back key or a touch outside does not close it.
      adapter.detailDialog =new DetailDialog((Activity) view.getContext(),adate,ainvoice,apaycode,tampilanTotal,astatus,"Pembayaran Hanya Berlaku Selama 6 Jam\nKe Depan");
      adapter.detailDialog.setCancelable(false);
      adapter.detailDialog.show();
    }else{
      adapter.detailDialog =new DetailDialog((Activity) view.getContext(),adate,ainvoice,apaycode,tampilanTotal,astatus,"");
      adapter.detailDialog.setCancelable(false);
      adapter.detailDialog.show();
    }
  }
}
