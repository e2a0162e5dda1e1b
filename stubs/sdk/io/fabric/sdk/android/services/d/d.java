// Stand-in for Fabric's obfuscated preference store on the app's private SharedPreferences of the given name.
package io.fabric.sdk.android.services.d;

import android.content.Context;
import android.content.SharedPreferences;

public class d implements c_2 {

    private final SharedPreferences preferences;

    public d(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences a() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor b() {
        return preferences.edit();
    }

    @Override
    public void a(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
