// Stand-in for the Facebook AccountKit SDK's AccountKitCallback.
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
