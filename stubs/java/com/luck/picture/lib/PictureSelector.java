// Stand-in for PictureSelector 2.x's PictureSelector (com.luck.picture.lib): openGallery hands the
// choice to the system picker (see PictureSelectionModel.forResult); obtainMultipleResult turns the
// picker's answer into LocalMedia with real file paths (content is copied into the cache dir);
// the external previews open the file in the system viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The last request sent to the picker, read back when its result arrives. */
    static PictureSelectionModel sLastRequest;
    static Context sAppContext;

    private final Activity mActivity;
    private final Fragment mFragment;
    private int mThemeStyle;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The theme of the library's own preview screen; the system viewer used here has its own. */
    public PictureSelector themeStyle(int themeStyleId) {
        mThemeStyle = themeStyleId;
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Only the item at position opens, in the system viewer, whereas the library opens its own
        // swipeable preview of the whole list starting at that item.
        if (position >= 0 && position < medias.size()) {
            view(medias.get(position).getPath(), "image/*");
        }
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    Activity getActivity() {
        return mActivity;
    }

    Fragment getFragment() {
        return mFragment;
    }

    private void view(String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no viewer for this kind of file on the device
        }
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = sLastRequest;
        List<LocalMedia> result = new ArrayList<>();
        if (request != null && request.selectionMedia != null) {
            result.addAll(request.selectionMedia);
        }
        // With no data the earlier selectionMedia items are still returned, whereas the library
        // gives an empty list for a null Intent.
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = request != null && request.maxSelectNum > 0 ? request.maxSelectNum : Integer.MAX_VALUE;
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            LocalMedia media = toLocalMedia(uris.get(i), i, request);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri, int index, PictureSelectionModel request) {
        String scheme = uri.getScheme();
        String path = null;
        String mime = null;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme) && sAppContext != null) {
            ContentResolver resolver = sAppContext.getContentResolver();
            mime = resolver.getType(uri);
            path = copyToCache(resolver, uri, index, mime);
        }
        if (path == null) {
            return null;
        }
        if (mime == null) {
            mime = mimeOf(path, request);
        }
        LocalMedia media = new LocalMedia(path, mime);
        // No compression happens in this stub: compressPath is set to the original file, whereas
        // the library writes a compressed copy and points compressPath at that copy.
        if (request != null && request.compress && PictureMimeType.isPictureType(mime) == PictureMimeType.TYPE_IMAGE) {
            media.setCompressPath(path);
            media.setCompressed(true);
        }
        return media;
    }

    private static String copyToCache(ContentResolver resolver, Uri uri, int index, String mime) {
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0).replace('/', '_');
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = "picture";
        }
        if (name.lastIndexOf('.') < 0 && mime != null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (ext == null) {
                ext = mime.substring(mime.indexOf('/') + 1);
            }
            name = name + "." + ext;
        }
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name);
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    private static String mimeOf(String path, PictureSelectionModel request) {
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return request != null && request.mimeType == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
    }
}
