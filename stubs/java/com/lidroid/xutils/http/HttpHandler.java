// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): runs one request over HttpURLConnection
// on a background executor and posts the callbacks to the main thread; cancel() stops it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class HttpHandler<T> {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xUtils-http");
            t.setDaemon(true);
            return t;
        }
    });
    private static final long LOADING_RATE = 1000;

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private Future<?> future;
    private long lastLoadingTime;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, int timeout,
                       String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.timeout = timeout;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    /**
     * After cancel() this stub drops every callback of the request, including ones already queued
     * on the main thread, whereas xUtils calls the callback's onCancelled when a request is
     * cancelled.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    @SuppressWarnings("unchecked")
    private void execute() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            File file = target == null ? null : new File(target);
            long resumeFrom = 0;
            if (file != null && autoResume && file.isFile() && file.length() > 0) {
                resumeFrom = file.length();
                conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            if (method == HttpRequest.HttpMethod.POST) {
                // Body parameters travel only in a request that has a body, as in xUtils.
                byte[] body = params == null ? new byte[0] : params.getBody();
                if (params != null) {
                    conn.setRequestProperty("Content-Type", params.getContentType());
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body);
                } finally {
                    os.close();
                }
                // Upload progress is reported only once here, after the whole body has been
                // written, whereas xUtils reports it while a multipart body is being sent.
                if (body.length > 0) {
                    loading(body.length, body.length, true, true);
                }
            }
            int status = conn.getResponseCode();
            if (status == 416 && resumeFrom > 0) {
                throw new HttpException("maybe the file has downloaded completely");
            }
            if (status >= 300) {
                throw new HttpException(status + " " + conn.getResponseMessage());
            }
            long length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            Object result;
            try {
                if (file == null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(in, out, length, 0);
                    result = new String(out.toByteArray(), "UTF-8");
                } else {
                    boolean append = resumeFrom > 0 && status == HttpURLConnection.HTTP_PARTIAL;
                    long start = append ? resumeFrom : 0;
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        copy(in, out, length < 0 ? -1 : length + start, start);
                    } finally {
                        out.close();
                    }
                    result = autoRename ? rename(file, conn.getHeaderField("Content-Disposition")) : file;
                }
            } finally {
                in.close();
            }
            final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        } catch (final HttpException e) {
            failure(e);
        } catch (Exception e) {
            // Any failure is reported after a single attempt, whereas xUtils by default retries
            // some failed requests before it calls onFailure.
            failure(new HttpException(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void copy(InputStream in, OutputStream out, long total, long current) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            if (cancelled) {
                throw new IOException("cancelled");
            }
            out.write(buf, 0, n);
            current += n;
            loading(total, current, false, false);
        }
        loading(total, current, false, true);
    }

    // Renames a downloaded file to the file name the server gives in Content-Disposition, as xUtils does.
    private File rename(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        int i = disposition.toLowerCase().indexOf("filename=");
        if (i < 0) {
            return file;
        }
        String name = disposition.substring(i + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.trim().replace("\"", "");
        name = new File(name).getName();
        if (name.length() == 0) {
            return file;
        }
        File newFile = new File(file.getAbsoluteFile().getParentFile(), name);
        while (newFile.exists()) {
            newFile = new File(file.getAbsoluteFile().getParentFile(), System.currentTimeMillis() + name);
        }
        return file.renameTo(newFile) ? newFile : file;
    }

    private void loading(final long total, final long current, final boolean isUploading, boolean force) {
        long now = System.nanoTime() / 1000000;
        if (!force && now - lastLoadingTime < LOADING_RATE) {
            return;
        }
        lastLoadingTime = now;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        });
    }

    private void failure(final HttpException e) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
