/*
 * Handles the confirming button of a download prompt. It creates a new progress dialog on the
 * InitialAct reached through the holder and titles it with the version name from versionInfo. It
 * then starts the download of versionInfo's file URL, passing the string given at construction as
 * the second argument.
 */
package cn.alrovan.pppayment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
   private final String downloadUrl;
   final InitialHolder holder;

   DownloadConfirmListener(InitialHolder initialAct, String url) {
      this.holder = initialAct;
      this.downloadUrl = url;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // A fresh ProgressDialog replaces whatever the activity held before, on every click.
      this.holder.activity.progressDialog = new ProgressDialog(this.holder.activity);
      this.holder.activity.progressDialog.setTitle("正在下载");
      this.holder.activity.progressDialog.setMessage("正在下载" + this.holder.activity.versionInfo.getVersionName() + "版本，请稍候...");
      this.holder.activity.progressDialog.setProgressStyle(0);
      this.holder.activity.startDownload(this.holder.activity.versionInfo.getFileUrl(), this.downloadUrl);
   }
}
