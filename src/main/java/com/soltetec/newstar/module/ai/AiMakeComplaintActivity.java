/*
 * Runs a feedback form for an AI answer: a questionnaire of checkable questions in three groups
 * with section titles, a row of extra toggle chips, free text, an optional phone number and up to
 * five picked images. Every input updates a shared set of flags (any question checked, any chip
 * checked, text not empty, phone of 11 characters, image list not empty), and updateSubmitButton
 * and handleExit both read them through hasUnsavedContent. On submit the phone is checked, the
 * checked items become list strings, any images are uploaded first, and the result goes into one
 * JSON post together with the answerId. A success response closes the screen 1.5 s later. onCreate
 * must build the views in a fixed order, because later steps read arrays and views that earlier
 * steps set up.
 */
package com.soltetec.newstar.module.ai;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nortevio.logutil.Logger;
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibility;
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibilityListener;
import com.google.gson.Gson;
import com.luck.picture.lib.FullyGridLayoutManager;
import com.luck.picture.lib.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.QuestionData;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.ai.adapter.ImageSelectAdapter;
import com.soltetec.newstar.module.ai.adapter.QuestionnaireAdapter;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.dialog.PermissionNoticeDialog;
import com.soltetec.newstar.provider.dialog.PromptDialog;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.MultipartUtils;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.ai.AiEvaluation;
import com.sina.ggt.httpprovider.data.ai.AiUploadImageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

@Route(path = "/appModule/activity/aiMakeComplaintActivity")
@NBSInstrumented
public class AiMakeComplaintActivity extends NBBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, QuestionnaireAdapter.OnCheckChangeListener, ImageSelectAdapter.OnDeleteListener, KeyboardVisibilityListener {

    /**
     * Read from the "answerId" intent extra in initViews and sent unchanged as the "answerId"
     * field of the feedback request.
     */
    private String answerId;

    /**
     * Stands for an empty selection; isEmptyJsonArray compares against it to decide whether a
     * group carries any answer.
     */
    private static final String ARRAY_URL = "[]";

    /**
     * Both the upload response and the feedback response count as successful only when their error
     * message equals this value.
     */
    private static final String SUBMIT_SUCCESS = "OK";

    private ConstraintLayout containerLayout;

    private ConstraintLayout adviceLayout;

    private ConstraintLayout titleLayout;

    /**
     * Reused buffer filled by getLocationOnScreen in onVisibilityChanged; index 1 holds the advice
     * block's top edge on screen.
     */
    private int[] adviceLocation;

    /**
     * Reused buffer for the container's screen position; its index 1 is subtracted from the advice
     * position to get a scroll distance.
     */
    private int[] containerLocation;

    private EditText inputEditText;

    private EditText phoneEditText;

    private TextView limitNumTextView;

    /**
     * Despite its name, true when any entry of the questionnaire is checked, whatever its group;
     * onCheckChanged recomputes it.
     */
    private boolean group1Checked = false;

    /**
     * Kept up to date by the text watcher on the free-text field.
     */
    private boolean inputNotEmpty = false;

    /**
     * True only when the phone text is exactly 11 characters long once spaces are removed; it does
     * not mean the number passed validation.
     */
    private boolean phoneComplete = false;

    /**
     * True when at least one dynamically added chip is checked; onCheckedChanged recomputes it.
     */
    private boolean checkboxChecked = false;

    private Button submitButton;

    private PermissionNoticeDialog permissionDialog;

    private PromptDialog exitDialog;

    private NestedScrollView scrollView;

    /**
     * Updated by the free-text field's focus listener; onVisibilityChanged scrolls to the advice
     * block only while this is true.
     */
    private boolean inputFocused;

    /**
     * Updated by the phone field's focus listener; onVisibilityChanged scrolls to the bottom only
     * while this is true.
     */
    private boolean phoneFocused;

    /**
     * The three question groups, the section titles and the chip labels are all filled from
     * string-array resources in loadStringArrays.
     */
    private String[] contentQuestions;
    private String[] operationQuestions;
    private String[] contentLoadQuestions;
    private String[] titles;
    private String[] checkboxTexts;

