/*
 * Shows a message received in the fragment arguments, records a screen view, and sends taps on the
 * image button to RedirectClickListener. The arguments, nextFragment and transaction fields are
 * not set here; RedirectClickListener fills them when it opens the deposit screen.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.MyApplication;

public class BelumIsiKasFragment extends Fragment {

    /**
     * Holds the Bundle that RedirectClickListener builds for DepositFragment, not the arguments
     * this fragment was created with.
     */
    Bundle arguments;
    String message;
    TextView messageView;
    FragmentTransaction transaction;
    Fragment nextFragment = null;
    ImageView redirectButton; //btn_isi_kas_redirect

    /**
     * Takes the analytics tracker from the application object, so the host activity's application
     * must be a MyApplication.
     */
    public void trackScreen(String screenName) {

        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);

        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_belum_isi_kas, container, false);

        trackScreen(getActivity().getString(R.string.analyticbelumisikas));
        // getArguments() is used without a null check, so this fragment needs a Bundle.
        // ClaimCallback supplies one on a 403, with the server message under "message_isi_kas".
        message = getArguments().getString("message_isi_kas");
        messageView = (TextView) view.findViewById(R.id.tv_belum_isi_kas);
        messageView.setText(message);

        redirectButton = (ImageView) view.findViewById(R.id.btn_isi_kas_redirect);
        // The listener keeps this fragment and writes its fields when the button is tapped.
        redirectButton.setOnClickListener(new RedirectClickListener(this));
        return view;
    }
}
