/*
 * Dialog button handler that starts a download of the adapter's advertised app, then counts the
 * click and clears the adapter.
 */
package com.zentetec.adp.adapters;

import android.content.DialogInterface;

import com.zentetec.util.MoneyUtilTool;

import java.util.List;

final class InstallDialogClickListener implements DialogInterface.OnClickListener {
  private PublicCustomAdapter adapter;
  private List list;

  InstallDialogClickListener(PublicCustomAdapter paramPublicCustomAdapter, List paramList)
  {
    adapter = paramPublicCustomAdapter;
    list = paramList;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Passes the adapter's ad info fields and the list given at construction straight to the
    // download service, so the adapter's adInfo must be set before the button is clicked.
    MoneyUtilTool.startDownloadService(this.adapter.adInfo.promptInstall, this.adapter.adInfo.link, this.adapter.adInfo.appName, this.adapter.activity, this.adapter.adInfo.cpapkg, this.adapter.adInfo.cpaiurl, this.adapter.adInfo.cparurl, this.adapter.adInfo.cpadurl, this.list);

    this.adapter.sendCountClick();
    PublicCustomAdapter.launchCountService(this.adapter, this.adapter.getRation().type);
    // Cleanup runs last, after both click counts have read the adapter's ration.
    this.adapter.cleanup();
  }
}
