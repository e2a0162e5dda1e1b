/*
 * Shows the already-registered notice. onCreateView logs a screen view, reads the phone number
 * from the "pn_register" argument, fills the message text and wires the back and change-number
 * buttons. Back pops the back stack, and change-number opens an informational dialog.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.MyApplication;

public class RegisteredFragment extends Fragment {
    TextView contentView;

    RelativeLayout backButton;

    String phoneNumber;

    public RegisteredFragment() { }


    /**
     * This must run after onCreateView has found both buttons, or setOnClickListener is called on
     * null.
     */
    public void bindClickListeners() {
        changeNumberButton.setOnClickListener(new ChangeNumberClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    RelativeLayout changeNumberButton;

    /**
     * Sends a screen-view hit through the tracker held by MyApplication; the cast fails if the
     * activity's application is another class.
     */
    public void trackScreen(String screenName) {
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keterangan_sudah_register, container, false);
        trackScreen(getActivity().getString(R.string.analyticssudahterdaftar));
        // This requires an argument bundle: a fragment created without setArguments throws here.
        phoneNumber = getArguments().getString("pn_register");
        backButton = (RelativeLayout) view.findViewById(R.id.btn_kembali_sudah_terdaftar);
        changeNumberButton = (RelativeLayout) view.findViewById(R.id.btn_ganti_nomor);
        contentView = (TextView) view.findViewById(R.id.tv_content_telah_terdaftar);

        // The phone number is appended directly after the string resource text.
        contentView.setText(getActivity().getString(R.string.andatelahterdaftar) + phoneNumber);
        bindClickListeners();

        return view;
    }

}
