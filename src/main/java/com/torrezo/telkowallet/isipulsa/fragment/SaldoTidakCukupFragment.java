/*
 * Builds a screen from the nominal, balance, provider and five tier prices passed in its
 * arguments. onCreateView logs a screen view, hides the activity's popup image and reads the
 * arguments. It opens four SharedPreferences files, reads the verified flag and writes the
 * formatted balance into tvTotalSaldo. It then binds BackToMerchantClickListener and
 * IsiSaldoClickListener, which read and write this fragment's package-private fields, so those
 * fields must be set before any click. Last, updateNominalVisibility may reveal the
 * btnNominalLebihKecil container when the balance covers a lower tier price.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.text.DecimalFormat;

public class SaldoTidakCukupFragment extends Fragment {

    Bundle args;
    ImageView btnNominalLebihKecil;
    TextView tvTotalSaldo;
    ImageView btnIsiSaldo;
    FragmentTransaction transaction;
    Fragment fragment = null;
    RelativeLayout layoutBtnNominalLebihKecil;
    RelativeLayout layoutIsiSaldo;

    /**
     * Plain ints from the arguments. They stay 0 when a key is missing.
     */
    int deposit = 0;
    String formattedDeposit = "";
    int price5 = 0;
    int price10 = 0;
    int price25 = 0;
    int price50 = 0;
    int price100 = 0;
    int unusedCount = 0 ;
    String nominal = "";
    /**
     * Starts as "", the value BackToMerchantClickListener needs, but onCreateView overwrites it
     * with the argument, or with null if that key is missing.
     */
    String trigerKembali = "";
    String provider = "";
    /**
     * Snapshot of the VERIF boolean in AOP_PREFS_VERIF, taken at view creation. It is false when
     * absent.
     */
    boolean verified;
    SharedPreferences prefsVerif;
    SharedPreferences.Editor verifEditor;
    SharedPreferences prefsRedirectIsiKas;
    SharedPreferences.Editor redirectIsiKasEditor;
    SharedPreferences prefsRedirectVerif;
    SharedPreferences.Editor redirectVerifEditor;
    SharedPreferences prefsKasTidakCukup;
    SharedPreferences.Editor kasTidakCukupEditor;


    /**
     * Only ever sets the container VISIBLE, never GONE, so otherwise it keeps the visibility from
     * the inflated layout. Because each chain is else-if, a nominal shows the container when
     * deposit reaches any lower tier's price.
     */
    public void updateNominalVisibility(){
        // nominal is compared as exact text, so null or any other value matches no branch and
        // leaves the container unchanged.
        if("10000".equals(nominal)){
            if(this.deposit >= this.price5){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
        }
        if("25000".equals(nominal)){
            if(this.deposit >= this.price5){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price10){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
        }
        // Example: with price5 5500, price10 10500, price25 25500 and deposit 8000, the first test
        // passes and the container is shown.
        if("50000".equals(nominal)){
            if(this.deposit >= this.price5){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price10){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price25){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
        }
        if("100000".equals(nominal)){
            if(this.deposit >= this.price5){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price10){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price25){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price50){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
        }
        // All five prices are checked here. If they are all 0 because no arguments arrived, a
        // deposit of 0 passes the first test.
        if("200000".equals(nominal)){
            if(this.deposit >= this.price5){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price10){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price25){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price50){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
            else if(this.deposit >= this.price100){
                this.layoutBtnNominalLebihKecil.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Casting to MyApplication throws ClassCastException for any other Application class. The
     * screen name set on the Tracker also tags its later hits.
     */
    public void trackScreen(String screenName) {
    	MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker mTracker = application.getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_fragment_saldo_tidak_cukup, container, false);
        trackScreen(getActivity().getString(R.string.analyticskastidakcukup));
        // Looked up in the activity, not rootView. If the activity has no such view the result is
        // null and the next line throws.
        ImageView imgPopup = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);

        imgPopup.setVisibility(View.GONE);

        prefsKasTidakCukup = getActivity().getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
        kasTidakCukupEditor = prefsKasTidakCukup.edit();

        // Exceptions here are only printed. A null getArguments() leaves every field at its
        // declared default, while a single missing key gives null for strings and 0 for ints.
        try {
            this.nominal = getArguments().getString("nominal");
            this.deposit = getArguments().getInt("deposit");
            this.trigerKembali = getArguments().getString("trigerKembali");
            this.provider = getArguments().getString("provider");
            this.price5 = getArguments().getInt("price5");
            this.price10 = getArguments().getInt("price10");
            this.price25 = getArguments().getInt("price25");
            this.price50 = getArguments().getInt("price50");
            this.price100 = getArguments().getInt("price100");
        }
        catch (java.lang.Exception e){
            e.printStackTrace();
        }


        prefsRedirectIsiKas = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_ISI_KAS", Context.MODE_PRIVATE);
        redirectIsiKasEditor = prefsRedirectIsiKas.edit();
        // Written on every view creation. BackToMerchantClickListener later clears the whole file.
        redirectIsiKasEditor.putString("redirectBackToMerchant", "dariPageIsiPulsa");
        redirectIsiKasEditor.apply();

        prefsRedirectVerif = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_VERIF", Context.MODE_PRIVATE);
        redirectVerifEditor = prefsRedirectVerif.edit();

        prefsVerif = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = prefsVerif.edit();
        // Read once. The two listeners use this value for the rest of the view's life.
        verified = prefsVerif.getBoolean("VERIF", false);

        tvTotalSaldo = (TextView) rootView.findViewById(R.id.tv_total_saldo_anda);
        btnNominalLebihKecil = (ImageView) rootView.findViewById(R.id.btn_nominal_lebih_kecil);
        btnIsiSaldo = (ImageView) rootView.findViewById(R.id.btn_isi_saldo);
        layoutBtnNominalLebihKecil = (RelativeLayout) rootView.findViewById(R.id.layout_btn_nominal_lebih_kecil);
        layoutIsiSaldo = (RelativeLayout) rootView.findViewById(R.id.layout_isi_saldo);

        // deposit 1234567 becomes "1234567", then 1234567.0, then "1,234,567" or "1.234.567"
        // depending on the default locale's grouping separator. The .## part adds no digits for
        // whole numbers.
        DecimalFormat df = new DecimalFormat("#,###.##");
        String amount = String.valueOf(this.deposit);
        double value = Double.parseDouble(amount);
        this.formattedDeposit = df.format(value);
        // The message joins three string resources and a line break, with the formatted deposit
        // placed right after the first resource.
        tvTotalSaldo.setText(getActivity().getString(R.string.total_saldo_anda_rp) + this.formattedDeposit + getActivity().getString(R.string.tidak_mencukupi_untuk_pembelian_ini) + "\n" + getActivity().getString(R.string.tambah_saldo_anda_sekarang));

        // This button pops back only when trigerKembali is empty. Its container's visibility is
        // decided below.
        btnNominalLebihKecil.setOnClickListener(new BackToMerchantClickListener(this));

        btnIsiSaldo.setOnClickListener(new IsiSaldoClickListener(this));

        // Must run after the arguments and views are set, since it reads deposit, the prices,
        // nominal and layoutBtnNominalLebihKecil.
        updateNominalVisibility();

        SplashRegistrar.initRegistration(getActivity());

        return rootView;
    }

}
