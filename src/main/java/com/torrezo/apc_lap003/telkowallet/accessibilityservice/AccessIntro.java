/*
 * Shows the accessibility description above one button, in a vertical layout built in code with no
 * XML; the button opens the system accessibility settings and closes this screen.
 */
package com.torrezo.apc_lap003.telkowallet.accessibilityservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Tells the user to turn on the app's accessibility service, which reads the USSD replies, and opens the
 * accessibility settings.
 */
public class AccessIntro extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.accessibility_service_description);
        Button open = new Button(this);
        open.setText(R.string.aktifkan_aksesibilitas);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names a system action rather than a class, so it resolves to the
                // device's own settings screen.
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                // Finishing here means pressing back from the settings screen does not return to
                // this one.
                finish();
            }
        });
        layout.addView(text);
        layout.addView(open);
        setContentView(layout);
    }
}
