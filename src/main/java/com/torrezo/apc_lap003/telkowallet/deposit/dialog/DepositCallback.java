/*
 * Handles the BalanceResponse reply for SkipDialog: it writes the balance figures into that
 * dialog's fields and replaces the fragment shown in fragment_container_home. The callback keeps
 * no state of its own. It reads and overwrites skipDialog's progressDialog, activity, totalAmount,
 * remainingCount, fragmentClass, fragment, fragmentManager and fragmentTransaction. On a
 * successful reply the fragment fields are reassigned on every call. On an error status only a
 * toast is shown.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

class DepositCallback implements retrofit2.Callback<BalanceResponse> {
    /**
     * The dialog whose fields this callback reads and overwrites; it is set once in the
     * constructor.
     */
    final SkipDialog skipDialog;

    DepositCallback(SkipDialog skipDialog) {
        this.skipDialog = skipDialog;
    }

    /**
     * Called when the request produced no HTTP response at all. It shows the failure toast and
     * then calls skipDialog.requestOverseasStatus, so the flow continues from the dialog.
     */
    @Override
    public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
        skipDialog.progressDialog.show();
        Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        skipDialog.requestOverseasStatus();
    }

    @Override
    public void onResponse(retrofit2.Call<BalanceResponse> call, Response<BalanceResponse> response) {
        // isSuccessful is true for 2xx status codes, and body() is read only in that case.
        if (response.isSuccessful()) {
            skipDialog.progressDialog.dismiss();
            // Both values are read from body() before branching. A positive remainingCount picks
            // FollowersFragment; zero or a negative count picks DepositAmountFragment.
            skipDialog.totalAmount = response.body().getTotalAmount();
            skipDialog.remainingCount = response.body().getRemainingCount();
            if ((skipDialog.remainingCount) > 0) {
                skipDialog.fragmentClass = FollowersFragment.class;

                try {
                    // newInstance calls the fragment's public no-argument constructor. If it
                    // throws, the exception is only printed, skipDialog.fragment keeps its
                    // previous value, and the replace below uses that value.
                    skipDialog.fragment = (Fragment) skipDialog.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The activity is cast to AppCompatActivity here, so any other activity type throws
                // ClassCastException.
                skipDialog.fragmentManager = ((AppCompatActivity) skipDialog.activity).getSupportFragmentManager();
                skipDialog.fragmentTransaction = skipDialog.fragmentManager.beginTransaction();
                // replace swaps whatever is in fragment_container_home for the new fragment. No
                // addToBackStack call is made, so Back does not restore the previous fragment.
                skipDialog.fragmentTransaction.replace(R.id.fragment_container_home, skipDialog.fragment);
                skipDialog.fragmentTransaction.commit();
            } else {
                skipDialog.fragmentClass = DepositAmountFragment.class;

                try {
                    skipDialog.fragment = (Fragment) skipDialog.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // These are the same transaction steps as the positive branch; only fragmentClass
                // differs.
                skipDialog.fragmentManager = ((AppCompatActivity) skipDialog.activity).getSupportFragmentManager();
                skipDialog.fragmentTransaction = skipDialog.fragmentManager.beginTransaction();
                skipDialog.fragmentTransaction.replace(R.id.fragment_container_home, skipDialog.fragment);
                skipDialog.fragmentTransaction.commit();
            }

        } else if ((response.code()) == 400) {
            // When code() returns 400, 404 or 500, the progress dialog is dismissed and a distinct
            // message is shown for each.
            skipDialog.progressDialog.dismiss();
            Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
        } else if ((response.code()) == 404) {
            skipDialog.progressDialog.dismiss();
            // A 404 shows the maintenance string instead of the generic error used for 400.
            Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if ((response.code()) == 500) {
            skipDialog.progressDialog.dismiss();
            Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_server_error_coba_cobalagi_nanti), Toast.LENGTH_SHORT).show();
        } else {
            // Any other outcome dismisses the progress dialog and shows a general error message.
            skipDialog.progressDialog.dismiss();
            Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
        }
    }
}
