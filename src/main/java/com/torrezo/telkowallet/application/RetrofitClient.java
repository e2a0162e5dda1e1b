/*
 * Adds no members, so all behavior comes from the inherited RetrofitProvider.
 */
package com.torrezo.telkowallet.application;

public class RetrofitClient extends RetrofitProvider {
}
