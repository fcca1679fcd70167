/*
 * Popup window that lists Defination choices in a RecyclerView through a QuestionAdapter and
 * reports the one tapped. The caller supplies the list with setData and a callback with
 * setListener. A tap marks only that item as checked, refreshes the list, calls the callback and
 * dismisses the popup. The list passed to setData is the same one changed on tap, so the caller's
 * items carry the new check flags.
 */
package com.sina.ggt.ytxplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.ggt.httpprovider.data.Defination;
import com.sina.ggt.ytxplayer.R;
import com.sina.ggt.ytxplayer.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class DefinitionPop extends PopupWindow {

    public QuestionAdapter questionAdapter;
    private LinearLayout containerView;
    private RecyclerView rv;
    private List<Defination> data = new ArrayList<>();
    private OnItemClickListener listener;


    public DefinitionPop(Context context) {
        this(context, 0);
    }

    public DefinitionPop(Context context, int width) {
        super(context);
        // Width has a floor of 55 dp converted to pixels, so the one-argument constructor's 0
        // gives a 55 dp width.
        int defaultWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
        if (width < defaultWidth) {
            width = defaultWidth;
        }
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_definition_container, null));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        questionAdapter = new QuestionAdapter();
        containerView = getContentView().findViewById(R.id.ll_tab_container_view);
        rv = getContentView().findViewById(R.id.rv);
        rv.setAdapter(questionAdapter);
        rv.setLayoutManager(new LinearLayoutManager(containerView.getContext()));
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one item ends up checked: for position 1 in a list of three, items 0 and
                // 2 are cleared and item 1 is set.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setCheck(true);
                    } else {
                        data.get(i).setCheck(false);
                    }
                }
                questionAdapter.setNewData(data);
                if (listener != null) {
                    listener.onItemClick(data.get(position));
                }
                dismiss();
            }
        });
    }

    public int getContainerViewHeigh() {
        // measure(0, 0) passes UNSPECIFIED specs, which gives the height the content wants with no
        // limit, and works before the popup is shown.
        containerView.measure(0, 0);
        return containerView.getMeasuredHeight();
    }

    /**
     * Replaces the list reference that tap handling changes, and redraws the adapter from it.
     */
    public void setData(List<Defination> data) {
        this.data = data;
        questionAdapter.setNewData(data);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Defination item);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

}
