/*
 * Renders a marked-up string as styled, clickable text in two TextViews stacked vertically: the
 * content and an expand/collapse label beneath it. setContentText strips tabs, line breaks and
 * angle-bracket tags, then runs five passes in a fixed order: [label](url) links, **highlight**,
 * :name: emoticon images, @|a|b|@ mentions and #|a|b|# stock tags. Each pass collects match
 * offsets and then rebuilds or annotates a SpannableStringBuilder, so every pass works on offsets
 * in the previous pass's output. Clickable spans send taps to the HTTP or stock listener. When
 * toggle is on, the content is clamped to a positive maxLines and the label is shown or hidden
 * once a layout gives the line count.
 */
package com.soltetec.newstar.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.ytxemotionkeyboard.systemui.EmojiDataSource;
import com.google.common.base.Strings;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des：支持链接、表情、高亮、股票和@标记。
 */
@Deprecated
@NBSInstrumented
public class PatternTextView extends LinearLayout {

    /**
     * When a flag is true, its pass returns its input untouched. The flags are read on each
     * setContentText call, so set them before the text. noCheckAttention turns off both the **
     * highlight pass and the @ pass.
     */
    private boolean noCheckHttp = false;
    private boolean noCheckAttention = false;
    private boolean noCheckEmoji = false;
    private boolean noCheckStock = false;

    //文本颜色
    private ColorStateList textColor = null;

    //文本内容
    private CharSequence text = "";

    //文本行间距
    private float lineSpacingExtra = -1;

    //文本行高
    private float lineSpacingMultiplier = 1.0F;

    //文本字体大小
    private int textSize = 15;

    //最大行数，-1 为无限制
    private int maxLines = -1;
    /**
     * At -1 no max width is set, because only positive values reach the TextView.
     */
    private int maxWidth = -1;
    private boolean fakeBold = false;
    /**
     * When true, the content is clamped to a positive maxLines and the expand label's visibility
     * is updated after each new text.
     */
    private boolean toggle;
    private boolean singleLine = false;

    /**
     * The handlers read these at tap time, so a listener may be set after the text. While one is
     * null, a tap only runs the tracking calls.
     */
    HttpClickListener httpClickListener;
    StockClickListener stockClickListener;

    //正文
    private TextView contentView;
    //展开
    private TextView toggleView;

