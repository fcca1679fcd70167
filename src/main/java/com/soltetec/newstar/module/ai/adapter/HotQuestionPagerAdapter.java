/*
 * Shows hot questions as ViewPager pages, one page per HotQuestion category, each page holding a
 * RecyclerView of that category's questions. When a category has more than five questions, the
 * page shows a five-item slice and the change button cycles through the slices. The slice
 * currently shown on each pager page is stored in questionsCache under the page position. Item
 * clicks and change clicks read the slice back from there, because every page that binds
 * overwrites the shared currentQuestions field. Item clicks go to the OnHotQuestionClickListener,
 * and both kinds of click send analytics events.
 */
package com.soltetec.newstar.module.ai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.ai.HotQuestion;
import com.sina.ggt.sensorsdata.SensorsBaseEvent;
import com.sina.ggt.sensorsdata.SensorsEventHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:一问一答热问题 - adapter
 */
public class HotQuestionPagerAdapter extends PagerAdapter {

    private ArrayList<HotQuestion> questionList;
    /**
     * Index of the slice shown after "change". It is one value for the whole adapter, so each click
     * first takes it again from the slice cached for that category page.
     */
    private int pageIndex = 0;
    /**
     * Working reference to the last slice bound or switched to on any page; it is overwritten
     * freely and does not record any one page's slice.
     */
    private List<HotQuestion.Questions> currentQuestions = new ArrayList<>();
    /**
     * Maps a pager position to the slice currently shown on that page; entries are written on bind
     * and on every change click, and destroyItem leaves them in place.
     */
    private HashMap<Integer, List<HotQuestion.Questions>> questionsCache = new HashMap<>();
    public OnHotQuestionClickListener listener;
    public HotQuestionPagerAdapter(ArrayList<HotQuestion> questionList) {
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return questionList == null ? 0 : questionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // check is enough.
        return view == o;
    }

    public void setQuestionList(ArrayList<HotQuestion> questionList){
        this.questionList = questionList;
        // getItemPosition is not overridden, so the default keeps pages already created and they
        // are not rebound with the new list.
        notifyDataSetChanged();
    }

