// Stand-in for the Facebook AccountKit SDK's obfuscated configuration builder: AccountKitActivity always reads the SIM, so no setting is kept.
package com.facebook.accountkit.ui;

import android.os.Bundle;

public final class i {

    public i(bs loginType, e responseType) {
    }

    public void setReadPhoneStateEnabled(boolean enabled) {
    }

    public void setReceiveSMS(boolean enabled) {
    }

    public Bundle build() {
        return new Bundle();
    }
}
