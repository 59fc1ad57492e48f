/*
 * Adapts an ActionListener to ActionCallback: each perform() call forwards straight to the
 * listener's onAction().
 */
package com.zentetec.util;

final class DelegatingCallback
  implements ActionCallback
{
  private ActionListener callback;

  DelegatingCallback(MoneyJavascriptInterface paramMoneyJavascriptInterface, ActionListener paramActionListener)
  {
    this.callback = paramActionListener;
  }

  @Override
  public final void perform()
  {
    this.callback.onAction();
  }
}
