/*
 * Decides whether the server's version string is newer than the installed versionName and, on
 * request, downloads the APK into a cache directory and opens the package installer. The
 * constructor fixes the installed version and the save path, and checkUpdate compares the two
 * versions. showDownloadDialog starts DownAsyncTask, whose background loop writes the file and
 * publishes percentages that onProgressUpdate forwards to the listener and a notification.
 * onPostExecute then either launches installation or reports failure, while cancelUpdate sets a
 * flag the loop reads after each chunk. Set the listener before starting the download so that
 * progress and failures reach it.
 */
package com.easemob.chatuidemo.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.bean.VersionInfo;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads an app update, reports progress through {@link UpdateListener#onProgress(int)}
 * and a notification, and starts the installation when the download is complete.
 */
public class UpdateManager {

    /**
     * Notify ID
     */
    private static final int NOTIFICAITON_ID = 74714;
    private static final String TAG = UpdateManager.class.getName();
    /**
     * Used in milliseconds for both the connect and the read timeout, so a server that sends no
     * data for 30 seconds fails the download.
     */
    private static final int CONNECTION_TIMEOUT = 30000;
    /**
     * Installed version name
     */
    private String mVersionCode = "";

    /**
     * Saved apk file name
     */
    private static final String APK_NAME = "update.apk";

    private String mSavePath;
    private String mSaveFileName;
    /**
     * Whether to cancel the update
     */
    private boolean mInterceptFlag = false;

    private Context mContext;

    /**
     * Current download progress in percent
     */
    private int mCurrProgress;

    /**
     * Notification manager
     */
    private NotificationManager mNotificationManager;

    private NotificationCompat.Builder mNotificationBuilder;

    private VersionInfo mVersion;

    public UpdateManager(Context context, VersionInfo info) {
        this.mContext = context;
        this.mVersion = info;
        try {
            mVersionCode = context.getPackageManager().getPackageInfo(
                    this.mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // Uses the app's external cache when external storage is mounted, otherwise the internal
        // cache, so mSaveFileName becomes that directory followed by update.apk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mSavePath = context.getExternalCacheDir().getAbsolutePath() + File.separator;
        } else {
            mSavePath = context.getCacheDir().getAbsolutePath() + File.separator;
        }
        mSaveFileName = mSavePath + APK_NAME;
    }

    /**
     * Returns true only when the server version is strictly newer; otherwise it returns false and,
     * with hasToast set, shows an up-to-date toast. A null VersionInfo calls onFail(null) and
     * returns false. A part that is not an integer makes parseInt throw NumberFormatException to
     * the caller.
     */
    public boolean checkUpdate(boolean hasToast) {
        if(mVersion==null){
            if(checkVisonlistener!=null){
                checkVisonlistener.onFail(null);
            }
            return false;
        }
        String versionCode = mVersion.getAppVersion();
        String myVersionName = mVersionCode;
        LogUtils.i("versionCode="+versionCode+" myVersionName="+myVersionName);
        // compares part by part as numbers: 1.10 is newer than 1.9
        String[] server = versionCode.split("\\."), mine = myVersionName.split("\\.");
        int diff = 0;
        // Missing trailing parts count as 0, and the loop stops at the first difference: for
        // server 1.10 against installed 1.9 the steps give 1-1=0 and then 10-9=1, so true; for 2.0
        // against 2 both steps give 0, so false.
        for (int i = 0; diff == 0 && i < Math.max(server.length, mine.length); i++) {
            diff = Integer.parseInt(i < server.length ? server[i] : "0") - Integer.parseInt(i < mine.length ? mine[i] : "0");
        }
        if (diff <= 0) {
            if (hasToast) {
                ToastTool.showSingleToast(mContext, "亲,已经是最新版本!");
            }
            return false;
        }
        return true;
    }

    private class DbConfig {

        private static final String DB_NAME = "version_config";
        private static final String IGNORE_VERSION_CODE = "ignore_version_code";

        private Context context;

        public DbConfig(Context context) {
            this.context = context;
        }

        public int getVersionIgnoreCode() {
            return getPreferences().getInt(IGNORE_VERSION_CODE, 0);
        }

        public void setVersionIgnoreCode(float ignoreVersionCode) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putFloat(IGNORE_VERSION_CODE, ignoreVersionCode);
            editor.commit();
        }

        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        }

    }

    /**
     * Starts downloading the apk
     */
    public void showDownloadDialog() {
       // Runs the task with an empty parameter array, which doInBackground never reads.
       new DownAsyncTask().execute();
    }

    /**
     * cancellation update
     */
    public void cancelUpdate() {
        mInterceptFlag = true;
    }

    /**
     * Lazily obtains the notification manager
     */
    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Appends mCurrProgress and a percent sign to the R.string.updated text; callers set
     * mCurrProgress first, so the text matches the value being shown.
     */
    private String buildProgressText(int progress) {
        StringBuilder sb = new StringBuilder();
        sb.append(mContext.getResources().getString(R.string.updated));
        sb.append(mCurrProgress).append("%");
        return sb.toString();
    }

    /**
     * download
     */
    private class DownAsyncTask extends AsyncTaskEx<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Streams the response into mSaveFileName in 1 KB chunks. It returns true only when end of
         * stream is reached before cancellation, and any caught exception leaves the result false.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            int count = 0;
            boolean isFinished = false;
            InputStream is = null;
            try {
                URL url = new URL( mVersion.getAppDownloadUrl());
                LogUtils.i("mVersion="+mVersion.toString()+"appDownloadUrl="+mVersion.getAppDownloadUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                Integer length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(mSavePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                File apkFile = new File(mSaveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int len = 0;
                byte[] buffer = new byte[1024];
                do {
                    len = is.read(buffer);
                    count += len;

                    // At end of stream it publishes 100 so that onProgressUpdate switches to the
                    // install notification, then leaves the loop without writing.
                    if (len == -1) {
                        publishProgress(100);
                        isFinished = true;
                        break;
                    } else {
                        // Gives the share of Content-Length read so far, computed as a float and
                        // then truncated: 512000 of 2048000 bytes gives 25.
                        Integer currProgress = (int) (((float) count / length) * 100);
                        publishProgress(currProgress);
                    }
                    // Write out the file
                    fos.write(buffer, 0, len);

                    //The user can cancel the download
                } while (!mInterceptFlag);
                fos.close();
            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } catch (Exception e) {

            } finally {
                if (is != null) try {
                    is.close();
                } catch (IOException ex) {
                }
            }
            return isFinished;
        }

        /**
         * Forwards each new percentage to the listener and to the notification, and clears
         * Constant.isDownLoading once 100 arrives.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Drops values equal to the last one, because the loop publishes after every chunk and
            // most chunks leave the percentage unchanged.
            if (mCurrProgress == values[0]) {
                return;
            }
            mCurrProgress = values[0];

            String ticker = buildProgressText(mCurrProgress);

            if (checkVisonlistener != null) {
                checkVisonlistener.onProgress(mCurrProgress);
            }

            if (mNotificationBuilder == null) {
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                mNotificationBuilder = new NotificationCompat.Builder(mContext).setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.logo)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentTitle(mContext.getString(top.zibin.luban.R.string.app_name))
                        .setContentText(ticker);
            } else {
                mNotificationBuilder.setContentText(ticker);
            }
            // Below 100 the same ID is reposted with new text; at 100 that notification is
            // cancelled and replaced under the same ID by one whose tap fires the install intent.
            if (mCurrProgress != 100) {
                getNotificationManager().notify(NOTIFICAITON_ID, mNotificationBuilder.build());
            } else {
                getNotificationManager().cancel(NOTIFICAITON_ID);
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, getInstallIntent(), PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder installBuilder = new NotificationCompat.Builder(mContext).setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.logo)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentTitle(mContext.getString(top.zibin.luban.R.string.app_name))
                        .setContentText(mContext.getString(R.string.click_install));
                getNotificationManager().notify(NOTIFICAITON_ID, installBuilder.build());

                Constant.isDownLoading=false;
            }

        }

        /**
         * On success it starts installation at once. On failure it removes the notification and
         * reports update_fail through the listener, or through a toast when no listener is set.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                installApk();
            } else {
                getNotificationManager().cancel(NOTIFICAITON_ID);
                if (checkVisonlistener != null) {
                    checkVisonlistener.onFail(mContext.getString(R.string.update_fail));
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                }
            }
            Constant.isDownLoading=false;

        }
    }

    /**
     * Installs the downloaded APK
     */
    private void installApk() {
        // Returns without action when the APK is missing, so startActivity only ever receives a
        // non-null intent.
        File apkfile = new File(mSaveFileName);
        if (!apkfile.exists()) {
            return;
        }
        mContext.startActivity(getInstallIntent());
    }


    /**
     * Returns null when the APK is absent; otherwise it returns a VIEW intent typed as an Android
     * package archive.
     */
    private Intent getInstallIntent(){
        File apkfile = new File(mSaveFileName);
        if (!apkfile.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.lorvero.live.fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * onProgress receives each distinct percentage. onFail receives null when there is no version
     * data and the update_fail text when the download fails.
     */
    public static interface UpdateListener {

        /**
         * Download progress
         *
         * @param progress 0 - 100
         */
        void onProgress(int progress);

        /**
         * @param tip failure message, may be null
         */
        void onFail(String tip);
    }

    private UpdateListener checkVisonlistener;


    /**
     * Set the update listener
     */
    public void setAppUpdatelistener(UpdateListener checkVisonlistener) {
        this.checkVisonlistener = checkVisonlistener;
    }

}
