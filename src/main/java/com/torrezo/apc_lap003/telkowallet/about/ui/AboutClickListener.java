/*
 * Click handler that AboutFragment attaches to its coming-soon text; it keeps a reference to the
 * fragment that created it.
 */
package com.torrezo.apc_lap003.telkowallet.about.ui;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    AboutClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
