/*
 * Handles a balance request made while the loading helper is shown, and dismisses the helper on
 * every outcome. A successful reply stores the balance and pending fields and picks what replaces
 * fragment_container_home. pendingIndex above zero gives FollowersFragment, and anything else
 * gives DepositAmountFragment. Failed calls and every error code end in a toast, so unlike
 * BalanceLoadFailureCallback no reply here goes unreported.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

/**
 * Makes the same fragment choice as BalanceLoadFailureCallback, but from RupiahBalanceResponse. It
 * stores the count in the static unusedCounter and gives DepositAmountFragment no status_pass
 * argument.
 */
class DepositStatusCallback implements Callback<RupiahBalanceResponse> {
    final HomePage homePage;

    DepositStatusCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<RupiahBalanceResponse> call, Throwable t) {
        // Dismissed before the toast so the helper does not stay up after a network error.
        homePage.loadingHelper.dismiss();
        // Unlike BalanceLoadFailureCallback, a failure here does not call homePage.fetchBonus().
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            homePage.loadingHelper.dismiss();
            // Overwrites the same static field that DepositInfoCallback animates, so whichever
            // reply arrives last sets it.
            HomePage.unusedCounter = response.body().getBalance();
            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();
            // For example, pendingIndex 3 shows FollowersFragment and 0 shows
            // DepositAmountFragment.
            if (homePage.pendingIndex > 0) {
                homePage.fragmentClass = FollowersFragment.class;
                try {
                    // newInstance() needs a public no-argument constructor; on either reflective
                    // exception only a stack trace is printed and the previous
                    // saldoPulsaFragmentInstance is kept for the replace below.
                    homePage.saldoPulsaFragmentInstance = (Fragment) homePage.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                homePage.fragmentManager = homePage.getSupportFragmentManager();
                homePage.fragmentTx = homePage.fragmentManager.beginTransaction();
                // Animations are set before replace() so that they apply to it.
                homePage.fragmentTx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                homePage.fragmentTx.replace(R.id.fragment_container_home, homePage.saldoPulsaFragmentInstance);
                // commit() runs the replace later on the main thread and throws
                // IllegalStateException if the activity's state is already saved.
                homePage.fragmentTx.commit();
            } else {
                homePage.fragmentClass = DepositAmountFragment.class;
                try {
                    homePage.saldoPulsaFragmentInstance = (Fragment) homePage.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Fetched afresh and stored on HomePage, replacing the manager and transaction
                // fields left by earlier calls.
                homePage.fragmentManager = homePage.getSupportFragmentManager();
                homePage.fragmentTx = homePage.fragmentManager.beginTransaction();
                homePage.fragmentTx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                homePage.fragmentTx.replace(R.id.fragment_container_home, homePage.saldoPulsaFragmentInstance);
                homePage.fragmentTx.commit();
            }
        } else if (response.code() == 400) {
            // Every unsuccessful code runs loadingHelper.dismiss() and shows a message.
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 404) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else {
            // Codes without their own branch, such as 401 or 503, get the same maintenance text as
            // 400, 404 and 500.
            homePage.loadingHelper.dismiss();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        }
    }
}
