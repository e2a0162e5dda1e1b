/*
 * Handles the reply to a Malaysian pulsa top-up for SuksesTopUpMalayFragment, and every branch
 * dismisses its loadingHelper. A success sends an analytics event, then opens CaptchaFragment when
 * the body is an HTML page and otherwise shows a fixed confirmation toast. Codes 404 and 500 show
 * a maintenance toast, and any other code, 403 included, shows the error body's message if one
 * parses. Unlike the Indonesian callback, it never reloads the balance and has no verification
 * branch.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;

import java.io.IOException;
import java.util.regex.Pattern;

class MalaysiaTopUpCallback implements retrofit2.Callback<String> {
   final SuksesTopUpMalayFragment outer;
   final String phoneNumber;
   final String nominal;
   final String price;

   MalaysiaTopUpCallback(SuksesTopUpMalayFragment outer, String phoneNumber, String nominal, String price) {
      this.outer = outer;
      this.phoneNumber = phoneNumber;
      this.nominal = nominal;
      this.price = price;
   }

   @Override
   public void onFailure(retrofit2.Call<String> call, Throwable t) {
      // A missing active network gets its own message. Other failures show the in-progress
      // message, as the Indonesian top-up does, and loadingHelper is dismissed in both cases.
      this.outer.loadingHelper.dismiss();
      ConnectivityManager connectivityManager = (ConnectivityManager)this.outer.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
      this.outer.networkInfo = connectivityManager.getActiveNetworkInfo();
      if(this.outer.networkInfo == null) {
         Toast.makeText(this.outer.getActivity(), R.string.wording_tidak_ada_koneksi_internet, Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.outer.getActivity(), R.string.pageterimakasihpermintaansedangdiproses, Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
      if(response.isSuccessful()) {
         // The event goes out before the captcha check, so both success paths log it, with the
         // nominal string exactly as the caller passed it.
         this.outer.trackEvent("Isi Pulsa Malaysia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.phoneNumber + " Provider " + this.outer.op + " Nominal " + this.nominal);
         this.outer.loadingHelper.dismiss();
         // An HTML page in the body means a captcha has to be solved first
         if(Pattern.compile("<!DOCTYPE html>").matcher(response.body()).find()) {
            // defaultProvider holds the captcha HTML, which CaptchaFragment receives under
            // htmlCaptchaIsiPulsa; find() scans the whole body and is case-sensitive.
            this.outer.defaultProvider = response.body();
            this.outer.args = new Bundle();
            this.outer.args.putString("htmlCaptchaIsiPulsa", this.outer.defaultProvider);
            // The nominal goes in as a String under nominalHistoryMalay, and no top-up code is
            // passed, unlike the Indonesian flow.
            this.outer.args.putString("nominalHistoryMalay", this.nominal);
            // Plus signs, dashes and spaces are removed, so "+60 12-34" becomes "601234".
            this.outer.args.putString("nomorTeleponHistory", this.phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
            this.outer.args.putString("priceHistory", this.price);
            this.outer.args.putString("opNameHistory", this.outer.op);
            this.outer.nextFragment = new CaptchaFragment();
            this.outer.nextFragment.setArguments(this.outer.args);
            this.outer.bundleTransaction = this.outer.getFragmentManager().beginTransaction();
            this.outer.bundleTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The back stack entry lets back navigation leave the captcha for this screen.
            this.outer.bundleTransaction.addToBackStack(null);
            this.outer.bundleTransaction.replace(R.id.fragment_container_home, this.outer.nextFragment);
            this.outer.bundleTransaction.commit();
         } else {
            // This toast text is a literal, not a string resource, so it is not localised with the
            // app's other text.
            Toast.makeText(this.outer.getActivity(), "Your request has been processed.", Toast.LENGTH_SHORT).show();
         }
      } else if(response.code() == 500) {
         this.outer.loadingHelper.dismiss();
         Toast.makeText(this.outer.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
      } else if(response.code() == 404) {
         this.outer.loadingHelper.dismiss();
         Toast.makeText(this.outer.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
      } else {
         this.outer.loadingHelper.dismiss();
         Gson gson = (new GsonBuilder()).create();
         new ErrorResponse();

         try {
            // A null parse result, such as from an empty body, shows nothing; read and parse
            // errors are only printed, so the user sees the dialog close and no message.
            ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
            if (errorResponse != null) {
               Toast.makeText(this.outer.getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
         } catch (IOException | JsonParseException e) {
            e.printStackTrace();
         }
      }

   }
}
