/*
 * Checked exception whose message names the telephony method that DeviceInfo could not call
 * reflectively.
 */
package com.torrezo.apc_lap003.telkowallet.device.info;

class ReflectiveCallException extends Exception {
    private static final long serialVersionUID = -996812356902545308L;

    public ReflectiveCallException(String detailMessage) {
        super(detailMessage);
    }
}