    /**
     * Passes -1 as defStyleAttr to the three-argument constructor.
     */
    public PatternTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Reads the attributes by index from the PatternTextView styleable and keeps the field
     * defaults where an attribute is missing. textSize and lineSpacingExtra are taken in pixels.
     * initViews must run last, since applyTextAttributes reads these fields.
     */
    public PatternTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PatternTextView);
        textColor = ta.getColorStateList(10);
        text = ta.getText(9);
        lineSpacingExtra = ta.getDimensionPixelSize(5, (int) lineSpacingExtra);
        textSize = ta.getDimensionPixelSize(11, textSize);
        maxLines = ta.getInt(6, -1);
        toggle = ta.getBoolean(12, false);
        fakeBold = ta.getBoolean(1, false);
        maxWidth = ta.getDimensionPixelSize(7, -1);
        singleLine = ta.getBoolean(3, false);
        ta.recycle();
        initViews();
    }

    /**
     * Fills mid with the absolute "](" position for each link match, in the same order as the
     * matches. With no matches, mid stays empty and nothing is read.
     */
    private void findLinkParens(String text, ArrayList<Integer> locationStart, ArrayList<Integer> locationEnd, ArrayList<Integer> mid) {
        if (locationStart.size() == 0 || locationEnd.size() == 0) {
            return;
        }
        for (int i = 0; i < locationStart.size(); i++) {
            // mid holds the absolute index of "]" in text. The last "](" inside the match is the
            // one just before the URL. It is filled in the same order as locationStart, so the
            // three lists stay aligned by index.
            int lastIndex = text.substring(locationStart.get(i), locationEnd.get(i)).lastIndexOf("](");
            mid.add(locationStart.get(i) + lastIndex);
        }
    }

    /**
     * Fills secondBar with the absolute index of the bar that closes the first field of each
     * @|a|b|@ or #|a|b|# match. Searching from offset 2 inside the match skips the opening bar at
     * offset 1; for "#|ab12|cd|#" it finds 6. The cast holds because the subSequence of a
     * SpannableStringBuilder is a SpannableStringBuilder.
     */
    private void findSecondBarIndexes(SpannableStringBuilder ssb, ArrayList<Integer> locationStart, ArrayList<Integer> locationEnd, ArrayList<Integer> secondBar) {
        if (locationStart.size() == 0 || locationEnd.size() == 0) {
            return;
        }
        for (int i = 0; i < locationStart.size(); i++) {
            SpannableStringBuilder s = (SpannableStringBuilder) ssb.subSequence(locationStart.get(i), locationEnd.get(i));
            int lastIndex = s.toString().indexOf("|", 2);
            secondBar.add(locationStart.get(i) + lastIndex);
        }
    }

    /**
     * Shows the expand label only when the content has more lines than maxLines. The early returns
     * skip setVisibility when the label is already in the right state.
     */
    private void updateToggleVisibility() {
        if (contentView.getLineCount() <= maxLines) {
            if (toggleView.getVisibility() == GONE) {
                return;
            }
            toggleView.setVisibility(GONE);
        } else {
            if (toggleView.getVisibility() == VISIBLE) {
                return;
            }
            toggleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces each **x** with x in the highlight colour and builds a new builder; with no kept
     * match it returns the input as is. The length filter in collectMatches keeps only matches
     * over five characters, so "**a**" (five characters) stays literal while "**ab**" is
     * highlighted.
     */
    private SpannableStringBuilder applyBoldMarkup(SpannableStringBuilder text) {
        if (noCheckAttention) {
            return text;
        }
        Pattern p = Pattern.compile("\\*\\*[^*]*\\*\\*");
        Matcher m = p.matcher(text);
        final ArrayList<Integer> locationStart = new ArrayList<>();
        final ArrayList<Integer> locationEnd = new ArrayList<>();
        collectMatches(m, locationStart, locationEnd, true);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (locationStart.size() == 0) {
            return text;
        }
        appendBoldSpans(text, locationStart, locationEnd, ssb);
        return ssb;
    }

    /**
     * Appends the text before the first match, then for each match its inner text with a span,
     * then the gap up to the next match, and after the last match the tail. Trace "x**hi**y": the
     * match runs 1..7, "x" is appended, markStart is 1, "hi" comes from 3..5 and the span end is
     * 7-2+1-3 = 3, then "y" follows. Appended subSequences of a SpannableStringBuilder keep their
     * spans, so link spans from the earlier pass survive.
     */
    private void appendBoldSpans(SpannableStringBuilder text, ArrayList<Integer> locationStart,
                                 ArrayList<Integer> locationEnd, SpannableStringBuilder ssb) {
        for (int i = 0; i < locationStart.size(); i++) {
            Integer start = locationStart.get(i);
            Integer end = locationEnd.get(i);

            final String s = "**";
            if (i == 0) {
                ssb.append(text.subSequence(0, start));
            }

            final int markStart = ssb.length();
            ssb.append(text.subSequence(start + s.length(), end - s.length()));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.professor_high_light_color));
            ssb.setSpan(span, markStart, end - s.length() + markStart - (start + s.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (i + 1 < locationStart.size()) {
                Integer locationEndNext = locationStart.get(i + 1);
                ssb.append(text.subSequence(end, locationEndNext));
            }
            if (i == locationStart.size() - 1) {
                ssb.append(text.subSequence(end, text.length()));
            }
        }
    }

    /**
     * Puts an ImageSpan over each :name: that EmojiDataSource resolves, where -1 means there is no
     * image. The spans are set in place on the given builder, so no offsets shift and that same
     * builder is returned.
     */
    private SpannableStringBuilder applyEmoticons(SpannableStringBuilder text) {
        if (noCheckEmoji) {
            return text;
        }
        final Pattern emoticonPattern;
        emoticonPattern = Pattern.compile("[\\:]{1}[^:]+[\\:]{1}");
        final Matcher matcher = emoticonPattern.matcher(text);
        final ArrayList<Integer> locationStart = new ArrayList<>();
        final ArrayList<Integer> locationEnd = new ArrayList<>();
        int from = 0;
        // In ":a:ok:", if ":a:" has no image the search restarts at offset 2 and then tries
        // ":ok:".
        while (matcher.find(from)) {
            // A ":...:" without an image gives back its closing colon, which may open an emoji.
            boolean known = EmojiDataSource.getEmojiResId(1, matcher.group()) != -1;
            from = known ? matcher.end() : matcher.end() - 1;
            if (known) {
                locationStart.add(matcher.start());
                locationEnd.add(matcher.end());
            }
        }
        if (locationStart.size() == 0) {
            return text;
        }
        replaceEmoticons(locationStart, locationEnd, text);
        return text;
    }

    /**
     * Looks up the resource again for each range and scales the decoded bitmap to a square 1.3
     * times the content text size. The cast applies to getTextSize alone, before the integer math,
     * so a 15.5 px size gives 15 * 13 / 10 = 19 px. The image draws in place of the :name:
     * characters, which stay in the text.
     */
    private void replaceEmoticons(ArrayList<Integer> locationStart, ArrayList<Integer> locationEnd, SpannableStringBuilder text) {
        for (int i = 0; i < locationStart.size(); i++) {
            Integer start = locationStart.get(i);
            Integer end = locationEnd.get(i);
            int resId = EmojiDataSource.getEmojiResId(1, text.subSequence(start, end).toString());
            if (resId == -1) {
                continue;
            }
            int px = (int) contentView.getTextSize() * 13 / 10;
            Bitmap srcBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(srcBitmap, px, px, true);
            text.setSpan(new ImageSpan(getContext(), resizeBitmap), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

    }

    /**
     * Turns each [label](url) into a clickable label with a link icon and drops the "(url)" part,
     * whose URL goes to an HttpClickHandler. This pass alone takes a String, so it runs first.
     * With noCheckHttp set or no match, it returns the text wrapped unchanged.
     */
    private SpannableStringBuilder parseLinks(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (noCheckHttp) {
            ssb.append(text);
            return ssb;
        }
        final Pattern emoticonPattern = Pattern.compile("(?:\\[(.*?)\\]\\((.*?)\\))");
        Matcher matcher = emoticonPattern.matcher(text);
        final ArrayList<Integer> locationStart = new ArrayList<>();
        final ArrayList<Integer> locationEnd = new ArrayList<>();
        final ArrayList<Integer> mid = new ArrayList<>();

        collectMatches(matcher, locationStart, locationEnd, false);
        findLinkParens(text, locationStart, locationEnd, mid);
        if (locationStart.size() == 0) {
            ssb.append(text);
            return ssb;
        }

        appendLinks(text, locationStart, locationEnd, mid, ssb);
        return ssb;
    }

    /**
     * Uses the same rebuild pattern as the bold pass: leading text, each label with its spans, the
     * gaps, then the tail. The click span runs from markStart over middle - start characters,
     * covering the '[' and the label, so the icon is tappable as well.
     */
    private void appendLinks(String text, ArrayList<Integer> locationStart,
                             ArrayList<Integer> locationEnd, ArrayList<Integer> mid, SpannableStringBuilder ssb) {
        for (int i = 0; i < locationStart.size(); i++) {
            Integer start = locationStart.get(i);
            Integer middle = mid.get(i);
            Integer end = locationEnd.get(i);

            if (i == 0) {
                ssb.append(text.substring(0, start));
            }

            final int markStart = ssb.length();
            ssb.append(text.substring(start, middle));
            HttpClickHandler listener = new HttpClickHandler(text.substring(middle + 2, end - 1));
            ClickSpan span = new ClickSpan(listener);
            ssb.setSpan(span, markStart, middle + markStart - start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The '[' at markStart is covered by the link icon, so the icon takes the place of the
            // opening bracket and the label follows it. With "[go](u)": start 0, middle 3, end 7;
            // "[go" is appended, its '[' draws as the icon, and the URL is text.substring(5, 6),
            // which is "u".
            ssb.setSpan(new CenteredImageSpan(getContext(), R.mipmap.link_text), markStart, 1 + markStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (i + 1 < locationStart.size()) {
                Integer locationStartNext = locationStart.get(i + 1);
                ssb.append(text.substring(end, locationStartNext));
            }
            if (i == locationStart.size() - 1) {
                ssb.append(text.substring(end));
            }
        }
    }

    /**
     * Turns each #|a|b|# into a clickable run of the first field, shown from two characters into
     * that field. The whole first field is the id sent to stockClickListener, and the second field
     * and the markers are dropped. It returns the input as is when turned off or when nothing
     * matches.
     */
    private SpannableStringBuilder applyStockMarkup(SpannableStringBuilder text) {
        if (noCheckStock) {
            return text;
        }
        Pattern p = Pattern.compile("\\#\\|([^\\|]+)\\|([^\\|]+)\\|\\#");
        Matcher m = p.matcher(text);
        final ArrayList<Integer> locationStart = new ArrayList<>();
        final ArrayList<Integer> locationEnd = new ArrayList<>();
        final ArrayList<Integer> secondBar = new ArrayList<>();
        collectMatches(m, locationStart, locationEnd, false);


        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (locationStart.size() == 0) {
            return text;
        }

        findSecondBarIndexes(text, locationStart, locationEnd, secondBar);

        appendStockSpans(text, locationStart, locationEnd, secondBar, ssb);
        return ssb;

    }

    /**
     * Trace "#|ab12|cd|#": start is 0, middle 6 and end 11. The shown text is subSequence(4, 6) =
     * "12", the handler gets subSequence(2, 6) = "ab12", and the span runs from markStart to
     * markStart + 2.
     */
    private void appendStockSpans(SpannableStringBuilder text, ArrayList<Integer> locationStart,
                                  ArrayList<Integer> locationEnd, ArrayList<Integer> secondBar, SpannableStringBuilder ssb) {
        for (int i = 0; i < locationStart.size(); i++) {
            Integer start = locationStart.get(i);
            Integer middle = secondBar.get(i);
            Integer end = locationEnd.get(i);

            String s = "#|";
            if (i == 0) {
                ssb.append(text.subSequence(0, start));
            }

            final int markStart = ssb.length();
            ssb.append(text.subSequence(start + s.length() + 2, middle));
            StockClickHandler listener = new StockClickHandler(text.subSequence(start + s.length(), middle).toString());
            ClickSpan span = new ClickSpan(listener);
            ssb.setSpan(span, markStart, middle + markStart - (start + s.length() + 2), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (i + 1 < locationStart.size()) {
                Integer locationStartNext = locationStart.get(i + 1);
                ssb.append(text.subSequence(end, locationStartNext));
            }
            if (i == locationStart.size() - 1) {
                ssb.append(text.subSequence(end, text.length()));
            }
        }
    }

    /**
     * Turns each @|a|b|@ into its clickable first field and passes the second field as the id. It
     * runs before the stock pass, so the stock pass sees its output.
     */
    private SpannableStringBuilder applyAttentionMarkup(SpannableStringBuilder text) {
        if (noCheckAttention) {
            return text;
        }
        Pattern p = Pattern.compile("\\@\\|([^\\|]+)\\|([^\\|]+)\\|\\@");
        Matcher m = p.matcher(text);
        final ArrayList<Integer> locationStart = new ArrayList<>();
        final ArrayList<Integer> locationEnd = new ArrayList<>();
        final ArrayList<Integer> secondBar = new ArrayList<>();
        collectMatches(m, locationStart, locationEnd, false);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (locationStart.size() == 0) {
            return text;
        }
        findSecondBarIndexes(text, locationStart, locationEnd, secondBar);

        appendAttentionSpans(text, locationStart, locationEnd, secondBar, ssb);
        return ssb;
    }

    /**
     * Trace "@|ab|cd|@": start is 0, middle 4 and end 9. The shown text is subSequence(2, 4) =
     * "ab", the id is subSequence(5, 7) = "cd", and the span runs from markStart to markStart + 2.
     * The handler is a StockClickHandler, so these taps also report through stockClickListener.
     */
    private void appendAttentionSpans(SpannableStringBuilder text, ArrayList<Integer> locationStart,
                                      ArrayList<Integer> locationEnd, ArrayList<Integer> secondBar, SpannableStringBuilder ssb) {
        for (int i = 0; i < locationStart.size(); i++) {
            Integer start = locationStart.get(i);
            Integer middle = secondBar.get(i);
            Integer end = locationEnd.get(i);

            String s = "@|";
            if (i == 0) {
                ssb.append(text.subSequence(0, start));
            }

            final int markStart = ssb.length();
            ssb.append(text.subSequence(start + s.length(), middle));
            StockClickHandler listener = new StockClickHandler(text.subSequence(middle + 1, end - 2).toString());
            ClickSpan span = new ClickSpan(listener);
            ssb.setSpan(span, markStart, middle + markStart - (start + s.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (i + 1 < locationStart.size()) {
                Integer locationStartNext = locationStart.get(i + 1);
                ssb.append(text.subSequence(end, locationStartNext));
            }
            if (i == locationStart.size() - 1) {
                ssb.append(text.subSequence(end, text.length()));
            }
        }
    }


    /**
     * Pushes the attribute fields into contentView once, from initViews. The text is set only when
     * it is non-empty, line spacing only when the extra is positive, and textSize is applied as
     * pixels. The final setEllipsize runs in every case, after the single-line branch.
     */
    private void applyTextAttributes() {
        if (textColor != null && contentView != null) {
            contentView.setTextColor(textColor);
        }

        if (!TextUtils.isEmpty(text) && contentView != null) {
            contentView.setText(text);
        }

        if (lineSpacingExtra > 0 && contentView != null) {
            contentView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
        if (contentView != null) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (fakeBold && contentView != null && contentView.getPaint() != null) {
            contentView.getPaint().setFakeBoldText(true);
        }

        if (maxWidth > 0 && contentView != null) {
            contentView.setMaxWidth(maxWidth);
        }

        if (singleLine && contentView != null) {
            contentView.setSingleLine(true);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // setToggle applies maxLines to the content, which is what clamps it before the expand
        // label is used.
        if (toggle) {
            setToggle(true);
        }

        contentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    // Collects start/end offsets of all matches; with the flag set, only matches longer than five characters are kept.
    private void collectMatches(Matcher m, ArrayList<Integer> locationStart, ArrayList<Integer> locationEnd, boolean ignoreLengthTest) {

        // Offsets refer to the matcher's input and are added in match order without overlap. The
        // rebuild loops rely on this when they append the gaps between consecutive matches.
        while (m.find()) {
            int startD = m.start();
            int endD = m.end();
            if (ignoreLengthTest) {
                int d = endD - startD;
                if (d > 5) {
                    locationStart.add(Integer.valueOf(startD));
                    locationEnd.add(Integer.valueOf(endD));
                }
            } else {
                locationStart.add(Integer.valueOf(startD));
                locationEnd.add(Integer.valueOf(endD));
            }
        }
    }

    /**
     * Inflates the content and the label from the same layout without attaching them, then adds
     * them in order so the label sits under the content. The content fills the width and the label
     * wraps its own size. The label stays hidden until updateToggleVisibility decides.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        contentView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_pattern, this, false);
        toggleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_pattern, this, false);

        addView(contentView);
        addView(toggleView);

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        contentView.setLayoutParams(contentParams);
        toggleView.setLayoutParams(toggleParams);

        applyTextAttributes();

        toggleView.setVisibility(GONE);
        toggleView.setCompoundDrawablePadding(1);
        toggleView.setOnClickListener(PatternTextView.this::onToggleClick);

    }

    /**
     * The label's own text holds the state. "展开" lifts the line limit and switches the label to
     * "收起" with the fold icon. Otherwise the content is clamped to 3 lines, not maxLines, and the
     * label goes back to "展开".
     */
    @SensorsDataInstrumented
    private void onToggleClick(View view) {
        if (toggleView.getText().toString().equals("展开")) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            toggleView.setText("收起");
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ggt_ic_optional_fold), null);
        } else {
            contentView.setMaxLines(3);
            toggleView.setText("展开");
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ggt_ic_optional_spread), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Restores the clamp through setToggle, since an expand click lifts it. It also sets the label
     * back to its collapsed text, colour and icon, so each new text starts collapsed.
     */
    private void resetToggleText() {
        setToggle(toggle);
        toggleView.setText("展开");
        toggleView.setTextColor(getResources().getColor(R.color.h5_url_color));
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ggt_ic_optional_spread), null);
    }

    //设置文本
    @SuppressLint("ClickableViewAccessibility")
    public void setContentText(String pContent) {
        // Without both views, nothing is set.
        if (contentView == null || toggleView == null) {
            return;
        }

        // Null or empty content shows a single space and returns before the toggle reset and the
        // parsing.
        if (Strings.isNullOrEmpty(pContent)) {
            contentView.setText(" ");
            return;
        }

        //去除回车换行符
        String pathern = "[\\t\\n\\r]";
        // The second replaceAll removes everything from < to the next >, so "a<b>c" becomes "ac".
        pContent = pContent.replaceAll(pathern, "");
        pContent = pContent.replaceAll("<[^>]+>", "");

        //第一步，设置底部
        resetToggleText();

        //第二步：转换字符串
        //解析[]()类型
        SpannableStringBuilder ssb = parseLinks(pContent);
        //解析**类型
        ssb = applyBoldMarkup(ssb);
        //解析表情
        ssb = applyEmoticons(ssb);
        //解析@类型
        ssb = applyAttentionMarkup(ssb);
        // The stock pass runs last, on the output of all the other passes.
        ssb = applyStockMarkup(ssb);

        //第三步：处理界面显示
        contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Both the movement method and a LinkTouchListener are set. The listener consumes taps on
        // clickable spans before the TextView's own touch handling runs.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnTouchListener(new LinkTouchListener());
        contentView.setText(ssb);

        // With no layout yet, the view has not been measured. A pre-draw listener then sets an 18
        // dp min height just before the first draw and removes itself, returning true so drawing
        // goes on.
        if (contentView.getLayout() == null) {
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    contentView.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getContext().getResources().getDisplayMetrics()));
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        if (!toggle) {
            return;
        }

        // Line counts need a layout. Without one, the label's visibility is decided in a one-shot
        // pre-draw listener; with one, it is decided at once.
        if (contentView.getLayout() == null) {

            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    updateToggleVisibility();
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            updateToggleVisibility();
        }
    }

    public void setHttpClickListener(HttpClickListener httpClickListener) {
        this.httpClickListener = httpClickListener;
    }

    public void setNoCheckAttention(boolean noCheckAttention) {
        this.noCheckAttention = noCheckAttention;
    }

    public void setNoCheckEmoji(boolean noCheckEmoji) {
        this.noCheckEmoji = noCheckEmoji;
    }

    public void setNoCheckHttp(boolean noCheckHttp) {
        this.noCheckHttp = noCheckHttp;
    }

    public void setNoCheckStock(boolean noCheckStock) {
        this.noCheckStock = noCheckStock;
    }

    /**
     * Turns tapping on the links of the text shown on or off; off, taps pass to the row beneath.
     */
    public void setEnableLink(boolean enableLink) {
        if (contentView != null) {
            contentView.setMovementMethod(enableLink ? LinkMovementMethod.getInstance() : null);
            contentView.setOnTouchListener(enableLink ? new LinkTouchListener() : null);
        }
    }

    public void setStockClickListener(StockClickListener stockClickListener) {
        this.stockClickListener = stockClickListener;
    }

    public void setTextColor(int textColor) {
        if (contentView != null) {
            contentView.setTextColor(textColor);
        }
    }

    public void setContentTextSize(int unit, int size) {
        if (contentView != null) {
            contentView.setTextSize(unit, size);
        }
    }

    /**
     * Maps a touch to a character offset by subtracting the total padding, adding the scroll, then
     * finding the line at y and the offset at x within it. On DOWN or UP over a ClickableSpan it
     * consumes the event and calls onClick only on UP. Other events, and taps off a span, return
     * false so normal handling gets them.
     */
    public static class LinkTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            if (text instanceof Spanned) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= tv.getTotalPaddingLeft();
                    y -= tv.getTotalPaddingTop();

                    x += tv.getScrollX();
                    y += tv.getScrollY();

                    Layout layout = tv.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    Spanned spanned = (Spanned) text;
                    ClickableSpan[] link = spanned.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(tv);
                        }
                        return true;
                    }
                }
            }

            return false;
        }

    }

    /**
     * Stores the flag, and when turning it on with a positive maxLines, clamps the content.
     * Turning it off leaves the current line limit as it is.
     */
    public void setToggle(boolean toggle) {
        this.toggle = toggle;
        if (toggle) {
            if (maxLines > 0) {
                if (contentView != null) {
                    contentView.setMaxLines(maxLines);
                }
            }
        }
    }

    public interface HttpClickListener {
        void onHttpClick(String url);
    }

    /**
     * The id is the value that each stock or @ span captured when the text was parsed.
     */
    public interface StockClickListener {
        void onStockClick(String id);
    }

    /**
     * Shared by link, @ and stock spans. It forwards taps to its listener between the
     * instrumentation enter and exit calls, and draws its text in the link colour without an
     * underline.
     */
    @NBSInstrumented
    private class ClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            listener.onClick(widget);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.h5_url_color));
        }
    }

    /**
     * Holds the id captured when the span was built, while the listener field is read at tap time.
     */
    @NBSInstrumented
    private class StockClickHandler implements View.OnClickListener {
        String code;

        public StockClickHandler(String code) {
            this.code = code;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (stockClickListener != null) {
                stockClickListener.onStockClick(code);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holds the URL cut from the "(url)" part when the span was built, while the listener field is
     * read at tap time.
     */
    @NBSInstrumented
    private class HttpClickHandler implements View.OnClickListener {
        String url;

        public HttpClickHandler(String url) {
            this.url = url;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (httpClickListener != null) {
                httpClickListener.onHttpClick(url);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Draws its image centred on the vertical middle of the text rather than sitting on the
     * baseline.
     */
    public class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Context context, final int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void draw(final Canvas canvas, final CharSequence text,
                         final int start, final int end, final float x, final int top, final int y,
                         final int bottom, final Paint paint) {
            // image to draw
            Drawable b = getDrawable();
            // font metrics of text to be replaced
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Takes the midpoint of ascent and descent around baseline y, less half the image
            // height. With y 100, ascent -30 and descent 8, the midpoint is (108 + 70) / 2 = 89,
            // and a 20 px tall image gets yy = 79, spanning 79 to 99.
            int yy = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // save and restore keep the translation from reaching later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, yy);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
