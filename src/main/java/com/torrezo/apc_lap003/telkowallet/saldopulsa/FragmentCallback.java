/*
 * Retrofit callback for a rupiah balance request that chooses which fragment fills HomePage's
 * fragment_container_home. On success it stores the balance, pending and status values on
 * HomePage. It then shows FollowersFragment when pendingIndex is positive and
 * DepositAmountFragment otherwise, giving the latter a status_pass argument. Codes 400, 404 and
 * 500 show a maintenance toast, 406 calls submitDeposit, and any other code only dismisses the
 * dialog.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FragmentCallback implements Callback<RupiahBalanceResponse> {
    private final HomePage homePage;

    FragmentCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<RupiahBalanceResponse> call, Throwable t) {
        homePage.loadingHelper.dismiss();
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        // After a network failure the bonus fetch still runs, following the toast.
        homePage.fetchBonus();
    }

    @Override
    public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            homePage.loadingHelper.dismiss();

            // The balance is written to a static HomePage field, so it is shared across HomePage
            // instances.
            HomePage.unusedCounter = response.body().getBalance();

            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();
            homePage.isActive = response.body().isStatusPass();

            // For example, a pendingIndex of 2 shows FollowersFragment, while 0 or a negative
            // value shows DepositAmountFragment.
            if (homePage.pendingIndex > 0) {
                homePage.fragmentClass = com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment.class;

                // If newInstance throws, the exception is only printed and
                // saldoPulsaFragmentInstance keeps its previous value, which the replace below
                // then uses.
                try {
                    homePage.saldoPulsaFragmentInstance = (Fragment) homePage.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException exception) {
                    exception.printStackTrace();
                }

                homePage.fragmentManager = homePage.getSupportFragmentManager();
                homePage.fragmentTx = homePage.fragmentManager.beginTransaction();
                homePage.fragmentTx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                homePage.fragmentTx.replace(R.id.fragment_container_home, homePage.saldoPulsaFragmentInstance);
                homePage.fragmentTx.commit();
            } else {
                homePage.args = new Bundle();
                // The status_pass flag from the response reaches DepositAmountFragment through its
                // arguments bundle.
                homePage.args.putBoolean("status_pass", homePage.isActive);

                homePage.fragmentClass = com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment.class;

                try {
                    homePage.saldoPulsaFragmentInstance = (Fragment) homePage.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException exception) {
                    exception.printStackTrace();
                }

                homePage.fragmentManager = homePage.getSupportFragmentManager();
                // Arguments are set before the transaction is committed, so the fragment can read
                // them once it is created.
                homePage.saldoPulsaFragmentInstance.setArguments(homePage.args);
                homePage.fragmentTx = homePage.fragmentManager.beginTransaction();
                homePage.fragmentTx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                homePage.fragmentTx.replace(R.id.fragment_container_home, homePage.saldoPulsaFragmentInstance);
                homePage.fragmentTx.commit();
            }
        } else if (response.code() == 400) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 404) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 500) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 406) {
            // No toast is shown on 406; HomePage.submitDeposit runs instead.
            homePage.loadingHelper.dismiss();
            homePage.submitDeposit();

        } else {
            // Any other unsuccessful code only dismisses the dialog and leaves the container as it
            // was.
            homePage.loadingHelper.dismiss();
        }
    }
}
