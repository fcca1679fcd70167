/*
 * A two-view ticker that shows live text entries one at a time, advancing every 2500 ms while
 * auto-scroll runs. showNext fills the hidden view with the entry at the current index, wrapped to
 * the list length, and then flips to it. setNewLiveTexts starts auto-scroll for a non-empty list
 * and stops it for an empty or null one.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.sina.ggt.httpprovider.data.NewLiveText;

import java.util.List;

/**
 * 首页直播动态viewswitcher
 */
public class HomeItemViewSwitcher extends ViewSwitcher {

    private List<NewLiveText> texts;
    private int index;
    /**
     * The Handler is tied to the looper of the thread that creates the view, and autoAdvance runs
     * there.
     */
    private Handler handler = new Handler();
    private boolean running;

    private Runnable autoAdvance = new Runnable() {
        @Override
        public void run() {
            showNext();
            // It reposts only while running, so stopAutoScroll ends the chain even if a run is in
            // progress.
            if (isRunning()) {
                handler.postDelayed(autoAdvance, 2500);
            }
        }
    };

    public HomeItemViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(context).inflate(R.layout.switcher_home_text_live, null);
            }
        });
    }

    /**
     * With 3 texts, index 7 maps to 1; an empty or null list maps to 0.
     */
    private int wrapIndex(int index) {
        if (texts == null || texts.isEmpty()) return 0;
        return index % texts.size();
    }

    @Override
    public void showNext() {
        View next = getNextView();
        NewLiveText text = getText(index);
        // With no text the view still flips and shows whatever it held before; each entry needs a
        // non-null professor, because its name is read directly.
        if (null != text) {
            ((PatternTextView) next.findViewById(R.id.tv_live_text)).setContentText(text.content);
            ((TextView) next.findViewById(com.soltetec.newstar.support.R.id.tv_name)).setText(text.professor.name);
            ((TextView) next.findViewById(R.id.tv_live_time)).setText(TimeFormatter.formatIsoTime(text.createdAt));
        }
        index++;
        super.showNext();
    }


    public NewLiveText getText(int index) {
        int i = wrapIndex(index);
        return (null != texts && texts.size() > i) ? texts.get(i) : null;
    }

    public boolean isRunning() {
        return running;
    }

    public void startAutoScroll() {
        // The guard keeps a single posted chain when this is called repeatedly.
        if (!running) {
            running = true;
            handler.postDelayed(autoAdvance, 2500);
        }
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(autoAdvance);
    }

    public void setNewLiveTexts(List<NewLiveText> newLiveTexts) {
        this.texts = newLiveTexts;
        if (null == newLiveTexts || newLiveTexts.isEmpty()) {
            stopAutoScroll();
        } else {
            // A new list keeps the current index, so the ticker goes on at that position modulo
            // the new size.
            startAutoScroll();
        }
    }
}
