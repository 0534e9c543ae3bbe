/*
 * Downloads one URL to a local file on a background thread using the shared
 * HttpManager.httpClient, then reports to InitialAct.onDownloadFinished with the save path and
 * whether the body was fully copied. The response body is streamed in 1 KB chunks. Each of the
 * caught network and I/O exceptions is printed and turns into a false result instead of
 * propagating.
 */
package cn.alrovan.pppayment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

import cn.alrovan.pppayment.global.HttpManager;

class DownloadThread extends Thread {
   private final String url;
   private final String savePath;
   final InitialAct activity;

   DownloadThread(InitialAct initialAct, String url, String saveUri) {
      this.url = url;
      this.savePath = saveUri;
      this.activity = initialAct;
   }

   @Override
   public void run() {
      // This becomes true only after the copy loop ends without an exception; a response without
      // an entity also leaves it false.
      boolean downloaded = false;

      try {
         HttpGet get = new HttpGet(this.url);
         HttpResponse response = HttpManager.httpClient.execute(get);
         HttpEntity entity = response.getEntity();
         if(entity != null) {
            // Try-with-resources closes both streams even when a read or a write throws, and
            // downloaded then stays false.
            try(InputStream is = entity.getContent(); FileOutputStream fos = new FileOutputStream(this.savePath)) {
               byte[] buf = new byte[1024];
               // read returns how many bytes landed in buf (up to 1024), or -1 at the end of the
               // stream; writing only ch bytes keeps a short last chunk, say 300 bytes, from
               // adding 724 stale bytes to the file.
               int ch = is.read(buf);

               while(ch != -1) {
                  fos.write(buf, 0, ch);
                  ch = is.read(buf);
               }
            }
            downloaded = true;
         }
      } catch (ConnectException e) {
         e.printStackTrace();
      } catch (ConnectTimeoutException e) {
         e.printStackTrace();
      } catch (SocketTimeoutException e) {
         e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      } catch (ClientProtocolException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // The callback is invoked on this worker thread, not on the UI thread.
      this.activity.onDownloadFinished(this.savePath, downloaded);
   }
}
