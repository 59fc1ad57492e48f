/*
 * Callback fired once by a network poll when connectivity is found.
 */
package com.zentetec.util;

public abstract interface NetworkListener
{
  public abstract void onNetworkAvailable();
}
