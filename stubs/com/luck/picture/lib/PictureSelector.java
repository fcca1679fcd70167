// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelector. The library's own gallery screens are replaced by the system
// picker (ACTION_GET_CONTENT): openGallery(kind) gives a PictureSelectionModel whose forResult(code)
// starts it for the caller's onActivityResult (read with obtainMultipleResult), or whose
// forResult(listener) delivers the picked media to the listener. Each picked item is copied to a file
// in the cache dir so that realPath / androidQToPath can be read like a file. Previews open the system
// viewer (ACTION_VIEW).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;
    private final Fragment mFragment;

    /** The selection that the last started picker adds to, and its limit. */
    static List<LocalMedia> sPreselected = new ArrayList<>();
    static int sMaxSelectNum = Integer.MAX_VALUE;
    static Context sAppContext;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        Context context = activity != null ? activity : fragment.requireContext();
        sAppContext = context.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    Activity getActivity() {
        return mActivity != null ? mActivity : mFragment.requireActivity();
    }

    Fragment getFragment() {
        return mFragment;
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, PictureMimeType.ofImage()).theme(themeStyleId);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    void view(String path, String type) {
        if (TextUtils.isEmpty(path)) return;
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(intent);
    }

    /** The whole selection after a picker started with forResult(code) returned: the preselected media plus the picked ones. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Rebuilt from the last picker's static state and the returned uris, where the library
        // reads the list from the intent's extras; a null intent gives the preselected media here,
        // not an empty list.
        List<LocalMedia> result = new ArrayList<>(sPreselected);
        if (data == null || sAppContext == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= sMaxSelectNum) break;
            LocalMedia media = toMedia(sAppContext, uri);
            if (media != null) result.add(media);
        }
        return result;
    }

    private static LocalMedia toMedia(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        String mime = resolver.getType(uri);
        media.setMimeType(mime != null ? mime : "image/jpeg");
        media.setChooseModel(PictureMimeType.getMimeType(media.getMimeType()));
        String name = null;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int s = c.getColumnIndex(OpenableColumns.SIZE);
                if (n >= 0) name = c.getString(n);
                if (s >= 0) media.setSize(c.getLong(s));
            }
        } catch (RuntimeException ignored) {
            // no metadata
        }
        File dir = PictureFileUtils.cacheDir(context);
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + (name != null ? name.replace('/', '_') : uri.getLastPathSegment()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            return null;
        }
        media.setId(copy.lastModified());
        media.setRealPath(copy.getAbsolutePath());
        media.setAndroidQToPath(copy.getAbsolutePath());
        if (media.getSize() == 0) media.setSize(copy.length());
        // Only images get width and height, and duration stays 0, whereas the library's gallery
        // reads these from the media store.
        if (media.getChooseModel() == PictureConfig.TYPE_IMAGE) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy.getAbsolutePath(), o);
            media.setWidth(o.outWidth);
            media.setHeight(o.outHeight);
        }
        return media;
    }
}
