package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Buy-again handler that repeats the saved purchase.
 */
class BuyClickListener implements View.OnClickListener {

    final PilihNominalFragment this$0;

    BuyClickListener(PilihNominalFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // historyPrice must be an integer string, or parseInt throws. If the stored balance is
        // below that price, the low-balance screen opens instead of a purchase.
        if (this.this$0.insufficientKasAmount < Integer.parseInt(this.this$0.historyPrice)) {
            this.this$0.savedArgs = new Bundle();
            this.this$0.savedArgs.putString("nominal", String.valueOf(this.this$0.pendingCount));
            this.this$0.savedArgs.putInt("deposit", this.this$0.insufficientKasAmount);
            this.this$0.savedArgs.putString("trigerKembali", "");
            this.this$0.savedArgs.putString("provider", this.this$0.selectedOperatorName);
            this.this$0.savedArgs.putInt("price5", this.this$0.nominalCount);
            this.this$0.savedArgs.putInt("price10", this.this$0.prefixCount);
            this.this$0.savedArgs.putInt("price25", this.this$0.selectedIndex);
            this.this$0.savedArgs.putInt("price50", this.this$0.priceCount);
            this.this$0.savedArgs.putInt("price100", this.this$0.codeCount);
            // The low-balance screen replaces the home container and carries the current selection
            // in its arguments.
            this.this$0.parentFragment = new SaldoTidakCukupFragment();
            this.this$0.parentFragment.setArguments(this.this$0.savedArgs);
            this.this$0.supportManager = this.this$0.getFragmentManager().beginTransaction();
            this.this$0.supportManager.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.this$0.supportManager.addToBackStack(null);
            this.this$0.supportManager.replace(R.id.fragment_container_home, this.this$0.parentFragment);
            this.this$0.supportManager.commit();
        } else {
            // Otherwise the saved purchase is sent again unchanged.
            this.this$0.submitTopUp(this.this$0.historyNominal, this.this$0.historyPhone, this.this$0.historyPrice, this.this$0.historyOperator, this.this$0.historyTopUpCode);
        }
        Log.v("beli btn history", "nominal:" + this.this$0.historyNominal + ",nomor telepon:" + this.this$0.historyPhone + ",harga:" + this.this$0.historyPrice);
    }
}