    /**
     * Flat adapter list holding the three question groups with the three title rows inserted
     * between them; submit and onCheckChanged scan it in order.
     */
    private List<QuestionData> questions;
    /**
     * The four index lists are created once in initSelectionLists and cleared at the start of
     * every submit, so they only ever hold the current submit's choices.
     */
    private ArrayList<Integer> group1SelectedIndexes;
    private ArrayList<Integer> checkboxSelectedIndexes;
    private ArrayList<Integer> group2SelectedIndexes;
    private ArrayList<Integer> group3SelectedIndexes;
    // Set once the user chose to stay in the exit dialog; the next back press finishes directly
    private boolean exitConfirmed;
    /**
     * Every child of this layout is a CheckBox added by initCheckboxes, and submitComplaint and
     * onCheckedChanged cast each child on that basis.
     */
    private LinearLayout checkboxContainer;

    private ImageSelectAdapter imageAdapter;

    /**
     * One limit shared by the picker (maxSelectNum) and the adapter (setMaxCount).
     */
    private int maxImageCount = 5;

    private PictureParameterStyle pictureStyle;

    private PictureCropParameterStyle cropStyle;

    private PictureWindowAnimationStyle animationStyle;

    /**
     * Upload value sent when there are no images. postFeedback treats an uploadUrls equal to this
     * as "no images".
     */
    private String uploadImagesJson = "{}";

    /**
     * Builds the launch intent; the extra key must match the one read in initViews.
     */
    public static Intent createIntent(Context context, String answerId) {
        Intent intent = new Intent(context, AiMakeComplaintActivity.class);
        intent.putExtra("answerId", answerId);
        return intent;
    }

