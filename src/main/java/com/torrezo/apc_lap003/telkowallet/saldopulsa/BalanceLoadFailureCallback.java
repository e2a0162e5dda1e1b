/*
 * Handles the balance request whose reply decides what fills the home container. On success it
 * copies the balance, pending and status fields into HomePage and swaps in the chosen fragment.
 * Error codes show a toast, hand off to homePage.submitDeposit(), or only close the loading
 * helper. The shared HomePage fields written here (fragmentClass, fragmentManager, fragmentTx,
 * saldoPulsaFragmentInstance, args) are overwritten on each reply.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

/**
 * Chooses which fragment fills fragment_container_home from the balance response. Unlike
 * DepositStatusCallback, it also stores accountNumber, balance and isActive, and a failure
 * additionally calls homePage.fetchBonus().
 */
class BalanceLoadFailureCallback implements Callback<BalanceResponse> {
    final HomePage homePage;

    BalanceLoadFailureCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        // Dismissed first so the loading helper does not stay up after a network error.
        homePage.loadingHelper.dismiss();
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        homePage.fetchBonus();
    }

    /**
     * Retrofit calls this for every HTTP reply; isSuccessful() is true only for codes 200 to 299.
     */
    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        // Every branch below, including the final else, calls loadingHelper.dismiss() before anything
        // else.
        if (response.isSuccessful()) {
            // Relies on a non-null body for every 2xx reply, since response.body() is read without
            // a check.
            homePage.loadingHelper.dismiss();
            homePage.accountNumber = response.body().getBalance();
            // The balance text must be numeric, e.g. "12.50" parses to 12.5; Double.parseDouble
            // throws on anything else and no handler here catches it, so no fragment would be
            // shown.
            homePage.balance = Double.parseDouble(homePage.accountNumber);
            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();
            homePage.isActive=response.body().isStatusPass();
            // pendingIndex picks the screen: for example 2 selects FollowersFragment, while 0 or a
            // negative value selects DepositAmountFragment.
            if (homePage.pendingIndex > 0) {
                homePage.fragmentClass = FollowersFragment.class;
                try {
                    // newInstance() needs a public no-argument constructor; if it throws, only a
                    // stack trace is printed and saldoPulsaFragmentInstance keeps whatever it held
                    // before, which replace() below then uses.
                    homePage.saldoPulsaFragmentInstance = (Fragment) homePage.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Fetched afresh and stored on HomePage, replacing the manager and transaction
                // those fields held before.
                homePage.fragmentManager = homePage.getSupportFragmentManager();
                homePage.fragmentTx = homePage.fragmentManager.beginTransaction();
                // Custom animations must be set before replace() to apply to that operation.
                homePage.fragmentTx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                homePage.fragmentTx.replace(R.id.fragment_container_home, homePage.saldoPulsaFragmentInstance);
                // commit() schedules the replacement to run later on the main thread and throws
                // IllegalStateException if the activity has already saved its state.
                homePage.fragmentTx.commit();
            } else {
                // A fresh Bundle per reply, so no argument from an earlier response carries over.
                homePage.args=new Bundle();
                homePage.args.putBoolean("status_pass",homePage.isActive);
                homePage.fragmentClass = DepositAmountFragment.class;
                try {
                    homePage.saldoPulsaFragmentInstance = (Fragment) homePage.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                homePage.fragmentManager = homePage.getSupportFragmentManager();
                // Arguments are attached before the transaction, because setArguments must come
                // before the fragment is added.
                homePage.saldoPulsaFragmentInstance.setArguments(homePage.args);
                homePage.fragmentTx = homePage.fragmentManager.beginTransaction();
                homePage.fragmentTx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                homePage.fragmentTx.replace(R.id.fragment_container_home, homePage.saldoPulsaFragmentInstance);
                homePage.fragmentTx.commit();
            }
        } else if (response.code() == 400) {
            // Codes 400, 404 and 500 share one maintenance toast. 406 calls homePage.submitDeposit() instead,
            // and any other code only runs loadingHelper.dismiss().
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 404) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 406) {
            homePage.loadingHelper.dismiss();
            homePage.submitDeposit();
        } else {
            homePage.loadingHelper.dismiss();
        }
    }
}
