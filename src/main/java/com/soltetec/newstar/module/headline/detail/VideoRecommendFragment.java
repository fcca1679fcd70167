/*
 * Shows up to three recommended videos below a video. After the view is created it binds views,
 * builds the list and adapter, and asks the presenter for a page of four items. The presenter
 * answers through the HeadlineDetailView2 callbacks, which switch ProgressContent between loading,
 * error, empty and content. showList drops the current video and caps the rest before handing them
 * to the adapter. Tapping a recommendation opens another video detail screen and sends an
 * analytics event, and tapping the error state reloads.
 */
package com.soltetec.newstar.module.headline.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VideoRecommendFragment extends NBLazyFragment<HeadlineDetailPresenter2> implements HeadlineDetailView2 {

    @BindView(R.id.pc)
    ProgressContent progressContent;
    @BindView(R.id.rv)
    FixedRecycleView recycleView;
    private VideoRecommendAdapter adapter;
    private boolean hasLoaded = false;
    /**
     * Filled from the news_id argument in onCreateView; when it stays null, filterRecommends skips
     * no item.
     */
    private String newsId;
    /**
     * Four are requested so that, if one is the current video, three still remain for the cap in
     * filterRecommends.
     */
    private int pageSize = 4;

    public static VideoRecommendFragment newInstance(String newsId) {
        VideoRecommendFragment fragment = new VideoRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_id", newsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 过滤掉视频本身显示的推荐视频。
     * 限制只显示三条数据
     */
    private List<RecommendInfo> filterRecommends(List<RecommendInfo> recommendInfoList) {
        // Example: with newsId B and input A, B, C, D, E, the loop skips B, stops after adding D
        // and returns A, C, D in input order.
        List<RecommendInfo> list = new ArrayList<>();
        for (RecommendInfo r : recommendInfoList) {
            //过滤掉视频本身显示的推荐视频
            if (r.newsId.equals(newsId)) {
                continue;
            }

            list.add(r);
            //只显示三条数据
            if (list.size() == 3) {
                break;
            }
        }

        return list;
    }

    private void readArguments() {
        // Arguments exist when the fragment was built through newInstance; otherwise newsId keeps
        // its previous value.
        if (getArguments() != null) {
            newsId = getArguments().getString("news_id");
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(linearLayoutManager);

        adapter = new VideoRecommendAdapter();
        adapter.setClickListener(new VideoRecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onRecommendClick(RecommendInfo item) {
                // Items without attribute are ignored because the tracking below reads
                // attribute.articleVideo.
                if (null == item || null == item.attribute) {
                    return;
                }

                // Recommended videos always open with the share flag set to true.
                VideoDetailActivity.startVideoDetail(getActivity(), item.newsId, true);

                // Tracking leaves the publisher fields empty when item.author is missing; the
                // activity has already started by then.
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("enter_videopage")
                        .withParam("video_id", item.newsId)
                        .withParam("title", item.title)
                        .withParam("url", item.attribute.articleVideo)
                        .withParam("source", "vedio_detail")
                        .withParam("publisher_id", item.author == null ? null : item.author.id)
                        .withParam("publisher_name", item.author == null ? null : item.author.name)
                        .track();
            }
        });
        recycleView.setAdapter(adapter);
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                // Retry repeats the same page-size request that onViewCreated made.
                hasLoaded = false;
                presenter.loadPage(pageSize);
            }

            @Override
            public void onEmptyClick() {
            }
        });

    }

    @Override
    public HeadlineDetailPresenter2 createPresenter() {
        // The presenter receives the host activity and this fragment as its view.
        return new HeadlineDetailPresenter2(getActivity(), this);
    }

    @Override
    public void showLoading() {
        // Each state callback does nothing while progressContent is not bound, for example before
        // onCreateView has run.
        if (progressContent == null) {
            return;
        }
        progressContent.showLoadingOverlay();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        if (progressContent == null) {
            return;
        }
        progressContent.showError();
    }

    @Override
    public void showEmpty() {
        if (progressContent == null) {
            return;
        }
        progressContent.showEmpty();
    }


    @Override
    public void showContent() {
        if (progressContent == null) {
            return;
        }
        progressContent.showContent();
    }


    @Override
    public void showList(List<RecommendInfo> recommendInfoList) {
        // Null input, or a list or adapter not yet set up, leaves the current rows as they are.
        if (recommendInfoList == null || recycleView == null || adapter == null) {
            return;
        }

        // setNewData replaces the adapter's rows rather than appending, and the list then scrolls
        // back to its first row.
        adapter.setNewData(filterRecommends(recommendInfoList));
        recycleView.scrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoRecommendFragment", container);
        // The layout comes from com.soltetec.newstar.R while the bound ids come from
        // com.soltetec.uranus.R. Both must match.
        View view = LayoutInflater.from(getContext()).inflate(com.soltetec.newstar.R.layout.fragment_recommend_list, container, false);
        // Binding fills progressContent and recycleView before readArguments runs and before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        readArguments();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoRecommendFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Loading starts only after initView, so showList finds the adapter and listener already
        // in place.
        presenter.loadPage(pageSize);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Fragment tracing starts before super.onCreate, so the traced span covers the superclass
        // setup.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoRecommendFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoRecommendFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoRecommendFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoRecommendFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser , this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
