/*
 * Handles the reply to a top-up request from PilihNominalFragment, using the phone number,
 * nominal, price, provider and top-up code captured when the request was made. Both callbacks
 * first save these values as the last transaction in the fragment's history preferences. A network
 * failure while a connection exists, or a normal successful reply, replaces the screen with
 * PulsaThankYouFragment, and an HTML body opens CaptchaFragment instead. A 403 sends an unverified
 * user to BeforeRegisterFragment or shows the server message in a dialog. 404 and 500 show a
 * maintenance toast, and other codes toast the server message.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BeforeRegisterFragment;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PilihNominalTopUpCallback implements retrofit2.Callback<String> {

    final PilihNominalFragment fragment;
    /**
     * Kept as typed. Only the history copies strip "+", "-" and spaces, and the thank-you
     * arguments get it unchanged.
     */
    final String phoneNumber;
    final int nominal;
    final String price;
    final String provider;
    final String topUpCode;

    PilihNominalTopUpCallback(PilihNominalFragment fragment, String phoneNumber, int nominal, String price, String provider, String topUpCode) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.nominal = nominal;
        this.price = price;
        this.provider = provider;
        this.topUpCode = topUpCode;
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {

        // The loader is dismissed in every branch of both callbacks before any navigation or
        // toast.
        fragment.appLoader.dismiss();

        // For example, "+1 23-45 6" is saved as "123456". The history is written even though the
        // request failed, so the last attempt is remembered either way.
        fragment.historyEditor.putString("nomorTeleponHistory", phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        fragment.historyEditor.putInt("nominalHistory", nominal);
        fragment.historyEditor.putString("priceHistory", price);
        fragment.historyEditor.putString("opNameHistory", provider);
        fragment.historyEditor.putString("topUpCodeHistory", topUpCode);
        fragment.historyEditor.apply();

        // A failure is reported as such only when there is no active network. With a connection,
        // the same thank-you screen as a successful reply is opened.
        ConnectivityManager connectivityManager = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        fragment.networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no default network exists, which selects the
        // no-internet toast.
        if (fragment.networkInfo == null) {
            Toast.makeText(fragment.getActivity(), R.string.wording_tidak_ada_koneksi_internet, Toast.LENGTH_SHORT).show();
        } else {
            fragment.savedArgs = new Bundle();
            fragment.savedArgs.putString("op", provider);
            fragment.savedArgs.putString("nom", String.valueOf(nominal));
            fragment.savedArgs.putString("harga", price);
            fragment.savedArgs.putInt("depo", fragment.depositBalance);
            fragment.savedArgs.putString("pn", phoneNumber);
            fragment.savedArgs.putString("topUpCode", topUpCode);

            fragment.nextFragment = new PulsaThankYouFragment();
            fragment.nextFragment.setArguments(fragment.savedArgs);
            // This replace is not added to the back stack, so Back does not return to the nominal
            // screen.
            fragment.transaction = fragment.getFragmentManager().beginTransaction();
            fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
            fragment.transaction.commit();
        }
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {

        fragment.historyEditor.putString("nomorTeleponHistory", phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        fragment.historyEditor.putInt("nominalHistory", nominal);
        fragment.historyEditor.putString("priceHistory", price);
        fragment.historyEditor.putString("opNameHistory", provider);
        fragment.historyEditor.putString("topUpCodeHistory", topUpCode);
        fragment.historyEditor.apply();

        if (response.isSuccessful()) {
            // The event is sent before the loader is dismissed, and only for a 2xx reply.
            fragment.trackEvent("Isi Pulsa Indonesia App", "Isi Pulsa",
                    "Isi Pulsa di Nomor "+phoneNumber+" Provider "+provider+" Nominal "+nominal);

            fragment.appLoader.dismiss();

            // An HTML page in the body means a captcha has to be solved first
            Pattern p2 = Pattern.compile("<!DOCTYPE html>");

            // The match is case-sensitive and may occur anywhere in the body, so a body with
            // "<!doctype html>" in lower case goes to the thank-you screen.
            Matcher m2 = p2.matcher(response.body());

            if(m2.find()) {
                // The whole HTML goes to CaptchaFragment under "htmlCaptchaIsiPulsa", with the
                // transaction values under the same key names used in the history preferences.
                fragment.captchaHtml = response.body();

                fragment.savedArgs = new Bundle();
                fragment.savedArgs.putString("htmlCaptchaIsiPulsa", fragment.captchaHtml);
                fragment.savedArgs.putInt("nominalHistory", nominal);
                fragment.savedArgs.putString("nomorTeleponHistory", phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
                fragment.savedArgs.putString("priceHistory", price);
                fragment.savedArgs.putString("opNameHistory", provider);
                fragment.savedArgs.putString("topUpCodeHistory", topUpCode);

                fragment.nextFragment = new CaptchaFragment();
                fragment.nextFragment.setArguments(fragment.savedArgs);
                fragment.transaction = fragment.getFragmentManager().beginTransaction();
                fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                // Unlike the thank-you path, the captcha screen is added to the back stack, so
                // Back returns here.
                fragment.transaction.addToBackStack(null);
                fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                fragment.transaction.commit();

            } else {
                fragment.savedArgs = new Bundle();
                fragment.savedArgs.putString("op", provider);
                fragment.savedArgs.putString("topUpCode", topUpCode);
                fragment.savedArgs.putString("nom", String.valueOf(nominal));
                fragment.savedArgs.putString("harga", price);
                // depo is the deposit balance the fragment had loaded, read from the fragment when
                // the reply arrives.
                fragment.savedArgs.putInt("depo", fragment.depositBalance);
                fragment.savedArgs.putString("pn", phoneNumber);

                fragment.nextFragment = new PulsaThankYouFragment();
                fragment.nextFragment.setArguments(fragment.savedArgs);
                fragment.transaction = fragment.getFragmentManager().beginTransaction();
                fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                fragment.transaction.commit();
            }
        } else if (response.code() == 403) {
            fragment.appLoader.dismiss();

            Gson gson = new GsonBuilder().create();
            ErrorResponse errorResponse = new ErrorResponse();

            try {
                // Any error while reading or parsing the error body is only printed, and then
                // neither the registration screen nor the dialog appears.
                errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);

                // isVerified is read from the fragment, not from the error body. flagRedirect 3 is
                // passed to BeforeRegisterFragment as is.
                if(!fragment.isVerified) {
                    fragment.savedArgs = new Bundle();
                    fragment.savedArgs.putInt("flagRedirect", 3);
                    fragment.nextFragment = new BeforeRegisterFragment();
                    fragment.nextFragment.setArguments(fragment.savedArgs);
                    fragment.transaction = fragment.getFragmentManager().beginTransaction();
                    fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                    fragment.transaction.addToBackStack(null);
                    fragment.transaction.commit();
                } else {
                    AlertDialog.Builder dialogCancelSend = new AlertDialog.Builder(fragment.getActivity());
                    dialogCancelSend.setTitle(R.string.title_dialog_dalam_gangguan);
                    // Gson returns null for an empty body, and in that case the dialog has no
                    // message.
                    dialogCancelSend.setMessage(errorResponse != null ? errorResponse.getMessage() : null);
                    dialogCancelSend.setPositiveButton(R.string.button_dialog_tutup, new PilihNominalDialogCancelListener(this));
                    dialogCancelSend.create().show();
                }

            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }

        } else if (response.code() == 500) {
            fragment.appLoader.dismiss();

            // 404 and 500 get the same maintenance toast without the error body being read.
            Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 404) {
            fragment.appLoader.dismiss();

            Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else {

            fragment.appLoader.dismiss();

            Gson gson = new GsonBuilder().create();
            ErrorResponse errorResponse = new ErrorResponse();

            try {
                // For any other code a parsed message is shown as a long toast. A null result or a
                // failed parse shows nothing.
                errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                if (errorResponse != null) {
                    Toast.makeText(fragment.getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
