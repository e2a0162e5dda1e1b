/*
 * Shows a plain summary built from the string arguments nominal, deposit, trigerKembali and
 * provider, and offers two buttons. onCreateView reads those arguments and the VERIF flag from
 * AOP_PREFS_VERIF, writes the summary into tvTotalSaldo, and binds BackButtonMalayClickListener
 * and IsiKasMalayClickListener. Those listeners use the package-private args, fragment,
 * transaction, trigerKembali, nominal, provider and verified fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class SaldoTidakCukupMalayFragment extends Fragment {

    Bundle args;
    RelativeLayout btnIsiKas;
    TextView tvTotalSaldo;
    RelativeLayout btnBackSaldo;
    FragmentTransaction transaction;
    Fragment fragment = null;

    /**
     * All four are Strings. deposit arrives as text such as "10.0" from BeliLagiClickListener and
     * is shown unformatted.
     */
    String nominal;
    String deposit;
    String trigerKembali;
    String provider;
    boolean verified;
    SharedPreferences prefsVerif;
    SharedPreferences.Editor prefsVerifEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kas_tidak_cukup_malay, container, false);

        // There is no guard here: creating this fragment without arguments throws
        // NullPointerException, and a missing key gives null.
        this.nominal = getArguments().getString("nominal");
        this.deposit = getArguments().getString("deposit");
        this.trigerKembali = getArguments().getString("trigerKembali");
        this.provider = getArguments().getString("provider");

        prefsVerif = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        prefsVerifEditor = prefsVerif.edit();
        // Read once at view creation, and IsiKasMalayClickListener routes on this value.
        verified = prefsVerif.getBoolean("VERIF", false);

        tvTotalSaldo = (TextView) rootView.findViewById(R.id.tv_total_saldo_anda_malay);
        btnIsiKas = (RelativeLayout) rootView.findViewById(R.id.btn_isi_kas_malay);
        btnBackSaldo = (RelativeLayout) rootView.findViewById(R.id.btn_back_saldo_tidak_cukup_malay);

        // A null value prints as "null" in this concatenation.
        tvTotalSaldo.setText("Nominal : "+this.nominal + " Kas : " +this.deposit + " Provider : " + this.provider);

        btnBackSaldo.setOnClickListener(new BackButtonMalayClickListener(this));

        btnIsiKas.setOnClickListener(new IsiKasMalayClickListener(this));

        return rootView;
    }

}
