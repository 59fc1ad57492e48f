/*
 * Downloads an image over HTTP on its own thread and saves it to the device gallery. run issues a
 * GET, decodes a 200 response body into a bitmap, inserts it through MediaStore using the
 * controller's context, then broadcasts a media-scan request for the returned URI. Any exception
 * is logged, and the HTTP client's connection manager is shut down in every case.
 */
package com.zentetec.mriad.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zentetec.util.L;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class PictureSaveThread extends Thread {

  private MoneyUtilityController controller;
  private String url;


  PictureSaveThread(MoneyUtilityController controller, String url) {
    this.controller = controller;
    this.url = url;
  }


  public final void run() {

    HttpClient client = new DefaultHttpClient();
    try {
      HttpGet get = new HttpGet(url);
      // Asks the server to close the connection after this single request, since the client is
      // discarded afterwards.
      get.addHeader("Connection", "close");

      HttpResponse resp = client.execute(get);

      InputStream pictureStream = null;

      // Any status other than 200 leaves the stream null, so nothing is decoded or saved and no
      // error is logged.
      if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        pictureStream = resp.getEntity().getContent();
      }

      Bitmap bitmap = null;

      if (pictureStream != null) {

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds off, the whole image is decoded at full size in 32-bit ARGB; the
        // stream is closed only after a decode without exception.
        bitmap = BitmapFactory.decodeStream(pictureStream, null, opts);
        pictureStream.close();

        int width = opts.outWidth;
        int height = opts.outHeight;
        String storedTo = null;

        String time = System.currentTimeMillis() + "";
        // The current time in milliseconds gives each call a distinct title of the form
        // picture-<millis>.jpg, passed to insertImage with an empty description.
        String filename = "picture-" + time + ".jpg";
        // 保存到
        storedTo = MediaStore.Images.Media.insertImage(controller.context.getContentResolver(), bitmap, filename, "");

        if (storedTo == null) {
          L.e("AdsMOGO SDK", "MOGORM storePicture filePath is null");
        } else {

          // 更新图片到系统
          Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          Uri contentUri = Uri.parse(storedTo);
          mediaScanIntent.setData(contentUri);
          controller.context.sendBroadcast(mediaScanIntent);
        }
      }

    } catch (Exception e) {
      String message = "Exception addPicture event: " + e.getMessage();
      L.e("AdsMOGO SDK", "MOGORM storePicture err:" + message);
    } finally {
      client.getConnectionManager().shutdown();
    }
  }
}
