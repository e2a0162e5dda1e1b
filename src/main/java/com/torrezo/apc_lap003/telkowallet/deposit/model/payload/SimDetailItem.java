package com.torrezo.apc_lap003.telkowallet.deposit.model.payload;

import com.torrezo.apc_lap003.telkowallet.deposit.model.items.SimItem;

/**
 * The same SIM balance row as SimItem, under the name the SIM 2 screens use.
 */
public class SimDetailItem extends SimItem {
}
