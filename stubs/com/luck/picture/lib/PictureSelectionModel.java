// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectionModel, the picker's settings. Kind, selection mode, limits and the
// preselected media shape the system picker request and its result; the look settings of the
// library's own screens are accepted and kept.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private List<LocalMedia> selectionData = new ArrayList<>();
    /** Settings of the library's own screens, kept by name. */
    private final Map<String, Object> look = new HashMap<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    private PictureSelectionModel keep(String name, Object value) {
        look.put(name, value);
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    /**
     * Kept but never checked here, whereas the library's gallery won't confirm fewer items than
     * this.
     */
    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }
    public PictureSelectionModel selectionData(List<LocalMedia> data) { selectionData = data == null ? new ArrayList<>() : new ArrayList<>(data); return this; }

    public PictureSelectionModel imageEngine(ImageEngine engine) { return keep("imageEngine", engine); }
    public PictureSelectionModel theme(int themeStyleId) { return keep("theme", themeStyleId); }
    public PictureSelectionModel themeStyle(int themeStyleId) { return keep("theme", themeStyleId); }
    public PictureSelectionModel isWeChatStyle(boolean v) { return keep("isWeChatStyle", v); }
    public PictureSelectionModel isUseCustomCamera(boolean v) { return keep("isUseCustomCamera", v); }
    public PictureSelectionModel setLanguage(int v) { return keep("language", v); }
    public PictureSelectionModel setPictureStyle(PictureParameterStyle v) { return keep("pictureStyle", v); }
    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle v) { return keep("cropStyle", v); }
    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle v) { return keep("windowAnimation", v); }
    public PictureSelectionModel isWithVideoImage(boolean v) { return keep("isWithVideoImage", v); }
    public PictureSelectionModel isMaxSelectEnabledMask(boolean v) { return keep("isMaxSelectEnabledMask", v); }
    public PictureSelectionModel maxVideoSelectNum(int v) { return keep("maxVideoSelectNum", v); }
    public PictureSelectionModel imageSpanCount(int v) { return keep("imageSpanCount", v); }
    public PictureSelectionModel isReturnEmpty(boolean v) { return keep("isReturnEmpty", v); }
    public PictureSelectionModel closeAndroidQChangeWH(boolean v) { return keep("closeAndroidQChangeWH", v); }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean v) { return keep("closeAndroidQChangeVideoWH", v); }
    public PictureSelectionModel setRequestedOrientation(int v) { return keep("requestedOrientation", v); }
    public PictureSelectionModel isOriginalImageControl(boolean v) { return keep("isOriginalImageControl", v); }
    public PictureSelectionModel isSingleDirectReturn(boolean v) { return keep("isSingleDirectReturn", v); }
    public PictureSelectionModel isPreviewImage(boolean v) { return keep("isPreviewImage", v); }
    public PictureSelectionModel isPreviewVideo(boolean v) { return keep("isPreviewVideo", v); }
    public PictureSelectionModel isEnablePreviewAudio(boolean v) { return keep("isEnablePreviewAudio", v); }
    public PictureSelectionModel isCamera(boolean v) { return keep("isCamera", v); }
    public PictureSelectionModel isZoomAnim(boolean v) { return keep("isZoomAnim", v); }
    /**
     * This and the compress settings below are only kept here, so picked images come back
     * uncropped and uncompressed with cutPath and compressPath unset, whereas the library crops
     * and compresses them itself.
     */
    public PictureSelectionModel isEnableCrop(boolean v) { return keep("isEnableCrop", v); }
    public PictureSelectionModel isCompress(boolean v) { return keep("isCompress", v); }
    public PictureSelectionModel compressQuality(int v) { return keep("compressQuality", v); }
    public PictureSelectionModel synOrAsy(boolean v) { return keep("synOrAsy", v); }
    public PictureSelectionModel isGif(boolean v) { return keep("isGif", v); }
    public PictureSelectionModel freeStyleCropEnabled(boolean v) { return keep("freeStyleCropEnabled", v); }
    public PictureSelectionModel circleDimmedLayer(boolean v) { return keep("circleDimmedLayer", v); }
    public PictureSelectionModel showCropFrame(boolean v) { return keep("showCropFrame", v); }
    public PictureSelectionModel showCropGrid(boolean v) { return keep("showCropGrid", v); }
    public PictureSelectionModel hideBottomControls(boolean v) { return keep("hideBottomControls", v); }
    public PictureSelectionModel isOpenClickSound(boolean v) { return keep("isOpenClickSound", v); }
    public PictureSelectionModel cutOutQuality(int v) { return keep("cutOutQuality", v); }
    public PictureSelectionModel minimumCompressSize(int v) { return keep("minimumCompressSize", v); }
    public PictureSelectionModel isPageStrategy(boolean v) { return keep("isPageStrategy", v); }
    public PictureSelectionModel setRecyclerAnimationMode(int v) { return keep("recyclerAnimationMode", v); }
    public PictureSelectionModel isNotPreviewDownload(boolean v) { return keep("isNotPreviewDownload", v); }

    private Intent pickIntent() {
        // Preselected media always stay in the result here, where the library's gallery shows them
        // checked and lets the user unselect them.
        PictureSelector.sPreselected = new ArrayList<>(selectionData);
        PictureSelector.sMaxSelectNum = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
        // The system picker takes no count limit, only single or multiple, so extra picks are
        // dropped when the result is read, where the library's gallery stops the user at the
        // limit.
        boolean multiple = PictureSelector.sMaxSelectNum - selectionData.size() > 1;
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(PictureMimeType.typeForIntent(chooseMode))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
    }

    /** Starts the picker; the result comes to the caller's onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Intent intent = pickIntent();
        Fragment fragment = selector.getFragment();
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else selector.getActivity().startActivityForResult(intent, requestCode);
    }

    /** Starts the picker; the picked media (with the preselected ones) go to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Activity activity = selector.getActivity();
        // The library's forResult(listener) works from any Activity; this stub needs a
        // FragmentActivity to host its result fragment.
        if (!(activity instanceof FragmentActivity)) throw new IllegalStateException("needs a FragmentActivity");
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        fragment.intent = pickIntent();
        fm.beginTransaction().add(fragment, "PictureSelectorResult").commitNowAllowingStateLoss();
    }

    /** Opens the media at position in the system viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Shows just this one item in an outside app, where the library opens its own preview
        // paging through all of medias.
        if (medias == null || position < 0 || position >= medias.size()) return;
        LocalMedia media = medias.get(position);
        String path = media.getAndroidQToPath() != null ? media.getAndroidQToPath() : media.getPath();
        selector.view(path, media.getMimeType() != null ? media.getMimeType() : "image/*");
    }

    /** Plays the video at path in the system viewer. */
    public void externalPictureVideo(String path) {
        selector.view(path, "video/*");
    }

    /** Headless fragment that starts the picker and hands the result to the listener. */
    public static class ResultFragment extends Fragment {
        private static final int REQUEST = PictureConfig.CHOOSE_REQUEST;
        OnResultCallbackListener<LocalMedia> listener;
        Intent intent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST) return;
            OnResultCallbackListener<LocalMedia> l = listener;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (l == null) return;
            if (resultCode == Activity.RESULT_OK) l.onResult(PictureSelector.obtainMultipleResult(data));
            else l.onCancel();
        }
    }
}
