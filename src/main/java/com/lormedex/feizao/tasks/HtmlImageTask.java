package com.lormedex.feizao.tasks;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.lormedex.feizao.library.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlImageTask extends AsyncTask<String, Void, Void> {

    private TextView textView;

    private String html;

    private Html.ImageGetter imageGetter;

    /**
     * The html is rendered later with imageGetter; the downloaded image is not passed to either.
     */
    public HtmlImageTask(TextView textView, String html, Html.ImageGetter imageGetter) {
        this.textView = textView;
        this.html = html;
        this.imageGetter = imageGetter;
    }

    // The system calls this to perform work in a worker thread and delivers
    // it the parameters given to AsyncTask.execute()
    @Override
    protected Void doInBackground(String... params) {
        saveImageFromUrl(params);
        return null;
    }

    // The system calls this to perform work in the UI thread and delivers
    // the result from doInBackground()
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs even when the download failed, because saveImageFromUrl swallows every exception.
        textView.setText(Html.fromHtml(html, imageGetter, null));
        // At last load html content, and display
    }

    private void saveImageFromUrl(String... params) {
        // Only the first argument is used; execute() with no arguments throws here.
        String url = params[0];
        // Always the same file, so each run overwrites the previous image.
        File pic = new File(Environment.getExternalStorageDirectory(), "111.png");
        InputStream inStream = null;
        FileOutputStream outStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // Make request to the specified url
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // This limits only connecting; reading the body has no timeout set here.
            urlConnection.setConnectTimeout(5000);//Set request timeout
            urlConnection.setRequestMethod("GET");
            int code = urlConnection.getResponseCode();
            // Only a 200 response writes the file; other codes are logged and leave any existing
            // file as it is.
            if (code == HttpURLConnection.HTTP_OK) {
                inStream = urlConnection.getInputStream();
                outStream = new FileOutputStream(pic);
                // Default buffer 1024 bytes
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } else {
                Logger.warn("AsyncLoadNetworkPic", code + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each stream is closed in its own try, so a failure closing one still closes the
            // other.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // releases the connection whatever the reply's code
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

}
