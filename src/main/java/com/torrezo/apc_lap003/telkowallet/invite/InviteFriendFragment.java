/*
 * Inflates the invite layout and also edits views of the host activity: it sets the title to
 * "TorreZo", shows relativeNotifikasi and hides img_popup_pertama, so the host layout must contain
 * those ids or the calls throw. The referral code is read from preferences once per view creation,
 * shown, and sent as plain text through a share chooser.
 */
package com.torrezo.apc_lap003.telkowallet.invite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * The "Ajak" tab: shows the user's own referral code (AOP_PREFS "refferal_code") and shares it as
 * plain text.
 */
public class InviteFriendFragment extends Fragment {

    SharedPreferences prefs;
    String referralCode = "";
    TextView referralCodeView;
    ImageView shareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        ((TextView)getActivity().findViewById(R.id.tv_title_dash)).setText("TorreZo");
        ((RelativeLayout)getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.VISIBLE);
        ((ImageView)getActivity().findViewById(R.id.img_popup_pertama)).setVisibility(View.GONE);
        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        // A missing key gives "", so the code view is blank and sharing sends empty text; the key
        // spelling must match the writer's exactly.
        referralCode = prefs.getString("refferal_code", "");

        referralCodeView = (TextView) view.findViewById(R.id.tv_code_ajak_saya);
        referralCodeView.setText(referralCode);
        shareButton = (ImageView) view.findViewById(R.id.btn_ajak_teman);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Reads the field when clicked, i.e. the value loaded at view creation.
                sendIntent.putExtra(Intent.EXTRA_TEXT, referralCode);
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });
        return view;
    }
}
