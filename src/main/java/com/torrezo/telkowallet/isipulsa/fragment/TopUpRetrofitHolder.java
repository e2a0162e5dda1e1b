/*
 * Supplies SuksesTopUpMalayFragment's Retrofit instance; retrofit() hands back exactly what
 * RetrofitProvider's own retrofit() returns, and the class holds the fragment reference.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import com.torrezo.telkowallet.application.RetrofitProvider;

class TopUpRetrofitHolder extends RetrofitProvider {
   final SuksesTopUpMalayFragment outer;

   TopUpRetrofitHolder(SuksesTopUpMalayFragment outer) {
      this.outer = outer;
   }

   @Override
   public retrofit2.Retrofit retrofit() {
      return super.retrofit();
   }
}
