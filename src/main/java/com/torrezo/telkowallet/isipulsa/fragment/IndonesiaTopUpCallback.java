/*
 * Handles the reply to the Indonesian pulsa top-up request sent by
 * PulsaThankYouFragment.submitTopUp. Every branch first dismisses the fragment's progressDialog,
 * and the branches reuse the fragment's fragmentArgs, childFragment and transaction fields to
 * navigate. A success either opens CaptchaFragment when the body is an HTML page, or confirms with
 * a toast and reloads the balance. A 403 sends unverified users to registration and shows the
 * server message to verified ones; 404 and 500 show a maintenance toast; other codes show the
 * error body's message. On a transport failure, the active network decides between a no-connection
 * message and the in-progress one.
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
import java.util.regex.Pattern;

class IndonesiaTopUpCallback implements retrofit2.Callback<String> {
   final PulsaThankYouFragment outer;
   final String phoneNumber;
   final int nominal;
   final String topUpCode;
   final String price;

   IndonesiaTopUpCallback(PulsaThankYouFragment outer, String phoneNumber, int nominal, String topUpCode, String price) {
      this.outer = outer;
      this.phoneNumber = phoneNumber;
      this.nominal = nominal;
      this.topUpCode = topUpCode;
      this.price = price;
   }

   @Override
   public void onFailure(retrofit2.Call<String> call, Throwable t) {
      this.outer.progressDialog.dismiss();
      ConnectivityManager cm = (ConnectivityManager)this.outer.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when no default network is up; the result is kept in the
      // fragment's networkInfo field.
      this.outer.networkInfo = cm.getActiveNetworkInfo();
      if(this.outer.networkInfo == null) {
         Toast.makeText(this.outer.getActivity(), R.string.wording_tidak_ada_koneksi_internet, Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.outer.getActivity(), R.string.pageterimakasihpermintaansedangdiproses, Toast.LENGTH_LONG).show();
         // With a network present, the request is treated as still in progress, and loadBalance
         // refreshes the header figure.
         this.outer.loadBalance();
      }

   }

   @Override
   public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
      if(response.isSuccessful()) {
         // The analytics event is sent before the captcha check, so both success paths log it; its
         // label reads like "Isi Pulsa di Nomor <phone> Provider telkomsel Nominal 10000".
         this.outer.sendEvent("Isi Pulsa Indonesia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.phoneNumber + " Provider " + this.outer.operator + " Nominal " + this.nominal);
         this.outer.progressDialog.dismiss();
         // An HTML page in the body means a captcha has to be solved first
         if(Pattern.compile("<!DOCTYPE html>").matcher(response.body()).find()) {
            this.outer.captchaHtml = response.body();
            this.outer.fragmentArgs = new Bundle();
            this.outer.fragmentArgs.putString("htmlCaptchaIsiPulsa", this.outer.captchaHtml);
            this.outer.fragmentArgs.putInt("nominalHistory", this.nominal);
            this.outer.fragmentArgs.putString("topUpCodeHistory", this.topUpCode);
            // The stored number drops plus signs, dashes and spaces, so "+62 812-34" becomes
            // "6281234".
            this.outer.fragmentArgs.putString("nomorTeleponHistory", this.phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
            this.outer.fragmentArgs.putString("priceHistory", this.price);
            this.outer.fragmentArgs.putString("opNameHistory", this.outer.operator);
            this.outer.childFragment = new CaptchaFragment();
            this.outer.childFragment.setArguments(this.outer.fragmentArgs);
            this.outer.transaction = this.outer.getFragmentManager().beginTransaction();
            this.outer.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The back stack entry lets back navigation return from the captcha to this screen.
            this.outer.transaction.addToBackStack(null);
            this.outer.transaction.replace(R.id.fragment_container_home, this.outer.childFragment);
            this.outer.transaction.commit();
         } else {
            Toast.makeText(this.outer.getActivity(), R.string.pageterimakasihpermintaansedangdiproses, Toast.LENGTH_LONG).show();
            this.outer.loadBalance();
         }
      } else if(response.code() == 403) {
         this.outer.progressDialog.dismiss();
         Gson gson = (new GsonBuilder()).create();
         new ErrorResponse();

         try {
            // string() reads the error body; an IOException from it or a JsonParseException from
            // Gson is only printed, so on those paths the user sees no message.
            ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
            // Unverified users are sent to registration first
            if(!this.outer.isVerified) {
               this.outer.fragmentArgs = new Bundle();
               this.outer.fragmentArgs.putInt("flagRedirect", 3);
               this.outer.childFragment = new BeforeRegisterFragment();
               this.outer.childFragment.setArguments(this.outer.fragmentArgs);
               this.outer.transaction = this.outer.getFragmentManager().beginTransaction();
               this.outer.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
               this.outer.transaction.replace(R.id.fragment_container_home, this.outer.childFragment);
               this.outer.transaction.addToBackStack(null);
               this.outer.transaction.commit();
            } else {
               AlertDialog.Builder builder = new AlertDialog.Builder(this.outer.getActivity());
               builder.setTitle(R.string.title_dialog_dalam_gangguan);
               // Gson returns null for an empty body, which leaves the dialog with a title and no
               // message.
               builder.setMessage(errorResponse != null ? errorResponse.getMessage() : null);
               builder.setPositiveButton(R.string.button_dialog_tutup, new DialogCancelListener(this));
               builder.create().show();
            }
         } catch (IOException e) {
            e.printStackTrace();
         } catch (JsonParseException e) {
            e.printStackTrace();
         }
      } else if(response.code() == 500) {
         this.outer.progressDialog.dismiss();
         Toast.makeText(this.outer.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
      } else if(response.code() == 404) {
         this.outer.progressDialog.dismiss();
         Toast.makeText(this.outer.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
      } else {
         this.outer.progressDialog.dismiss();
         Gson gson = (new GsonBuilder()).create();
         new ErrorResponse();

         try {
            // Here an empty body gives null and falls back to the maintenance toast, as a
            // malformed body does; only an IOException passes without a message.
            ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
            if(errorResponse != null) {
               Toast.makeText(this.outer.getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
            } else {
               Toast.makeText(this.outer.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_LONG).show();
            }
         } catch (IOException e) {
            e.printStackTrace();
         } catch (JsonParseException e) {
            Toast.makeText(this.outer.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_LONG).show();
         }
      }

   }
}
