// Stand-in for the Facebook AccountKit SDK's AccountKitConfiguration and its builder: AccountKitActivity always reads the SIM, so no setting is kept.
package com.facebook.accountkit.ui;

import android.os.Bundle;

public final class AccountKitConfiguration {

    private AccountKitConfiguration() {
    }

    public static final class AccountKitConfigurationBuilder {

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        }

        public void setReadPhoneStateEnabled(boolean enabled) {
        }

        public void setReceiveSMS(boolean enabled) {
        }

        public Bundle build() {
            return new Bundle();
        }
    }
}