    public void setOnHotQuestionClickListener(OnHotQuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pageIndex) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ai_question_view_pager,null);
        RecyclerView recyclerView = view.findViewById(com.soltetec.uranus.R.id.recycler_view);
        TextView tvCategoryName = view.findViewById(R.id.tv_category_name);
        TextView tvChange = view.findViewById(com.soltetec.uranus.R.id.tv_change);
        View lineView = view.findViewById(R.id.divider_line);
        // The pageIndex parameter here is the pager position and shadows the field of the same
        // name.
        HotQuestion model = questionList.get(pageIndex);
        if (model == null) {
            return view;
        }
        ArrayList<HotQuestion.Questions> data = model.getQuestions();
        tvCategoryName.setText(model.getCategoryName());
        HotQuestionAdapter adapter = new HotQuestionAdapter();
        // Example: 12 questions split into slices of 5, 5 and 2, the first slice is shown and the
        // change button appears; with 5 or fewer the whole list is shown and the button is hidden.
        if (data != null && data.size() > 5) {
            tvChange.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            List<List<HotQuestion.Questions>> pageQuestions = splitIntoPages(data, 5);
            currentQuestions = pageQuestions.get(0);
            cacheQuestions(pageIndex, currentQuestions);
            adapter.setNewData(currentQuestions);
        } else {
            tvChange.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            // data may be null here, in which case null is cached for this page; the item click
            // handler returns early when data is null.
            currentQuestions = data;
            cacheQuestions(pageIndex, currentQuestions);
            adapter.setNewData(currentQuestions);
        }
        recyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the list does not scroll on its own inside the page.
        recyclerView.setNestedScrollingEnabled(false);
        // Both lambdas capture the pager position, the full question list and the model, so later
        // clicks look up the slice through the cache rather than through currentQuestions.
        adapter.setOnItemChildClickListener((adapter1, view1, position) ->
                onQuestionItemClick(data, pageIndex, model, adapter1, view1, position));
        container.addView(view);
        tvChange.setOnClickListener(v -> onChangeClick(data, pageIndex, adapter, model, v));
        return view;
    }

    private List<HotQuestion.Questions> getPageQuestions(Integer position){
        List<HotQuestion.Questions> pageQuestions = questionsCache.get(position);
        return pageQuestions;
    }


    private void onQuestionItemClick(ArrayList<HotQuestion.Questions> data,
                                     int pageIndex, HotQuestion model,
                                     BaseQuickAdapter adapter1, View view1, int position){
        if (listener == null || data == null) {
            return;
        }
        // Positions are relative to the slice shown on this page, so the item is looked up in that
        // page's cached slice; for example, with the second slice of 12 showing, position 0 is
        // data item 5.
        currentQuestions = getPageQuestions(pageIndex);
        listener.onQuestionClick(currentQuestions.get(position));
        SensorsEventHelper.dialogueConduct(currentQuestions.get(position).getName(), "hot_question");
        // The location string is page position then item position, both 1-based, so the third item
        // on the first page gives "1-3".
        SensorsEventHelper.clickHotQuestion(model.getCategory(), currentQuestions.get(position).getName(),
                String.format("%s-%s", pageIndex + 1, position + 1));
    }

    @SensorsDataInstrumented
    private void onChangeClick(ArrayList<HotQuestion.Questions> data, int pageIndex, HotQuestionAdapter adapter,
                               HotQuestion model, View v){
        // Every call splits data again; the pages are rebuilt each time rather than stored.
        int totalPage = splitIntoPages(data, 5).size();
        // Slices from subList compare element by element, so indexOf finds the cached slice by
        // content; if it is not found, indexOf returns -1 and Math.max turns that into slice 0.
        this.pageIndex = Math.max(0, splitIntoPages(data, 5).indexOf(getPageQuestions(pageIndex)));
        // Example with 12 questions: slice indexes are 0, 1 and 2; from 2 the index goes back to
        // 0, and from 0 or 1 it advances by one.
        if (this.pageIndex == totalPage - 1) {
            // wrap around to the first page
            this.pageIndex = 0;
            List<List<HotQuestion.Questions>> pages = splitIntoPages(data, 5);
            currentQuestions = pages.get(this.pageIndex);
            // The cache key is the parameter pageIndex, meaning the pager position, while
            // this.pageIndex holds the slice index.
            cacheQuestions(pageIndex, currentQuestions);
            adapter.setNewData(currentQuestions);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // This branch returns before the click_change event is sent, so only an advancing
            // click logs that event.
            return;
        }
        if (this.pageIndex < totalPage - 1) {
            this.pageIndex++;
            List<List<HotQuestion.Questions>> pages = splitIntoPages(data, 5);
            currentQuestions = pages.get(this.pageIndex);
            cacheQuestions(pageIndex, currentQuestions);
            adapter.setNewData(currentQuestions);
        }
        SensorsBaseEvent.onEvent("click_change", "position", model.getCategory());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void cacheQuestions(Integer position, List<HotQuestion.Questions> questions) {
        questionsCache.put(position, questions);
    }

    private List<List<HotQuestion.Questions>> splitIntoPages(List<HotQuestion.Questions> list, int pageSize) {
        int listSize = list.size();
        // Ceiling division: 12 items at size 5 give (12+4)/5 = 3 pages, and an empty list gives
        // none.
        int totalPage = (listSize + pageSize - 1) / pageSize;
        List<List<HotQuestion.Questions>> pages = new ArrayList<>(totalPage);
        for (int i = 0; i < totalPage; i++) {
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;
            // The last page ends at listSize, so 12 items give a final slice covering indexes 10
            // and 11.
            if (toIndex >= listSize) {
                toIndex = listSize;
            }
            // subList returns views backed by the list, so each slice reads through to the
            // question list it was cut from.
            pages.add(list.subList(fromIndex, toIndex));
        }
        return pages;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnHotQuestionClickListener {
        /**
         * Receives the question the user tapped.
         */
        public void onQuestionClick(HotQuestion.Questions questions);
    }

}