    /**
     * Called for the adapter's add tile: the picker opens straight away if storage write
     * permission is granted, otherwise the notice dialog is shown, and either of its buttons
     * requests the permission.
     */
    private ImageSelectAdapter.OnAddClickListener imageActionListener = new ImageSelectAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openPictureSelector();
            } else {
                showPermissionDialog();
            }
        }
    };

    /**
     * Request code 1 is the one onRequestPermissionsResult checks for.
     */
    private void requestStoragePermission() {
        PermissionChecker.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Opens a multi-select gallery limited to images, compressed, with no camera or crop. It is
     * seeded with the adapter's current list, so the result in onActivityResult is the complete
     * new selection and replaces the adapter data instead of adding to it.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_Sina_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .isPageStrategy(true)
                .setPictureStyle(pictureStyle)
                .setPictureCropStyle(cropStyle)
                .setPictureWindowAnimationStyle(animationStyle)
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(maxImageCount)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(-1)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .selectionData(imageAdapter.getData())
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Receives deletions made inside the picker's external preview opened by onImageItemClick. The
     * adapter item at the reported position is removed and the button state is refreshed.
     */
    private BroadcastReceiver previewDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with no action are ignored before the action is compared.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {

                Bundle bundle = intent.getExtras();
                // Without extras there is no position, so nothing is removed.
                if (bundle != null) {
                    int position = bundle.getInt("position");

                    ToastUtils.s(getContext(), "delete image index:" + position);
                    imageAdapter.remove(position);
                    imageAdapter.notifyItemRemoved(position);
                    updateSubmitButton();
                }
            }
        }
    };

    /**
     * Each group's strings become QuestionData rows with their 0-based array index. Titles then go
     * in at fixed positions, and each insert shifts later rows. Example: with 4 content and 3
     * operation questions, the title at 0 pushes the content rows to 1–4, the title at 5 lands
     * before the operation rows (now 6–8), and the title at 9 lands before the content-load rows.
     * Other array sizes put titles inside a group.
     */
    private void setupQuestionList() {
        questions = new ArrayList<>();
        addQuestions(contentQuestions, 1, 2);
        addQuestions(operationQuestions, 2, 2);
        addQuestions(contentLoadQuestions, 3, 2);
        // Section titles are inserted between the question groups
        questions.add(0, new QuestionData(titles[0], 4, -1, 1));
        questions.add(5, new QuestionData(titles[1], 4, -1, 1));
        questions.add(9, new QuestionData(titles[2], 4, -1, 1));
        RecyclerView recyclerView = findViewById(R.id.questionnaireRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        QuestionnaireAdapter adapter = new QuestionnaireAdapter(this, questions);
        recyclerView.setAdapter(adapter);
        adapter.setOnCheckChangeListener(this);
    }

    /**
     * Hides the keyboard, rebuilds the four index lists from the current UI, validates the phone,
     * and hands the resulting strings to submitFeedback.
     */
    private void submitComplaint() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        group1SelectedIndexes.clear();
        group2SelectedIndexes.clear();
        group3SelectedIndexes.clear();
        checkboxSelectedIndexes.clear();

        // Spaces are stripped before validation so that formatted input such as "123 4567 8901"
        // counts as 11 digits.
        String phoneNumber = phoneEditText.getText().toString().trim().replace(" ", "");
        // An empty phone is allowed; only a non-empty one has to be at least 11 characters and
        // pass isValidPhoneNumber, otherwise a toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (phoneNumber.length() < 11 || !QuotationUtils.isValidPhoneNumber(phoneNumber)) {
                ToastUtils.s(this, NBApplication.getInstance().getString(R.string.phone_incorrect));
                return;
            }
        }

        // Collects each checked row's index into its group's list. The index is the 0-based
        // position in its resource array, so checking the first and third content questions gives
        // "[0, 2]".
        for (int i = 0; i < questions.size(); i++) {
            QuestionData question = questions.get(i);
            if (question.isChecked()) {
                switch (question.getGroup()) {
                    case 1:
                        group1SelectedIndexes.add(question.getIndex());
                        break;
                    case 2:
                        group2SelectedIndexes.add(question.getIndex());
                        break;
                    case 3:
                        group3SelectedIndexes.add(question.getIndex());
                        break;
                }
            }
        }

        // Chip selections are sent 1-based: checking the first and third chips gives "[1, 3]",
        // unlike the 0-based question indexes.
        int childCount = checkboxContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckBox checkBox = (CheckBox) checkboxContainer.getChildAt(i);

            if (checkBox.isChecked()) {
                checkboxSelectedIndexes.add(i + 1);
            }
        }

        // ArrayList.toString gives the bracketed, comma-and-space separated form that is sent as
        // each group's value.
        String group1Selected = group1SelectedIndexes.toString();
        String group2Selected = group2SelectedIndexes.toString();
        String group3Selected = group3SelectedIndexes.toString();
        String checkboxSelected = checkboxSelectedIndexes.toString();

        // Empty groups are set to ARRAY_URL explicitly, so postFeedback's emptiness test always
        // compares against that constant.
        if (group1SelectedIndexes.isEmpty()) {
            group1Selected = ARRAY_URL;
        }
        if (group2SelectedIndexes.isEmpty()) {
            group2Selected = ARRAY_URL;
        }
        if (group3SelectedIndexes.isEmpty()) {
            group3Selected = ARRAY_URL;
        }
        if (checkboxSelectedIndexes.isEmpty()) {
            checkboxSelected = ARRAY_URL;
        }

        // Any exception thrown while building or starting the request is logged and swallowed, and
        // the user gets no message.
        try {
            submitFeedback(group1Selected, group2Selected, group3Selected, checkboxSelected);
        } catch (Exception e) {
            Logger.errorWithTag("eee", e.toString());
        }
    }

    /**
     * Five-column grid for the chosen images. The add tile and the delete callbacks come from the
     * adapter.
     */
    private void initImageRecycler(Bundle savedInstanceState) {
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this,
                5, FullyGridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.image_recyclerview);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageSelectAdapter(getContext(), imageActionListener);

        // After a recreation the list saved under "selectorList" in onSaveInstanceState is put
        // back before the adapter is attached.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            imageAdapter.setData(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        imageAdapter.setMaxCount(maxImageCount);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnDeleteListener(this);
        imageAdapter.setOnItemClickListener((v, position) -> onImageItemClick(v, position));
    }

    /**
     * Opens a preview chosen by the item's MIME type. Images open in the picker's external preview
     * at the tapped position, where a deletion comes back through previewDeleteReceiver.
     */
    private void onImageItemClick(View v, int position) {
        List<LocalMedia> selectList = imageAdapter.getData();
        // With an empty list there is nothing to preview, so the tap is ignored.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            switch (mimeType) {
                // Videos play from the Android Q copy path when one exists, otherwise from the
                // original path.
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(AiMakeComplaintActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setPictureStyle(pictureStyle)
                            .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath())
                                    ? media.getPath() : media.getAndroidQToPath());
                    break;
                // Audio uses the Android Q copy path only when the original path is a content URI.
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(AiMakeComplaintActivity.this)
                            .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath()
                                    : media.getPath());
                    break;
                // Every other type, images included, is previewed as a list starting at the tapped
                // position.
                default:
                    // 预览图片
                    PictureSelector.create(AiMakeComplaintActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setPictureStyle(pictureStyle)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                    break;
            }
        }

    }

    /**
     * Runs only on a fresh start (see onCreate). With storage permission the picker's cache
     * directory is wiped; without it the permission notice is shown instead.
     */
    private void clearPictureCache() {
        if (PermissionUtils.INSTANCE.hasStoragePermissions(this)) {
            PictureFileUtils.deleteAllCacheDirFile(getContext());
        } else {
            showPermissionDialog();
        }
    }

    private void handleExit() {
        // After the user has once chosen to stay in the exit dialog, the next back action leaves
        // without asking again.
        if (exitConfirmed) {
            finish();
            return;
        }
        // The dialog is only shown when some input exists; an untouched form closes at once.
        if (hasUnsavedContent()) {
            if (exitDialog != null) {
                exitDialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * Exact string comparison, so only the literal "[]" counts as empty.
     */
    private boolean isEmptyJsonArray(String json) {
        return ARRAY_URL.equals(json);
    }

    /**
     * Must run before setupQuestionList and initCheckboxes, which read these arrays.
     */
    private void loadStringArrays() {
        contentQuestions = getResources().getStringArray(R.array.content_question);
        operationQuestions = getResources().getStringArray(R.array.operation_question);
        contentLoadQuestions = getResources().getStringArray(R.array.content_load_question);
        titles = getResources().getStringArray(R.array.title_array);
        checkboxTexts = getResources().getStringArray(R.array.checkbox_array);
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        inputFocused = hasFocus;
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        phoneFocused = hasFocus;
    }

    /**
     * Adds one row per string, in array order. The loop counter becomes the row's index, which is
     * what submit later reports. The offset is passed through as given (2 for each group here).
     */
    private void addQuestions(String[] questionArray, int group, int offset) {
        for (int i = 0; i < questionArray.length; i++) {
            questions.add(new QuestionData(questionArray[i], group,
                    i, offset));
        }
    }

    private void initSubmitButton() {
        submitButton = findViewById(R.id.btn_complaint_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * The isChecked argument is not used; every row is rescanned instead, so unchecking one item
     * leaves the flag true while any other row is still checked.
     */
    @Override
    public void onCheckChanged(boolean isChecked) {
        boolean anyChecked = false;
        for (int i = 0; i < questions.size(); i++) {
            QuestionData question = questions.get(i);
            if (question.isChecked()) {
                anyChecked = true;
                break;
            }
        }
        group1Checked = anyChecked;
        updateSubmitButton();
    }

    /**
     * Called by the adapter after an image is removed with its delete control; the image count
     * feeds hasUnsavedContent.
     */
    @Override
    public void onDelete() {
        updateSubmitButton();
    }

    /**
     * Only swaps the background to show whether there is content. The button stays clickable
     * either way, and the real check happens in postFeedback.
     */
    private void updateSubmitButton() {
        if (hasUnsavedContent()) {
            submitButton.setBackgroundResource(R.drawable.shape_submit_btn_selected_bg);
        } else {
            submitButton.setBackgroundResource(R.drawable.shape_submit_btn_unselected_bg);
        }
    }

    /**
     * Shared by the button styling and handleExit. It reads imageAdapter, which exists only after
     * initImageRecycler, the last step of onCreate.
     */
    private boolean hasUnsavedContent() {
        return group1Checked || checkboxChecked || inputNotEmpty || !imageAdapter.getData().isEmpty() || phoneComplete;
    }

    /**
     * Builds one chip per label with equal weight, a 9 dp right margin and 4 dp horizontal
     * padding. The default check mark is removed, so only the selector background and the text
     * colour show the state.
     */
    private void initCheckboxes() {
        checkboxContainer = findViewById(R.id.ll_btn_layout);
        int margin = DensityUtils.dp2px(9F);
        int padding = DensityUtils.dp2px(4F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        layoutParams.rightMargin = margin;

        for (int i = 0; i < checkboxTexts.length; i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(checkboxTexts[i]);
            checkBox.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_complaint_checkbox_selector));
            checkBox.setButtonDrawable(null);
            checkBox.setTextColor(ContextCompat.getColor(this, R.color.common_brand_red));
            checkBox.setTextSize(12F);
            checkBox.setPadding(padding, 0, padding, 0);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setOnCheckedChangeListener(this);
            // The tag is the 0-based label index, while submit derives its 1-based number from the
            // child position instead.
            checkBox.setTag(i);
            checkboxContainer.addView(checkBox, layoutParams);
        }
    }

    /**
     * Shared listener for all chips: it recolours the changed chip, recomputes checkboxChecked,
     * and reports the click to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(Color.WHITE);
        } else {
            buttonView.setTextColor(ContextCompat.getColor(this, R.color.common_brand_red));
        }
        // The scan stops at the first checked chip with the flag true; each unchecked chip before
        // it sets the flag false. Example: unchecked then checked gives false and then true. With
        // no chips the flag keeps its previous value.
        int childCount = checkboxContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckBox checkBox = (CheckBox) checkboxContainer.getChildAt(i);
            if (checkBox.isChecked()) {
                checkboxChecked = true;
                break;
            }
            checkboxChecked = false;
        }
        updateSubmitButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    private void initInputListener() {
        inputEditText = findViewById(R.id.et_input);
        limitNumTextView = findViewById(R.id.tv_limit_num);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, whitespace included, counts as input for the button state.
                inputNotEmpty = s.length() > 0;
                updateSubmitButton();
                // Shows the current length against 200; this watcher does not cut the text.
                limitNumTextView.setText(s.length() + "/200");
            }
        });
        inputEditText.setOnFocusChangeListener((view, hasFocus) -> {
            onInputFocusChanged(view, hasFocus);
        });
    }

    private void initPhoneInput() {
        phoneEditText = findViewById(R.id.et_phone_num);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed so the length test matches what submit later sends.
                String phoneNumber = s.toString().replace(" ", "");
                // Only the exact length is tested here; "12345678901" and "00000000000" both set
                // the flag, and format checks wait for submit.
                phoneComplete = phoneNumber.length() == 11;
                updateSubmitButton();
            }
        });
        phoneEditText.setOnFocusChangeListener((view, hasFocus) -> {
            onPhoneFocusChanged(view, hasFocus);
        });
    }

    /**
     * With images the feedback post waits until the upload returns; without images it goes
     * straight out with the default "{}".
     */
    private void submitFeedback(String group1Selected, String group2Selected,
                                String group3Selected, String checkboxSelected) {
        List<LocalMedia> images = imageAdapter.getData();
        if (!images.isEmpty()) {
            uploadImagesThenSubmit(images, group1Selected, group2Selected, group3Selected, checkboxSelected);
        } else {
            postFeedback(group1Selected, group2Selected, group3Selected, checkboxSelected, uploadImagesJson);
        }
    }

    /**
     * The dialog is created at the start of onCreate, so it exists before clearPictureCache can
     * call this.
     */
    private void showPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    /**
     * Tells the base activity to use white as the brand colour.
     */
    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the request made in openPictureSelector is handled; a
        // cancelled picker leaves the list as it was.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
            // Replaces the whole list, which is correct because the picker was seeded with the
            // previous selection.
            imageAdapter.setData(pictures);
            imageAdapter.notifyDataSetChanged();
            updateSubmitButton();
        }

    }

    /**
     * Turns each chosen image into a multipart "files" part, uploads them in one call, and on
     * success passes the returned file data on to postFeedback.
     */
    private void uploadImagesThenSubmit(List<LocalMedia> localMediaList, String group1Selected,
                                        String group2Selected, String group3Selected, String checkboxSelected) {
        List<MultipartBody.Part> imageBodyList = new ArrayList<>();

        for (LocalMedia media : localMediaList) {
            String filePath;
            // Prefers the compressed file when compression produced a path; otherwise the Android
            // Q copy path, then the original path.
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                filePath = media.getCompressPath();
            } else {
                filePath = TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
            }
            MultipartBody.Part imagePart = MultipartUtils.createImagePart("files", filePath);
            imageBodyList.add(imagePart);
        }

        // Always true when called from submitFeedback, since each image adds one part.
        if (!imageBodyList.isEmpty()) {
            // The loading dialog shown here is hidden by the error path, by the non-OK branch, or
            // later inside postFeedback.
            showLoadingDialog();
            AiApis.Companion.getAiQaApi()
                    .uploadPictures(imageBodyList)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<AiUploadImageResult>() {
                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                            hideLoading();
                            ToastUtils.s(AiMakeComplaintActivity.this, "提交失败，请稍后重试~");
                        }

                        @Override
                        public void onNext(AiUploadImageResult aiUploadImageResult) {
                            // On a non-OK result the loading dialog is hidden and nothing else
                            // happens: no toast and no feedback post.
                            if (SUBMIT_SUCCESS.equals(aiUploadImageResult.getErrorMessage())) {
                                String uploadUrls = uploadImagesJson;
                                // The returned upload data is wrapped in braces. With no data the
                                // value stays "{}", and postFeedback then treats the submission as
                                // having no images.
                                if (aiUploadImageResult.getData() != null) {
                                    uploadUrls = "{" +
                                            aiUploadImageResult.getData().getUploadFiles() +
                                            "}";
                                }
                                postFeedback(group1Selected, group2Selected, group3Selected, checkboxSelected, uploadUrls);
                            } else {
                                hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the whole form as one JSON body, unless every selection is "[]", no upload data came
     * back, and both text fields are empty.
     */
    private void postFeedback(String group1Selected, String group2Selected,
                              String group3Selected, String checkboxSelected, String uploadUrls) {

        // Only submit when at least one answer, image, text or phone number was given
        boolean isImagesEmpty = isEmptyJsonArray(group1Selected) && isEmptyJsonArray(group2Selected)
                && isEmptyJsonArray(group3Selected) && isEmptyJsonArray(checkboxSelected)
                && uploadImagesJson.equals(uploadUrls);
        // Text and phone count here even when the selections are empty, so a message alone is
        // enough to submit.
        if (!isImagesEmpty || !TextUtils.isEmpty(inputEditText.getText()) || !TextUtils.isEmpty(phoneEditText.getText())) {
            Map<String, String> requestBody = new HashMap<>();
            requestBody.put("token", UserHelper.getInstance().getToken());
            // The "severId" field is filled from AppInfoUtils.getTimeout(), converted to a string.
            requestBody.put("severId", AppInfoUtils.getTimeout() + "");
            requestBody.put("applicationCode", AppInfoUtils.getAppPackageName());
            requestBody.put("phone", phoneEditText.getText().toString().trim().replace(" ", ""));
            requestBody.put("contentQuestion", group1Selected);
            requestBody.put("operationQuestion", group2Selected);
            requestBody.put("contentLoadQuestion", group3Selected);
            requestBody.put("extraChoise", checkboxSelected);
            requestBody.put("extraContent", inputEditText.getText().toString());
            requestBody.put("uploadImg", uploadUrls);
            requestBody.put("answerId", answerId);
            // The map is serialised by Gson through the monitoring wrapper and sent as
            // application/json.
            String jsonParam = NBSGsonInstrumentation.toJson(new Gson(), requestBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam);
            // The button stays disabled while the request runs; it is re-enabled on an API error
            // or a non-OK response.
            submitButton.setEnabled(false);
            AiApis.Companion.getAiQaApi()
                    .userFeedback(body)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<AiEvaluation>() {

                        // Closes the activity from inside the subscriber; finishAfterDelay reaches
                        // it through runOnUiThread.
                        private void finishActivity() {
                            finish();
                        }

                        private void finishAfterDelay() {
                            runOnUiThread(this::finishActivity);
                        }

                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                            hideLoading();
                            submitButton.setEnabled(true);
                            ToastUtils.s(AiMakeComplaintActivity.this, "提交失败，请稍后重试~");
                        }

                        @Override
                        public void onNext(AiEvaluation entity) {
                            hideLoading();
                            // On success the button stays disabled and a toast is shown; the
                            // screen closes 1500 ms later through the button's message queue.
                            if (SUBMIT_SUCCESS.equals(entity.getErrorMessage())) {
                                submitButton.setEnabled(false);
                                ToastUtils.s(AiMakeComplaintActivity.this, "您的反馈已提交成功~");
                                submitButton.postDelayed(this::finishAfterDelay, 1500);
                            } else {
                                // A non-OK response shows no message; only the button is made
                                // clickable again.
                                submitButton.setEnabled(true);
                            }
                        }
                    });
        } else {
            // Nothing to send, so only the loading state is cleared.
            hideLoading();
        }
    }

    /**
     * The back arrow goes through the same exit logic as the hardware back key; the submit button
     * starts submitComplaint.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.left_back:
                handleExit();
                break;
            case R.id.btn_complaint_submit:
                submitComplaint();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the screen in a fixed order. The permission dialog comes before clearPictureCache,
     * which may show it; the layout is set before any findViewById; the arrays are loaded before
     * the lists and chips; the style objects exist before the image recycler and picker use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        permissionDialog = new PermissionNoticeDialog(this);
        permissionDialog.setLeftClickListener(view -> onPermissionPositiveClick(view));
        permissionDialog.setRightClickListener(view -> onPermissionNegativeClick(view));

        // The cache is cleared only on a fresh start; after recreation the saved images may still
        // point to files in that cache.
        if (savedInstanceState == null) {
            clearPictureCache();
        }

        setContentView(R.layout.activity_ai_make_complaint);

        animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);

        // setupQuestionList and initCheckboxes read the arrays that loadStringArrays fills.
        loadStringArrays();
        setupQuestionList();
        initInputListener();
        initPhoneInput();
        initSubmitButton();
        initCheckboxes();
        initSelectionLists();
        initViews();
        initPictureStyle();
        // Last step because it needs savedInstanceState, and from here on hasUnsavedContent can
        // read the adapter.
        initImageRecycler(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Both buttons of the permission notice request the storage permission; they differ only in
     * their analytics event.
     */
    @SensorsDataInstrumented
    private void onPermissionPositiveClick(View view) {
        requestStoragePermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPermissionNegativeClick(View view) {
        requestStoragePermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run before the first submit, which clears these lists.
     */
    private void initSelectionLists() {
        group1SelectedIndexes = new ArrayList<>();
        group2SelectedIndexes = new ArrayList<>();
        group3SelectedIndexes = new ArrayList<>();
        checkboxSelectedIndexes = new ArrayList<>();
    }

    /**
     * Binds the layout blocks used for keyboard scrolling, reads answerId, builds the exit dialog,
     * and registers the keyboard listener and the preview-delete receiver.
     */
    private void initViews() {
        containerLayout = findViewById(R.id.cl_container);
        adviceLayout = findViewById(R.id.advice_layout);
        titleLayout = findViewById(R.id.cl_title);
        // The scroll view's id comes from a different module's R class than the other views.
        scrollView = findViewById(com.soltetec.uranus.R.id.nested_scroll_view);
        // Keyboard visibility changes arrive in onVisibilityChanged; the registration is tied to
        // this activity's lifecycle.
        KeyboardVisibility.registerWithLifecycle(this, this);
        adviceLocation = new int[2];
        containerLocation = new int[2];
        answerId = getIntent().getStringExtra("answerId");
        exitDialog = new PromptDialog(this);
        exitDialog.setLeftClickListener(view -> onExitPositiveClick(view));
        exitDialog.setRightClickListener(view -> onExitNegativeClick(view));
        ImageView backButton = findViewById(R.id.left_back);
        backButton.setOnClickListener(this);
        // Registered for the same action string that onDestroy unregisters.
        BroadcastManager.getInstance(getContext()).registerReceiver(
                previewDeleteReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * Sets the picker's colours, icons and check styles, then builds the crop style from the same
     * status-bar font setting.
     */
    private void initPictureStyle() {
        // 相册主题
        pictureStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        pictureStyle.isChangeStatusBarFontColor = true;
        // 是否开启右下角已完成(0/9)风格
        pictureStyle.isOpenCompletedNumStyle = true;
        // 是否开启类似QQ相册带数字选择风格
        pictureStyle.isOpenCheckNumStyle = false;
        // 相册状态栏背景色
        pictureStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏背景色
        pictureStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");

        pictureStyle.pictureTitleUpResId = R.drawable.ic_orange_arrow_up;
        pictureStyle.pictureTitleDownResId = R.drawable.ic_orange_arrow_down;
        // 相册文件夹列表选中圆点
        pictureStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;

        pictureStyle.pictureLeftBackIcon = R.drawable.ic_back_arrow;

        pictureStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.app_color_black);
        pictureStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.app_color_black);

        // 相册列表勾选图片样式
        pictureStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        pictureStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;

        pictureStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa);

        pictureStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // This later assignment overrides the false set above, so numbered check marks are in
        // effect.
        pictureStyle.isOpenCheckNumStyle = true;
        pictureStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        pictureStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        pictureStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa);

        pictureStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        pictureStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.app_color_53575e);

        pictureStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        pictureStyle.pictureExternalPreviewGonePreviewDelete = true;
        /* 相册裁剪主题 */
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.app_color_white),
                ContextCompat.getColor(getContext(), R.color.app_color_white),
                ContextCompat.getColor(getContext(), R.color.app_color_black),
                pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * Releases the receiver and closes any open dialog so that neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is initialised at construction and never reassigned, so the unregister always
        // runs.
        if (previewDeleteReceiver != null) {
            BroadcastManager.getInstance(getContext()).unregisterReceiver(previewDeleteReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * The left button keeps the user on the form and sets the flag that makes the next back action
     * leave directly.
     */
    @SensorsDataInstrumented
    private void onExitPositiveClick(View view) {
        exitDialog.dismiss();
        exitConfirmed = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The right button leaves straight away and discards the form.
     */
    @SensorsDataInstrumented
    private void onExitNegativeClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Back is always consumed and routed to handleExit; every other key returns false without
     * reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made in requestStoragePermission is handled.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                // Each entry is handled on its own: a grant clears the image cache, and each
                // denial shows its own toast.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
                } else {
                    Toast.makeText(this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The image list is saved only when it is not empty; initImageRecycler restores it under the
     * same key. The cast assumes the adapter holds an ArrayList.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageAdapter != null && imageAdapter.getData() != null && !imageAdapter.getData().isEmpty()) {
            outState.putParcelableArrayList("selectorList", (ArrayList<LocalMedia>) imageAdapter.getData());
        }
    }

    /**
     * When the keyboard opens, scrolls so the field that has focus is visible.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (inputFocused && isVisible) {
            adviceLayout.getLocationOnScreen(adviceLocation);
            containerLayout.getLocationOnScreen(containerLocation);
            // Scrolls by the advice block's distance below the container, less the title height.
            // Example: advice top 900, container top 100, title 120 gives 680 px.
            int scrollDistance = adviceLocation[1] - containerLocation[1] - titleLayout.getHeight();
            scrollView.fling(scrollDistance);
            scrollView.smoothScrollBy(0, scrollDistance);
        }
        // For the phone field the view jumps to the bottom, and focus is requested again because
        // fullScroll can move focus.
        if (phoneFocused && isVisible) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            phoneEditText.requestFocus();
        }
    }

    /**
     * Returns this activity and is used wherever the code needs a Context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps the superclass call with the monitoring agent's start and
        // end hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
