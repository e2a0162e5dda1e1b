/*
 * Runnable that sets homePage.exitConfirmed back to false when it runs, on whatever thread
 * executes it.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

class ResetBalanceFlagTask implements Runnable {
    final HomePage homePage;

    ResetBalanceFlagTask(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void run() {
        homePage.exitConfirmed = false;
    }
}
