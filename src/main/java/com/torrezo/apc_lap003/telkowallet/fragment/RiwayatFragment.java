/*
 * Hosts the transaction history screen. It sends a screen view to the analytics tracker, sets the
 * activity's header title, hides two of the activity's views, reads login details from
 * preferences, and sets up a two-page ViewPager linked to a TabLayout. RiwayatPagerAdapter
 * supplies the pages, and RiwayatTabListener moves the pager when a tab is clicked.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

public class RiwayatFragment extends Fragment {

    String phoneNumber,token,providerName;
    ViewPager viewPager;
    TabLayout tabLayout;
    SharedPreferences prefs, prefsAlt, prefsCache;
    SharedPreferences.Editor prefsEditor, prefsAltEditor, prefsCacheEditor;

    public RiwayatFragment() {
        providerName = "";
        phoneNumber = "";
        token = "";
    }

    /**
     * The hosting application must be a MyApplication, or the cast throws. Each call logs the
     * name, sets it on the tracker and sends one screen-view hit.
     */
    public void trackScreen(String screenName) {
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_fragment_riwayat, container, false);
        // The activity lookups below assume the host activity's layout contains these ids, since
        // this fragment changes views that belong to the activity.
        trackScreen(getActivity().getString(R.string.analyticsriwayattransaksi));
        ((TextView) getActivity().findViewById(R.id.tv_title_dash)).setText(getActivity().getString(R.string.analyticsriwayattransaksi));
        ((RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);
        ((ImageView) getActivity().findViewById(R.id.img_popup_pertama)).setVisibility(View.GONE);
        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        phoneNumber = prefs.getString("phoneNumber", "not Avaible");
        token = prefs.getString("token_authentication", "not Avaible");
/* Obtain Provider Name*/
        prefsAlt = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsAltEditor = prefsAlt.edit();
        providerName = prefsAlt.getString("providerName", "");
        // Opens a second preferences file, AOP_PREFS1; its editor is kept in a field but nothing
        // is written here.
        prefsCache = getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        prefsCacheEditor = prefsCache.edit();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment's.
        viewPager.setAdapter(new RiwayatPagerAdapter(this, getChildFragmentManager(), getActivity().getApplicationContext()));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        // Links tabs to pages and takes each tab's title from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Installed after setupWithViewPager, so the tabs and their titles already exist when the
        // listener starts receiving clicks.
        tabLayout.setOnTabSelectedListener(new RiwayatTabListener(this));
        return rootView;
    }
}
