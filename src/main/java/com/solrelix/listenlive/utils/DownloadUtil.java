/*
 * A lazily created singleton runs each download as a task on a shared cached thread pool. Each
 * task opens an HTTP connection and streams the body to the file in 4 KB chunks. Progress, success
 * or failure is posted to the main thread through mainHandler, so listener methods may touch
 * views. On a failure the target file is deleted, and the finally block closes the streams and the
 * connection.
 */
package com.solrelix.listenlive.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载: 在后台线程把 url 下载到指定文件, 进度和结果在主线程回调
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    /**
     * With a cached pool, concurrent downloads each get their own thread, and idle threads are
     * reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized, so two threads calling get at the same time cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * @param url      下载地址
     * @param file     保存到的文件(所在目录不存在时创建)
     * @param listener 下载监听
     */
    public void download(final String url, final File file, final OnDownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                OutputStream os = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Allows 15 s to connect and 30 s of silence between reads; past either, an
                    // exception ends the download as a failure.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200 is thrown and reported as a failure. That includes
                    // redirects HttpURLConnection does not follow, such as http to https.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    // -1 when the server sends no length, which turns off the progress reports
                    // below.
                    long total = conn.getContentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        // The result is ignored; if the directory cannot be made, opening the file
                        // throws and the download fails.
                        dir.mkdirs();
                    }
                    is = conn.getInputStream();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[4096];
                    long sum = 0;
                    int len;
                    // Starts at -1 so the first percent, even 0, is posted. After that a percent
                    // is posted only when it changes, so at most 101 posts when the body matches
                    // the stated length.
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long, so large files don't overflow, e.g. 2048 of 8192
                            // bytes gives 25.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // progress is a new final value on each pass, so each posted
                                // runnable reports its own percent.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    os.flush();
                    // Closed before success is posted, so the file is fully written first. Setting
                    // os to null keeps the finally block from closing it twice.
                    os.close();
                    os = null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception ignored) {
                        }
                        os = null;
                    }
                    // Runs for every failure, even one before any byte was written, so whatever
                    // file was at that path is removed.
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    try {
                        if (is != null) is.close();
                        if (os != null) os.close();
                    } catch (Exception ignored) {
                    }
                    // Releases the connection after the streams are closed.
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /**
     * Every callback runs on the main thread, and the listener must be non-null since each outcome
     * calls it. onDownloading gets 0 to 100, and only when the length is known.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度(百分比)
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
