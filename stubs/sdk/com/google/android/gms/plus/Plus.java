// Stand-in for Google+ (Play services Plus): the service is gone, so there is no current person and no account name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final class PeopleApi {

        public static Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    public static final class AccountApi {

        public static String getAccountName(GoogleApiClient client) {
            return null;
        }
    }
}
