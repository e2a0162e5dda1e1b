// Stand-in for Fabric's obfuscated preference store: a() the preferences, b() an editor, a(editor) saves it.
package io.fabric.sdk.android.services.d;

import android.content.SharedPreferences;

public interface c_2 {

    SharedPreferences a();

    SharedPreferences.Editor b();

    void a(SharedPreferences.Editor editor);
}
