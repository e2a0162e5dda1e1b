/*
 * Container screen that retitles the host activity, hides two of its views, reports a screen view
 * to the analytics Tracker and fills its own container with one of two child fragments. A spinner
 * of the sim_1 and sim_2 strings, handled by SimSpinnerListener, picks the child. When
 * permissionGranted stays false, because READ_PHONE_STATE is denied or DeviceInfo reports the
 * second slot as not ready, the spinner is hidden and the first child is shown directly.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.fragment.RincianSimFragment;
import com.torrezo.apc_lap003.telkowallet.fragment.SimDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class UsageDetailFragment extends Fragment {

    Fragment currentFragment = null;
    FragmentTransaction transaction;
    FragmentManager fragmentManager;
    Spinner simSpinner;
    Class fragmentClass = null;
    /**
     * Defaults to false and is set only by checkPhoneStatePermission, so a denied permission
     * leaves it false.
     */
    boolean permissionGranted;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsantceState) {

        View DetailFragment = inflater.inflate(R.layout.fragment_container_rincian_penggunaan, container, false);
        sendScreenName(getActivity().getString(R.string.analyticsrincianpenggunaanpulsa));
        // These views are looked up in the activity, not in this fragment's layout. The host
        // activity's layout must contain them, or the calls on them throw NullPointerException.
        TextView tvTitleDash = (TextView) getActivity().findViewById(R.id.tv_title_dash);
        tvTitleDash.setText(R.string.title_rincian_penggunaan);
        RelativeLayout lvNotifikasi = (RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi);
        lvNotifikasi.setVisibility(View.GONE);
        ImageView imagePopUp = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        imagePopUp.setVisibility(View.GONE);
        // This must run before the spinner check below, since it is the only code that sets
        // permissionGranted.
        checkPhoneStatePermission();
        simSpinner = (Spinner) DetailFragment.findViewById(R.id.spin_rincian);
        if (!permissionGranted) {
            simSpinner.setVisibility(View.GONE);
            showPulsaFragment();
        }

        List<String> simList = new ArrayList<String>();
        simList.add(getActivity().getString(R.string.sim_1));
        simList.add(getActivity().getString(R.string.sim_2));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, simList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simSpinner.setAdapter(dataAdapter);
        simSpinner.setOnItemSelectedListener(new SimSpinnerListener(this));


        return DetailFragment;
    }

    private void checkPhoneStatePermission() {
        // Before API 23 permissions are granted at install time, so the runtime check is skipped
        // there. On denial only a toast is shown and no permission request is made.
        if (Build.VERSION.SDK_INT < 23 ||
                getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {
            final DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
            // This is true only when DeviceInfo reports the second SIM slot as ready, so a phone
            // whose second slot is not ready also hides the spinner.
            permissionGranted = deviceInfo.isSimReadySlot2();
        } else {
            Toast.makeText(getActivity(), R.string.harus_aktifkan_permission,
                    Toast.LENGTH_SHORT).show();
        }
    }


    public void showPulsaFragment() {

        fragmentClass = RincianSimFragment.class;
        try {
            // Reflection needs a public no-argument constructor. On failure the exception is only
            // printed and currentFragment keeps its previous value.
            currentFragment = (Fragment) fragmentClass.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // replace removes any fragment already in the container. The activity's FragmentManager
        // resolves the container id, and commit() schedules the transaction rather than running it
        // at once.
        transaction.replace(R.id.fragment_container_rincian_penggunaan, currentFragment);
        transaction.commit();
    }

    public void showKuotaFragment() {

        fragmentClass = SimDetailFragment.class;
        try {
            currentFragment = (Fragment) fragmentClass.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.fragment_container_rincian_penggunaan, currentFragment);
        transaction.commit();
    }

    public void sendScreenName(String screenName) {
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker screenNameTracker = application.getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        // The screen name stays set on the Tracker for later hits, and the empty ScreenViewBuilder
        // hit reports it.
        screenNameTracker.setScreenName(screenName);
        screenNameTracker.send(new HitBuilders.ScreenViewBuilder()
                .build());
    }


}
