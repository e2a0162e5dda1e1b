/*
 * Watches every URL the reward WebView requests and turns some of them into app actions, while
 * still leaving each request to the default handling. Share URLs (wa, sms and fb on the known
 * hosts) refresh the balance and then open WhatsApp, an SMS composer or a Facebook link dialog
 * with the decoded text after '='. The lucky-draw store URL plays the sound and refreshes the
 * balance. The cash-reload redirect replaces the current fragment, choosing FollowersFragment or
 * DepositAmountFragment by bonusCount. The lucky-draw redirect refreshes the balance. Working
 * values such as urlParts, shareContent, fragment and transaction are written into the owning
 * RewardWebFragment.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.AppConfig;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;

class RewardWebViewClient extends WebViewClient {
    final RewardWebFragment fragment;
    final MediaPlayer player;

    RewardWebViewClient(RewardWebFragment fragment, MediaPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    /**
     * WebView calls this on a thread other than the UI thread for each resource it requests,
     * subresources included.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {


            // share links carry the text to share after the '='
            fragment.urlParts = url.split("=", 2);
            // Every %XX escape is decoded, e.g. "Hi%20there%2C%20go" becomes "Hi there, go".
            fragment.shareContent = Uri.decode(fragment.urlParts[1]);

            // Only the first '=' splits, so shared text containing another '=' is kept whole.
            if ("http://portal.example/wa?text".equals(fragment.urlParts[0]) || "https://portal.example/wa?text".equals(fragment.urlParts[0]) || "https://test-server.example/wa?text".equals(fragment.urlParts[0])) {
                // WhatsApp branch: it logs the analytics event and refreshes the balance before
                // trying to share.
                fragment.trackEvent("Ambil Bonus", "Wheel", "Dapat Kejutan Hadiah");
                fragment.loadRewardByCountry();
                PackageManager packageManager = fragment.getActivity().getPackageManager();
                try {
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    RewardWebFragment.shareText = fragment.shareContent;
                    // Throws NameNotFoundException when WhatsApp is not installed. That skips
                    // startActivity and leads to the toast below.
                    fragment.whatsappInfo = packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, RewardWebFragment.shareText);
                    // setPackage limits the send intent to the WhatsApp package.
                    fragment.startActivity(Intent.createChooser(sendIntent, "Share with"));
                } catch (PackageManager.NameNotFoundException e) {

                    // The toast is posted through the handler and appears only if the fragment is
                    // still attached when it runs.
                    fragment.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.getActivity() != null)
                                Toast.makeText(fragment.getActivity(), R.string.anda_belum_memasang_whatsapp, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }


            // SMS branch: opens an SMS composer with an empty address and the decoded text as the
            // message body.
            if ("http://portal.example/sms?text".equals(fragment.urlParts[0]) || "https://portal.example/sms?text".equals(fragment.urlParts[0]) || "https://test-server.example/sms?text".equals(fragment.urlParts[0])) {
                fragment.loadRewardByCountry();
                Intent sentIntent = new Intent("android.intent.action.VIEW");
                sentIntent.setType("vnd.android-dir/mms-sms");
                sentIntent.putExtra("address", "");
                sentIntent.putExtra("sms_body", fragment.shareContent);
                this.fragment.startActivity(Intent.createChooser(sentIntent, "SMS:"));
            }

            if ("http://portal.example/fb?text".equals(fragment.urlParts[0]) || "https://portal.example/fb?text".equals(fragment.urlParts[0]) || "https://test-server.example/fb?text".equals(fragment.urlParts[0])) {
                fragment.loadRewardByCountry();
                // The dialog opens only when the Facebook share dialog can show link content.
                // Otherwise nothing is shared, but the balance has already been refreshed.
                if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
                    // The decoded text becomes the description, and the Play Store page is the
                    // shared link.
                    com.facebook.share.model.ShareLinkContent linkContent = new com.facebook.share.model.ShareLinkContent.Builder().setContentTitle("TorreZo").setContentDescription(fragment.shareContent).setContentUrl(Uri.parse(fragment.playStoreUrl)).build();
                    this.fragment.shareDialog.show(linkContent);
                }
            }
        } catch (Exception e) {
            // Any exception from the share handling is printed, and the URL checks below still
            // run.
            e.printStackTrace();
        }


        // Compares against baseUrl, AppConfig's login URL and loginUrl. Only exact equality
        // counts, so a URL with a query string does not match.
        if (url.equals(fragment.baseUrl + "/api/v3/secure/rewards/luckydraw/store") || url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/rewards/luckydraw/store") || url.equals(fragment.loginUrl + "/api/v3/secure/rewards/luckydraw/store")) {
            player.start();

            fragment.loadRewardByCountry();
        }

        // Only AppConfig's login host is checked here. bonusCount and statusPass come from the
        // last RewardCallback reply, so before any reply they are 0 and false and
        // DepositAmountFragment is chosen.
        if (url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/redirect/cash-reload")) {
            if (fragment.bonusCount > 0) {
                this.fragment.fragment = new FollowersFragment();
                this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
                this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.fragment);
                this.fragment.transaction.commit();
            } else {
                // DepositAmountFragment receives status_pass, while FollowersFragment gets no
                // arguments.
                this.fragment.arguments = new Bundle();
                this.fragment.arguments.putBoolean("status_pass", this.fragment.statusPass);

                this.fragment.fragment = new DepositAmountFragment();
                this.fragment.fragment.setArguments(this.fragment.arguments);
                this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
                this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.fragment);
                this.fragment.transaction.commit();
            }
        }

        // The ?status=true form is matched only on AppConfig's login host. Both branches log the
        // URL.
        if (url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/rewards/luckydraw/redirect") || url.equals(fragment.baseUrl + "/api/v3/secure/rewards/luckydraw/redirect") || url.equals(fragment.loginUrl + "/api/v3/secure/rewards/luckydraw/redirect") || url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/rewards/luckydraw/redirect?status=true")) {


            Log.v("url", url);
            fragment.loadRewardByCountry();
        } else
            Log.v("url", url);

        // Returning the default result lets the WebView load every URL, including the ones handled
        // above.
        return super.shouldInterceptRequest(view, url);
    }


}
