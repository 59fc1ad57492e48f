/*
 * Runnable that loads the message through loadAdHtml on its second constructor argument, which
 * SmaatoHandlerRunnable fills with listenerAdapter.
 */
package com.zentetec.adp.adapters;

final class SmaatoMessageRunnable implements Runnable {
  
  private String message;
  private SXmXaXaXtXoAdapter adapter;

  public SmaatoMessageRunnable(SXmXaXaXtXoAdapter listenerAdapter, SXmXaXaXtXoAdapter adapter, String message) {
    this.adapter=adapter;
    this.message=message;
  }

  @Override
  public void run() {
    adapter.loadAdHtml(message);
  }

}
