// Stand-in for the Facebook share SDK's ShareDialog: it can always show, and showing does nothing visible.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
    }
}
