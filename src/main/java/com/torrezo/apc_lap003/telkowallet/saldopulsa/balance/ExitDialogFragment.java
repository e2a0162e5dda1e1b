/*
 * Decides what the balance tab shows when it opens. It first reads SIM readiness from DeviceInfo;
 * on API 23+ without READ_PHONE_STATE it shows a permission dialog instead. It then sends an
 * analytics screen view and restyles header and tab views that live in the host activity. The SIM
 * flags pick the path: a no-SIM dialog (skipped while the static dialogShown is true), or
 * BalanceFragment or RincianSaldoFragment placed into the inflated container. initDeviceInfo must
 * run before that branch, because both flags start false and would always lead to the no-SIM path.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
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
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;

public class ExitDialogFragment extends Fragment {

    /**
     * Both readiness flags are set only in initDeviceInfo's granted branch, so they stay false
     * when permission is missing.
     */
    boolean simReady;
    boolean simReadySlot2;

    android.support.v4.app.Fragment currentFragment = null;
    Class fragmentClass = null;

    String imei = "";
    String deviceIdSlot2 = "";

    /**
     * Static, so it is shared by every instance and outlives this fragment. setActive is its only
     * writer in this class.
     */
    static boolean dialogShown = false;

    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    RelativeLayout rincianLayout, ajakLayout, isiLayout;

    /**
     * On API 23+ with the permission missing, only the dialog appears and no device data is read,
     * so onCreateView then takes its no-SIM branch.
     */
    private void initDeviceInfo(){
        if (Build.VERSION.SDK_INT >= 23
                && getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(R.string.permission_alert);
            alertDialogBuilder.setNegativeButton(R.string.button_dialog_tutup, new ExitDialogFragmentPermissionListener(this));
            alertDialogBuilder.create().show();
        }else{
            DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
            simReadySlot2 = deviceInfo.isSimReadySlot2();
            simReady = deviceInfo.isSimReady();

            // The slot-2 id is used only when the first id is null.
            imei = deviceInfo.getDeviceId();
            if(imei == null){
                imei = deviceInfo.getDeviceIdSlot2();
            }
            // Logs whether an id was found, not the id itself.
            Log.v("imei", (imei != null) + "," + deviceIdSlot2);
        }
    }

    public static void setActive(boolean b){
        dialogShown = b;
    }

    /**
     * Casts the application to MyApplication, so that must be the app's application class or a
     * ClassCastException follows.
     */
    public void sendScreenName (String name) {
        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + name);
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_container_rincian, container, false);

        initDeviceInfo();

        sendScreenName(getActivity().getString(R.string.analyticscekpulsa));

        // These lookups search the host activity's layout, not rootView, so the activity must
        // contain these ids or setText and the later calls throw NullPointerException.
        TextView tvTitleDash = (TextView)getActivity().findViewById(R.id.tv_title_dash);
        tvTitleDash.setText("TorreZo");


        RelativeLayout relativeNotifikasi = (RelativeLayout)getActivity().findViewById(R.id.relativeNotifikasi);
        relativeNotifikasi.setVisibility(View.VISIBLE);

        rincianLayout = (RelativeLayout) getActivity().findViewById(R.id.bac_rincian);
        ajakLayout = (RelativeLayout) getActivity().findViewById(R.id.bac_ajak);
        isiLayout = (RelativeLayout) getActivity().findViewById(R.id.bac_isi);

        // Marks the first of the three tabs as pressed and resets the other two.
        rincianLayout.setBackgroundColor(getResources().getColor(R.color.tabBtnPressed));
        ajakLayout.setBackgroundColor(getResources().getColor(R.color.tabBtn));
        isiLayout.setBackgroundColor(getResources().getColor(R.color.tabBtn));
        // Without any SIM, warn once; otherwise show the balance screen matching the ready SIM
        if (!simReady && !simReadySlot2){
            // dialogShown is only read here. Whether the dialog shows again depends on setActive
            // calls made elsewhere.
            if(!dialogShown){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.title_dialog_tidak_ada_sim);
                alertDialogBuilder.setMessage(R.string.wording_tidak_ada_sim);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(R.string.button_dialog_tutup_aplikasi, new ExitDialogFragmentListener(this));
                alertDialogBuilder.setNegativeButton(R.string.button_dialog_lanjut, new DismissCancelClickListener(this));
                alertDialogBuilder.create().show();}
        } else if (simReadySlot2){
            fragmentClass = BalanceFragment.class;
            try {
                // newInstance needs an accessible no-argument constructor. On failure the trace is
                // printed and currentFragment keeps its previous value.
                currentFragment = (Fragment) fragmentClass.newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }

            fragmentManager = getActivity().getSupportFragmentManager();

            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    transaction.replace(R.id.fragment_container_rincian,
                            currentFragment);
            // commit is asynchronous, so the replace runs after this method has returned rootView.
            transaction.commit();
        }
        else{
            // Reached only when slot 1 is ready and slot 2 is not.
            fragmentClass = RincianSaldoFragment.class;
            try {
                currentFragment = (Fragment) fragmentClass.newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }

            fragmentManager = getActivity().getSupportFragmentManager();

            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.replace(R.id.fragment_container_rincian,
                    currentFragment);
            transaction.commit();
        }
        return rootView;
    }
}
