/*
 * Dialog button handler that only cancels the dialog it belongs to; the adapter passed to the
 * constructor is not kept.
 */
package com.zentetec.adp.adapters;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
  CancelDialogClickListener(PublicCustomAdapter paramPublicCustomAdapter)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
