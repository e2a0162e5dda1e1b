/*
 * Retrofit callback for a Malaysia top-up request whose body is read as a string. Both paths first
 * save the order in the history preferences, with the phone number stripped of "+", "-" and
 * spaces. A success whose body contains an HTML doctype opens CaptchaFragment. Any other success
 * opens SuksesTopUpMalayFragment, and so does a failure while a network is active. Error codes
 * lead to the register screen, an error dialog, or a toast. The loading dialog is dismissed on
 * every branch except a failure, which leaves it to the caller.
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

class TopUpResponseCallback implements retrofit2.Callback<String> {
    final IsiPulsaFragment fragment;
    final String phoneNumber;
    final String nominal;
    final String price;
    final String provider;

    TopUpResponseCallback(IsiPulsaFragment fragment, String phoneNumber, String nominal, String price, String provider) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.nominal = nominal;
        this.price = price;
        this.provider = provider;
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        this.fragment.loadingHelper.dismiss();
        // History is written before the outcome is known, so a retry can reuse this order even
        // after a network error.
        this.fragment.historyPrefsEditor.putString("nomorTeleponHistory", this.phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        this.fragment.historyPrefsEditor.putString("nominalHistory", this.nominal);
        this.fragment.historyPrefsEditor.putString("priceHistory", this.price);
        this.fragment.historyPrefsEditor.putString("opNameHistory", this.provider);
        this.fragment.historyPrefsEditor.apply();
        ConnectivityManager connectivityManager = (ConnectivityManager) this.fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.fragment.networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, the user only sees the no-connection toast and stays on this
        // screen.
        if (this.fragment.networkInfo == null) {
            Toast.makeText(this.fragment.getActivity(), R.string.wording_tidak_ada_koneksi_internet, Toast.LENGTH_SHORT).show();
        } else {
            // With a network present, a failure still opens the success screen, using the raw
            // phone number as entered.
            this.fragment.arguments = new Bundle();
            this.fragment.arguments.putString("op", this.provider);
            this.fragment.arguments.putString("nom", this.nominal);
            this.fragment.arguments.putString("harga", this.price);
            this.fragment.arguments.putString("pn", this.phoneNumber);
            this.fragment.nextFragment = new SuksesTopUpMalayFragment();
            this.fragment.nextFragment.setArguments(this.fragment.arguments);
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
            this.fragment.transaction.commit();
        }

    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // This history write comes before the status check, so it happens for every response code.
        this.fragment.historyPrefsEditor.putString("nomorTeleponHistory", this.phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        this.fragment.historyPrefsEditor.putString("nominalHistory", this.nominal);
        this.fragment.historyPrefsEditor.putString("priceHistory", this.price);
        this.fragment.historyPrefsEditor.putString("opNameHistory", this.provider);
        this.fragment.historyPrefsEditor.apply();
        // isSuccessful covers every 2xx code, so the body is expected to be a non-null string
        // here.
        if (response.isSuccessful()) {
            this.fragment.sendAnalyticsEvent("Isi Pulsa Malaysia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.phoneNumber + " Provider " + this.provider + " Nominal " + this.nominal);
            this.fragment.loadingHelper.dismiss();
            // An HTML page in the body means a captcha has to be solved first.
            Pattern htmlPattern = Pattern.compile("<!DOCTYPE html>");
            // find() looks for the doctype anywhere in the body, not only at its start.
            Matcher matcher = htmlPattern.matcher(response.body());
            if (matcher.find()) {
                this.fragment.captchaHtml = response.body();
                this.fragment.arguments = new Bundle();
                this.fragment.arguments.putString("htmlCaptchaIsiPulsa", this.fragment.captchaHtml);
                // Uses the Malaysia key "nominalHistoryMalay", which CaptchaFragment reads when
                // the country is not Indonesia.
                this.fragment.arguments.putString("nominalHistoryMalay", this.nominal);
                this.fragment.arguments.putString("nomorTeleponHistory", this.phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
                this.fragment.arguments.putString("priceHistory", this.price);
                this.fragment.arguments.putString("opNameHistory", this.provider);
                this.fragment.nextFragment = new CaptchaFragment();
                this.fragment.nextFragment.setArguments(this.fragment.arguments);
                this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
                this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                // The captcha screen goes on the back stack, so Back returns here. The success
                // screens below are not added to it.
                this.fragment.transaction.addToBackStack(null);
                this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
                this.fragment.transaction.commit();
            } else {
                this.fragment.arguments = new Bundle();
                this.fragment.arguments.putString("op", this.provider);
                this.fragment.arguments.putString("nom", this.nominal);
                this.fragment.arguments.putString("harga", this.price);
                // "pn" keeps the unstripped phone number, while the history and captcha arguments
                // use the cleaned one.
                this.fragment.arguments.putString("pn", this.phoneNumber);
                this.fragment.nextFragment = new SuksesTopUpMalayFragment();
                this.fragment.nextFragment.setArguments(this.fragment.arguments);
                this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
                this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
                this.fragment.transaction.commit();
            }
        } else if (response.code() == 403) {
            this.fragment.loadingHelper.dismiss();
            Gson gson = (new GsonBuilder()).create();
            ErrorResponse errorResponse = new ErrorResponse();

            try {
                // The error body is read before the branch. If reading or parsing throws, neither
                // the register screen nor the dialog appears.
                errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                if (!this.fragment.verified) {
                    this.fragment.arguments = new Bundle();
                    // BeforeRegisterFragment receives flagRedirect 3 in its arguments.
                    this.fragment.arguments.putInt("flagRedirect", 3);
                    this.fragment.nextFragment = new BeforeRegisterFragment();
                    this.fragment.nextFragment.setArguments(this.fragment.arguments);
                    this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
                    this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
                    this.fragment.transaction.addToBackStack(null);
                    this.fragment.transaction.commit();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                    builder.setTitle(R.string.title_dialog_dalam_gangguan);
                    // An empty error body makes Gson return null, and the dialog then shows no
                    // message.
                    builder.setMessage(errorResponse != null ? errorResponse.getMessage() : null);
                    builder.setPositiveButton(R.string.button_dialog_tutup, new IsiPulsaDialogCancelListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        } else if (response.code() == 500) {
            this.fragment.loadingHelper.dismiss();
            Toast.makeText(this.fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 404) {
            this.fragment.loadingHelper.dismiss();
            Toast.makeText(this.fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.loadingHelper.dismiss();
            Gson gson = (new GsonBuilder()).create();
            ErrorResponse errorResponse = new ErrorResponse();

            try {
                // Other codes show the server's message in a long toast when the JSON error body
                // can be parsed.
                errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                if (errorResponse != null) {
                    Toast.makeText(this.fragment.getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }

    }
}
