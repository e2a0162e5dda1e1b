/*
 * Fills IsiPulsaFragment's product list from an operator-products reply. Both callbacks hide the
 * loading layout first. A 200 reply shows the nominal section, the operator name and the products,
 * while other codes and failures end in a toast.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.NominalPrice;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.OperatorProducts;

import java.io.IOException;

class PriceListCallback implements retrofit2.Callback<OperatorProducts> {

    final IsiPulsaFragment fragment;

    PriceListCallback(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<OperatorProducts> call, Throwable t) {

        fragment.loadInfoLayout.setVisibility(View.GONE);

        // A detached fragment has no activity, so the toast is skipped instead of being made with
        // a null context.
        if (fragment.getActivity() == null) return;
        Toast.makeText(fragment.getActivity(), "Failure", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(retrofit2.Call<OperatorProducts> call, retrofit2.Response<OperatorProducts> response) {

        fragment.loadInfoLayout.setVisibility(View.GONE);

        // Only exactly 200 counts as success, so any other 2xx code falls to the error branch.
        if (response.code() == 200) {

            fragment.nominalLayout.setVisibility(View.VISIBLE);

            fragment.selectedOperator = response.body().getOperator();
            fragment.operatorProductText.setText(fragment.selectedOperator);

            for(NominalPrice nominalPrice : response.body().getProducts()) {
                // Adding at index size() appends, so new products follow whatever the list already
                // holds. PhoneNumberWatcher clears it before each load.
                fragment.productItems.add(fragment.productItems.size(), nominalPrice);
            }

            // notifyDataSetChanged redraws the whole list once, after all products have been
            // added.
            fragment.productAdapter.notifyDataSetChanged();

        } else {

            Gson gson = new GsonBuilder().create();
            ErrorResponse errorResponse = new ErrorResponse();

            try {
                // The message comes from the JSON error body. An IOException or a parse error while
                // reading it is only logged and no toast appears.
                errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                if (errorResponse != null) {
                    if (fragment.getActivity() == null) return;
                    Toast.makeText(fragment.getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (IOException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
