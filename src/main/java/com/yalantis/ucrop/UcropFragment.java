/*
 * Shows one image of a multi-image crop flow and crops it on request. onViewCreated registers on
 * EventBus, reads the URIs and page position, configures the crop views, starts loading the image
 * and lays a clickable blocking view over the frame; once loading finishes, touches pass through
 * unless the image is a GIF. A CropImageEvent makes it save the crop to its output URI and post a
 * CropImageReceiverEvent tagged with its position. The remaining lifecycle overrides forward to
 * two analytics libraries.
 */
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.CropImageEvent;
import com.yalantis.ucrop.model.CropImageReceiverEvent;
import com.yalantis.ucrop.util.FileUtils;
import com.yalantis.ucrop.util.MimeType;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class UcropFragment extends Fragment {
    /**
     * JPEG at quality 90 on the 0 to 100 scale; the fields set from these are not reassigned in
     * this class.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final String POSITION = "position";
    public NBSTraceUnit _nbs_trace;
    private Uri inputUri;
    private Uri outputUri;
    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    private FrameLayout mUCropFrame;
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    private int position;

    /**
     * Full-frame overlay that swallows touches while clickable; created in addBlockingView and
     * dereferenced by onLoadComplete and cropAndSaveImage, so it must exist before either runs.
     */
    protected View mBlockingView;


    /**
     * Stores the URIs and position in the arguments Bundle because the framework restores
     * arguments when it recreates the fragment; parseIntent reads them back under the same keys.
     */
    public static UcropFragment buildFragment(Uri inputUri, Uri outputUri, int position) {
        UcropFragment fragment = new UcropFragment();

        Bundle args = new Bundle();
        args.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
        args.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        // Without an attached activity no view field is set; onStop checks mGestureCropImageView
        // for null to cover this.
        if (getActivity() == null) {
            return;
        }
        mUCropView = view.findViewById(R.id.ucrop);
        mUCropFrame = view.findViewById(R.id.ucrop_frame);

        ImageView imageView = view.findViewById(R.id.image_view_logo);
        imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.ucrop_color_default_logo), PorterDuff.Mode.SRC_ATOP);
        mUCropFrame.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ucrop_color_crop_background));
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        mGestureCropImageView.setTransformImageListener(mImageListener);

        mOverlayView.setDimmedBorderColor(getResources().getColor(R.color.ucrop_color_default_crop_frame));
        mOverlayView.setDimmedStrokeWidth(1);

        mGestureCropImageView.setMaxBitmapSize(0);
        // Zoom limit multiplier of 10, and 500 ms for the animation that moves the image back to
        // cover the crop bounds.
        mGestureCropImageView.setMaxScaleMultiplier(10.0F);
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500L);
        mOverlayView.setFreestyleCropEnabled(true);
        mOverlayView.setDragFrame(true);
        // Overlay view options
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(getResources().getColor(R.color.ucrop_color_default_crop_frame));
        mOverlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        mOverlayView.setShowCropGrid(false);
        mOverlayView.setCropGridRowCount(2);
        mOverlayView.setCropGridColumnCount(2);
        mOverlayView.setCropGridColor(getResources().getColor(R.color.ucrop_color_default_crop_grid));
        mOverlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));

        // Aspect ratio options: 0 keeps the source image's aspect ratio
        mGestureCropImageView.setTargetAspectRatio(0.0F);
    }


    /**
     * Reads the input and output URIs and the page position from the fragment arguments.
     */
    private void parseIntent() {

        // Missing arguments leave both URIs null and position 0, so setImageData loads nothing.
        if (getArguments() != null) {
            inputUri = getArguments().getParcelable("com.yalantis.ucrop.InputUri");
            outputUri = getArguments().getParcelable("com.yalantis.ucrop.OutputUri");
            position = getArguments().getInt(POSITION);
        }
    }

    /**
     * Adds a view that covers the crop frame.
     * When it's clickable - user won't be able to click/touch the image below it.
     * Need to block user input while loading and cropping an image.
     */
    protected void addBlockingView() {
        // Created once and reused across calls; it starts clickable, so nothing beneath it can be
        // touched until onLoadComplete decides otherwise.
        if (mBlockingView == null) {
            mBlockingView = new View(getActivity());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBlockingView.setLayoutParams(lp);
            mBlockingView.setClickable(true);
        }

        // A View can have only one parent, so detach it first; adding it last puts it above the
        // crop views in the FrameLayout.
        if (mBlockingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBlockingView.getParent()).removeView(mBlockingView);
        }
        mUCropFrame.addView(mBlockingView);
    }

    protected void cropAndSaveImage() {
        // Blocks touches for the duration of the crop, so the image can't be moved while it is
        // being saved.
        mBlockingView.setClickable(true);

        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // Carries this page's position, the saved URI, the current target aspect ratio and
                // the crop offsets and size reported by the callback.
                EventBus.getDefault().post(new CropImageReceiverEvent(position, resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight));
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
            }
        });
    }


    /**
     * MAIN delivers on the UI thread whatever thread posted, as the view calls here require. The
     * event has no fields, so every fragment registered at that moment crops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cropImage(CropImageEvent event) {
        cropAndSaveImage();

    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms; a ViewPropertyAnimator starts on
            // its own without a start call.
            mUCropView.animate().alpha(1).setDuration(300).
                    setInterpolator(new AccelerateInterpolator());
            // isOnTouch is true for non-GIF images, which makes the blocker unclickable and lets
            // gestures reach the crop view; a GIF keeps it clickable and locked.
            mBlockingView.setClickable(!isOnTouch(inputUri));
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
        }

    };
    private boolean isOnTouch(Uri inputUri) {
        if (inputUri == null) {
            return true;
        }
        if (MimeType.isHttp(inputUri.toString())) {
            String type = MimeType.getLastImgType(inputUri.toString());
            return !MimeType.isGifForSuffix(type);
        } else {
            String mimeTypeFromMediaContentUri = MimeType.getMimeTypeFromMediaContentUri(getActivity(), inputUri);
            String mimeType = mimeTypeFromMediaContentUri.endsWith("image/*") ?
                    MimeType.getImageMimeType(FileUtils.getPath(getActivity(), inputUri))
                    :
                    mimeTypeFromMediaContentUri;

            return !MimeType.isGif(mimeType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching because the fragment manager adds the returned view; the
        // surrounding calls time the inflation for the NBS agent.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.yalantis.ucrop.UcropFragment", container);
        View view = inflater.inflate(R.layout.ucrop_fragment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.yalantis.ucrop.UcropFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each new view can register afresh and
        // a fragment whose view is gone receives no crop events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGestureCropImageView != null) {
            mGestureCropImageView.cancelAllAnimations();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setImageData needs the URIs from parseIntent and the crop view from initView, and
        // addBlockingView needs mUCropFrame from initView.
        EventBus.getDefault().register(this);
        parseIntent();
        initView(view);
        setImageData();
        addBlockingView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    protected void setImageData() {
        if (inputUri != null && outputUri != null) {
            try {
                // Rotation is always off and zoom is on only for non-GIF images; any exception
                // from loading is printed and otherwise ignored.
                mGestureCropImageView.setRotateEnabled(false);
                mGestureCropImageView.setScaleEnabled(isOnTouch(inputUri));
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS trace starts before super.onCreate and ends after it; onStart, onResume and
        // onCreateView bracket super the same way.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.yalantis.ucrop.UcropFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.yalantis.ucrop.UcropFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.yalantis.ucrop.UcropFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.yalantis.ucrop.UcropFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
