/*
 * Shows the about screen. On creation it sends a screen-view hit to Google Analytics, reads the
 * stored header language, adjusts views in the host activity's toolbar and fills a label with the
 * app's version name. onActivityResult handles the Account Kit login result. An error or a
 * cancellation stores a message; any other result asks AccountKitLoginCallback for the current
 * account, which toasts its phone number. The coming-soon text gets an AboutClickListener bound to
 * this fragment.
 */
package com.torrezo.apc_lap003.telkowallet.about.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.MyApplication;

public class AboutFragment extends Fragment {

    /**
     * Only results whose request code equals this value are read in onActivityResult; other codes
     * go only to super.
     */
    private static int accountKitRequestCode = 99;

    Fragment currentFragment = null;

    TextView versionTextView;

    /**
     * Filled in onCreateView by the package manager; its versionName feeds the version label.
     */
    PackageInfo packageInfo;

    TextView comingSoonTextView;

    /**
     * Opened in onCreateView from the app-private store named HEADER_LANGUAGE; the editor below is
     * created from it at the same moment.
     */
    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    String headerLanguage;

    /**
     * Set only when the login fails or is cancelled; a successful login leaves it as it was.
     */
    String loginMessage;

    int position = 0;

    /**
     * Asks Account Kit for the signed-in account; the answer arrives later in
     * AccountKitLoginCallback, which shows the phone number or logs an error.
     */
    private void requestAccount() {
        AccountKit.getCurrentAccount(new AccountKitLoginCallback(this));
    }

    /**
     * Needs the fragment to be attached, since it reaches the tracker through getActivity() and
     * casts the application to MyApplication.
     */
    public void sendScreenView(String str) {
        Tracker tracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + str);
        // The screen name is set on the tracker before the hit is built and sent, so the hit is
        // recorded under that name.
        tracker.setScreenName(str);
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        tracker.send(screenViewBuilder.build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks run in order and the first match wins. A non-null getError() takes precedence over wasCancelled().
        if (requestCode == accountKitRequestCode) {
            // Assumes that data is non-null and carries the result under this extra key; both are
            // dereferenced without checks.
            AccountKitLoginResult loginResult = (AccountKitLoginResult) data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                this.loginMessage = loginResult.getError().getErrorType().getMessage();
            } else if (loginResult.wasCancelled()) {
                this.loginMessage = "Login Cancelled";
            } else if (loginResult.getAccessToken() != null) {
                requestAccount();
            } else {
                requestAccount();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_fragment_about, container, false);
        sendScreenView(getActivity().getString(R.string.analyticstentangaplikasi));
        // The language defaults to "id" when nothing is stored.
        this.preferences = getActivity().getSharedPreferences("HEADER_LANGUAGE", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        this.headerLanguage = this.preferences.getString("header_language", "id");
        // The MAC address is only logged. Any exception here, such as a missing Wi-Fi service, is
        // printed and the view is still built.
        try {
            Log.v("deviceid", ((WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.tv_title_dash)).setText(R.string.title_tentang_aplikasi);
        ((ImageView) getActivity().findViewById(R.id.img_popup_pertama)).setVisibility(View.GONE);
        // The three lookups above search the activity's layout, not the inflated one, so the host
        // activity must contain those ids. The coming-soon text is found in this fragment's own
        // layout.
        this.comingSoonTextView = (TextView) inflate.findViewById(R.id.tv_cooming_soon);
        this.comingSoonTextView.setOnClickListener(new AboutClickListener(this));
        try {
            // Flag 0 asks for basic package info only. On NameNotFoundException the trace is
            // printed and packageInfo keeps its earlier value.
            this.packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        this.versionTextView = (TextView) inflate.findViewById(R.id.tv_version_about);
        // The label is "V." followed by versionName, so a versionName of 2.1.0 shows as "V.2.1.0".
        this.versionTextView.setText("V." + this.packageInfo.versionName);
        return inflate;
    }
}
