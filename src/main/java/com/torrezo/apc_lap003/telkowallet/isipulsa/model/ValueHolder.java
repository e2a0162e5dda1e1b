/*
 * Wrapper for one string that is set in the constructor and has no setter, so it never changes
 * after construction.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

public class ValueHolder {
    String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
