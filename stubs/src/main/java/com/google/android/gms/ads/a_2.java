package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' listener under its obfuscated name: the same callbacks
 * as AdListener.
 */
public abstract class a_2 extends AdListener {
}
