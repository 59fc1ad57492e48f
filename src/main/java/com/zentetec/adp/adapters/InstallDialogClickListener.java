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
    MoneyUtilTool.startDownloadService(this.adapter.adData.promptInstall, this.adapter.adData.link, this.adapter.adData.appName, this.adapter.context, this.adapter.adData.cpapkg, this.adapter.adData.cpaiurl, this.adapter.adData.cparurl, this.adapter.adData.cpadurl, this.list);

    this.adapter.sendClickCount();
    PublicCustomAdapter.access$3300(this.adapter, this.adapter.getRation().type);
    this.adapter.dismissAd();
  }
}
