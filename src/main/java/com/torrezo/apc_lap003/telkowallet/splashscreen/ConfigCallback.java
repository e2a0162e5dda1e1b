/*
 * Handles the answer to the startup config request and decides how the splash continues. On a 200
 * it keeps the server's version in SplashScreen and stages ussd and regex strings, number prefixes
 * and prices (or country codes, outside Indonesia) in the two preference editors. It then shows a
 * maintenance dialog, continues with proceedAfterConfig, or shows the update dialog when
 * isNotOlder finds the installed version behind. A 503 or 404 shows a dialog whose button finishes
 * the splash, and a 406 starts referrer registration. Failures and any other status continue as if
 * no config had arrived.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.application.model.ConfigResponse;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.model.PulsaConfig;

class ConfigCallback implements Callback<ConfigResponse<PulsaConfig>> {

    /**
     * The activity whose fields this callback reads and writes: progressDialog, ussdPrefsEditor,
     * providerPrefsEditor, phoneNumber, parts and versionParts. The dialog listeners created below
     * reach SplashScreen through this field.
     */
    final SplashScreen splashScreen;

    ConfigCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * A transport or conversion failure does not block the launch. The progress dialog closes and
     * the flow goes on to proceedAfterConfig, with nothing staged in the editors and no
     * maintenance or version check made.
     */
    @Override
    public void onFailure(Call<ConfigResponse<PulsaConfig>> call, Throwable t) {
        splashScreen.progressDialog.dismiss();
        splashScreen.proceedAfterConfig();
    }

    @Override
    public void onResponse(Call<ConfigResponse<PulsaConfig>> call, Response<ConfigResponse<PulsaConfig>> response) {
        if (response.code() == 200) {
            splashScreen.progressDialog.dismiss();
            splashScreen.phoneNumber = response.body().getVersion();
            splashScreen.parts = splashScreen.phoneNumber.split("\\.");

            // The maintenance flag is read before the try, so the decision at the end of this
            // branch still happens when storing the config fails.
            boolean needUpdate = response.body().isMaintenance();

            // Everything up to the two apply calls shares one try. A null sub-object such as
            // getUssdPulsa(), or a null prefix array, throws and jumps to the catch, which skips
            // both apply calls, so this run persists none of the staged values.
            try {
                // The constant comes first in the equals call, so a null ApiService.country takes
                // the else branch instead of throwing. This branch covers six providers; the else
                // branch covers five.
                if ("Indonesia".equals(ApiService.country)) {
                    // Keys follow ussd_<kind>_<provider> for the codes and regex_<kind>_<provider>
                    // for the matching patterns, with kind pulsa or kuota, and all of them go to
                    // ussdPrefsEditor.
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_telkomsel", response.body().getUssdPulsa().getTelkomsel());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_indosat", response.body().getUssdPulsa().getIndosat());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_xl", response.body().getUssdPulsa().getXl());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_tri", response.body().getUssdPulsa().getTri());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_axis", response.body().getUssdPulsa().getAxis());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_smart", response.body().getUssdPulsa().getSmart());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_telkomsel", response.body().getUssdKuota().getTelkomsel());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_indosat", response.body().getUssdKuota().getIndosat());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_xl", response.body().getUssdKuota().getXl());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_tri", response.body().getUssdKuota().getTri());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_axis", response.body().getUssdKuota().getAxis());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_smart", response.body().getUssdKuota().getSmart());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_telkomsel", response.body().getRegexPulsa().getTelkomsel());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_indosat", response.body().getRegexPulsa().getIndosat());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_xl", response.body().getRegexPulsa().getXl());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_tri", response.body().getRegexPulsa().getTri());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_axis", response.body().getRegexPulsa().getAxis());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_smart", response.body().getRegexPulsa().getSmart());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_telkomsel", response.body().getRegexKuota().getTelkomsel());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_indosat", response.body().getRegexKuota().getIndosat());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_xl", response.body().getRegexKuota().getXl());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_tri", response.body().getRegexKuota().getTri());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_axis", response.body().getRegexKuota().getAxis());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_smart", response.body().getRegexKuota().getSmart());

                    // Each prefix array is joined with a comma after every element, trailing one
                    // included: ["p1", "p2"] becomes "p1,p2," and an empty array becomes "". A
                    // null array throws here and lands in the catch.
                    String[] prefixTelkomselArray = response.body().getPrefixTelkomsel();
                    StringBuilder telkomselBuilder = new StringBuilder();

                    for (int i = 0; i < prefixTelkomselArray.length; i++) {
                        telkomselBuilder.append(prefixTelkomselArray[i]).append(",");
                    }
                    // Prefixes and prices go to providerPrefsEditor, not ussdPrefsEditor, so
                    // readers must look for them in that store.
                    splashScreen.providerPrefsEditor.putString("prefix_telkomsel", telkomselBuilder.toString());

                    String[] prefixIndosatArray = response.body().getPrefixIndosat();
                    StringBuilder indosatBuilder = new StringBuilder();

                    for (int i = 0; i < prefixIndosatArray.length; i++) {
                        indosatBuilder.append(prefixIndosatArray[i]).append(",");
                    }
                    splashScreen.providerPrefsEditor.putString("prefix_indosat", indosatBuilder.toString());

                    String[] prefixXlArray = response.body().getPrefixXl();
                    StringBuilder xlBuilder = new StringBuilder();

                    for (int i = 0; i < prefixXlArray.length; i++) {
                        xlBuilder.append(prefixXlArray[i]).append(",");
                    }
                    splashScreen.providerPrefsEditor.putString("prefix_xl", xlBuilder.toString());

                    String[] prefixTriArray = response.body().getPrefixTri();
                    StringBuilder triBuilder = new StringBuilder();

                    for (int i = 0; i < prefixTriArray.length; i++) {
                        triBuilder.append(prefixTriArray[i]).append(",");
                    }
                    splashScreen.providerPrefsEditor.putString("prefix_tri", triBuilder.toString());

                    String[] prefixAxisArray = response.body().getPrefixAxis();
                    StringBuilder axisBuilder = new StringBuilder();

                    for (int i = 0; i < prefixAxisArray.length; i++) {
                        axisBuilder.append(prefixAxisArray[i]).append(",");
                    }
                    splashScreen.providerPrefsEditor.putString("prefix_axis", axisBuilder.toString());

                    String[] prefixSmartfrenArray = response.body().getPrefixSmart();
                    StringBuilder smartfrenBuilder = new StringBuilder();

                    for (int i = 0; i < prefixSmartfrenArray.length; i++) {
                        smartfrenBuilder.append(prefixSmartfrenArray[i]).append(",");
                    }
                    splashScreen.providerPrefsEditor.putString("prefix_smart", smartfrenBuilder.toString());

                    // Prices are stored as the strings the server sent, under
                    // price_<tier>_<provider>, and nothing here parses or checks them.
                    splashScreen.providerPrefsEditor.putString("price_5k_telkomsel", response.body().getPrice5k().getTelkomsel());
                    splashScreen.providerPrefsEditor.putString("price_5k_indosat", response.body().getPrice5k().getIndosat());
                    splashScreen.providerPrefsEditor.putString("price_5k_xl", response.body().getPrice5k().getXl());
                    splashScreen.providerPrefsEditor.putString("price_5k_tri", response.body().getPrice5k().getTri());
                    splashScreen.providerPrefsEditor.putString("price_5k_axis", response.body().getPrice5k().getAxis());
                    splashScreen.providerPrefsEditor.putString("price_5k_smart", response.body().getPrice5k().getSmart());

                    splashScreen.providerPrefsEditor.putString("price_10k_telkomsel", response.body().getPrice10k().getTelkomsel());
                    splashScreen.providerPrefsEditor.putString("price_10k_indosat", response.body().getPrice10k().getIndosat());
                    splashScreen.providerPrefsEditor.putString("price_10k_xl", response.body().getPrice10k().getXl());
                    splashScreen.providerPrefsEditor.putString("price_10k_tri", response.body().getPrice10k().getTri());
                    splashScreen.providerPrefsEditor.putString("price_10k_axis", response.body().getPrice10k().getAxis());
                    splashScreen.providerPrefsEditor.putString("price_10k_smart", response.body().getPrice10k().getSmart());

                    splashScreen.providerPrefsEditor.putString("price_25k_telkomsel", response.body().getPrice25k().getTelkomsel());
                    splashScreen.providerPrefsEditor.putString("price_25k_indosat", response.body().getPrice25k().getIndosat());
                    splashScreen.providerPrefsEditor.putString("price_25k_xl", response.body().getPrice25k().getXl());
                    splashScreen.providerPrefsEditor.putString("price_25k_axis", response.body().getPrice25k().getAxis());
                    splashScreen.providerPrefsEditor.putString("price_25k_smart", response.body().getPrice25k().getSmart());

                    splashScreen.providerPrefsEditor.putString("price_50k_telkomsel", response.body().getPrice50k().getTelkomsel());
                    splashScreen.providerPrefsEditor.putString("price_50k_indosat", response.body().getPrice50k().getIndosat());
                    splashScreen.providerPrefsEditor.putString("price_50k_xl", response.body().getPrice50k().getXl());
                    splashScreen.providerPrefsEditor.putString("price_50k_tri", response.body().getPrice50k().getTri());
                    splashScreen.providerPrefsEditor.putString("price_50k_axis", response.body().getPrice50k().getAxis());
                    splashScreen.providerPrefsEditor.putString("price_50k_smart", response.body().getPrice50k().getSmart());

                    splashScreen.providerPrefsEditor.putString("price_100k_telkomsel", response.body().getPrice100k().getTelkomsel());
                    splashScreen.providerPrefsEditor.putString("price_100k_indosat", response.body().getPrice100k().getIndosat());
                    splashScreen.providerPrefsEditor.putString("price_100k_xl", response.body().getPrice100k().getXl());
                    splashScreen.providerPrefsEditor.putString("price_100k_tri", response.body().getPrice100k().getTri());
                    splashScreen.providerPrefsEditor.putString("price_100k_axis", response.body().getPrice100k().getAxis());
                    splashScreen.providerPrefsEditor.putString("price_100k_smart", response.body().getPrice100k().getSmart());

                } else {
                    // Outside Indonesia the same ussd and regex key patterns are written for a
                    // different provider set, and no prefixes or prices are written.
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_digi", response.body().getUssdPulsa().getDigi());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_maxis", response.body().getUssdPulsa().getMaxis());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_celcom", response.body().getUssdPulsa().getCelcom());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_umobile", response.body().getUssdPulsa().getUmobile());
                    splashScreen.ussdPrefsEditor.putString("ussd_pulsa_xox", response.body().getUssdPulsa().getXox());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_digi", response.body().getUssdKuota().getDigi());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_maxis", response.body().getUssdKuota().getMaxis());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_celcom", response.body().getUssdKuota().getCelcom());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_umobile", response.body().getUssdKuota().getUmobile());
                    splashScreen.ussdPrefsEditor.putString("ussd_kuota_xox", response.body().getUssdKuota().getXox());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_digi", response.body().getRegexPulsa().getDigi());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_maxis", response.body().getRegexPulsa().getMaxis());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_celcom", response.body().getRegexPulsa().getCelcom());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_umobile", response.body().getRegexPulsa().getUmobile());
                    splashScreen.ussdPrefsEditor.putString("regex_pulsa_xox", response.body().getRegexPulsa().getXox());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_digi", response.body().getRegexKuota().getDigi());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_maxis", response.body().getRegexKuota().getMaxis());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_celcom", response.body().getRegexKuota().getCelcom());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_umobile", response.body().getRegexKuota().getUmobile());
                    splashScreen.ussdPrefsEditor.putString("regex_kuota_xox", response.body().getRegexKuota().getXox());
                    // Country codes are joined the same trailing-comma way, e.g. ["x", "y"] to
                    // "x,y,", and stored in ussdPrefsEditor under country_code.
                    String[] countryName = response.body().getCountryCodes();
                    StringBuilder countryCode = new StringBuilder();

                    for (int i = 0; i < countryName.length; i++) {
                        countryCode.append(countryName[i]).append(",");
                    }

                    splashScreen.ussdPrefsEditor.putString("country_code", countryCode.toString());
                }
                // This is reached only when every read above succeeded. apply updates the
                // in-memory preferences at once and writes to disk in the background, so later
                // reads in this process see the values straight away.
                splashScreen.ussdPrefsEditor.apply();
                splashScreen.providerPrefsEditor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The maintenance flag takes precedence over the version check. The dialog cannot be
            // cancelled by back or outside taps, so its one button, which finishes the splash, is
            // the only way out.
            if (needUpdate) {
                AlertDialog alertDialog = new AlertDialog.Builder(splashScreen).create();
                alertDialog.setTitle(splashScreen.getString(R.string.title_dialog_maintenance));
                alertDialog.setCancelable(false);
                alertDialog.setMessage(splashScreen.getString(R.string.sistem_maintenance));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, splashScreen.getString(R.string.button_dialog_tutup), new ConfigMaintenanceListener(this));
                alertDialog.show();
            } else if (isNotOlder(splashScreen.versionParts, splashScreen.parts)) {
                // installed version is not older than the one reported by the server

                splashScreen.proceedAfterConfig();


            } else {
                // Shown when the installed version is behind the server's. It is not cancelable:
                // the negative button finishes the splash through ConfigUpdateListener, and the
                // positive one is handled by ConfigUpdateConfirmListener.
                AlertDialog alertDialog = new AlertDialog.Builder(splashScreen).create();
                alertDialog.setTitle(splashScreen.getString(R.string.title_dialog_update));
                alertDialog.setCancelable(false);
                alertDialog.setMessage(splashScreen.getString(R.string.wording_harap_update_aplikasi_anda));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, splashScreen.getString(R.string.button_dialog_tutup), new ConfigUpdateListener(this));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, splashScreen.getString(R.string.title_dialog_update), new ConfigUpdateConfirmListener(this));
                alertDialog.show();


            }


        } else if (response.code() == 503) {
            // A 503 shows the maintenance wording, with ConfigUnavailableListener finishing the
            // splash. The progress dialog is dismissed just before the alert is shown.
            AlertDialog alertDialog = new AlertDialog.Builder(splashScreen).create();
            alertDialog.setTitle(splashScreen.getString(R.string.title_dialog_maintenance));
            alertDialog.setCancelable(false);
            alertDialog.setMessage(splashScreen.getString(R.string.sistem_maintenance));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, splashScreen.getString(R.string.button_dialog_tutup), new ConfigUnavailableListener(this));
            splashScreen.progressDialog.dismiss();
            alertDialog.show();
        } else if (response.code() == 404) {
            // A 404 shows the same title and message as a 503 but uses its own listener,
            // ConfigNotFoundListener, which also finishes the splash.
            AlertDialog alertDialog = new AlertDialog.Builder(splashScreen).create();
            alertDialog.setTitle(splashScreen.getString(R.string.title_dialog_maintenance));
            alertDialog.setCancelable(false);
            alertDialog.setMessage(splashScreen.getString(R.string.sistem_maintenance));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, splashScreen.getString(R.string.button_dialog_tutup), new ConfigNotFoundListener(this));
            splashScreen.progressDialog.dismiss();
            alertDialog.show();
        } else if (response.code() == 406) {
            // A 406 hands over to referrer registration instead of proceedAfterConfig. Unlike
            // every other branch, this one does not dismiss the progress dialog.
            splashScreen.registerWithReferrer();
        } else {
            // Any other status, such as 500 or 401, is treated like a failure: the launch
            // continues without config data or checks.
            splashScreen.progressDialog.dismiss();
            splashScreen.proceedAfterConfig();

        }
    }

    /**
     * Compares parts 1 to 3 of two dotted versions numerically and ignores part 0. Both arrays
     * need at least four numeric parts, or the call throws, and since it runs outside the try in
     * onResponse, that exception leaves onResponse. Example: installed ["1","2","3","4"] against
     * server ["1","2","4","0"]: at i = 1 both are 2; at i = 2, 3 differs from 4, so the result is
     * 3 > 4, false, and the update dialog appears.
     */
    private static boolean isNotOlder(String[] installed, String[] server) {
        for (int i = 1; i <= 3; i++) {
            int a = Integer.parseInt(installed[i]);
            int b = Integer.parseInt(server[i]);
            if (a != b) {
                // The first differing part decides: installed 5 against server 3 returns true, and
                // later parts are not looked at.
                return a > b;
            }
        }
        // Parts 1 to 3 all equal counts as not older, so equal versions, or ones that differ only
        // in part 0, proceed.
        return true;
    }
}
