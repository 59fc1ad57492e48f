/*
 * Runnable that posts a SmaatoMessageRunnable with the same two adapters and message to the config
 * handler. With no handler, nothing is posted and no result is reported.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;

final class SmaatoHandlerRunnable implements Runnable {
  
  private SXmXaXaXtXoAdapter listenerAdapter;
  private SXmXaXaXtXoAdapter adapter;
  private String message;

  public SmaatoHandlerRunnable(SXmXaXaXtXoAdapter adapter, SXmXaXaXtXoAdapter listenerAdapter, String message) {
    this.adapter=adapter;
    this.listenerAdapter=listenerAdapter;
    this.message=message;
  }

  @Override
  public void run() {
    Handler handler = adapter.configInterface.getHandler();
    if (handler != null)
    {
      handler.post(new SmaatoMessageRunnable(adapter, listenerAdapter,message));
    }
  }

}
