/*
 * Fragment that shows a small average (time-share) chart. onCreateView inflates the layout,
 * creates a TimeShareAdapter and binds it to the AvgChartView. Later, data is pulled from the data
 * manager and pushed into that adapter, but only for average line types. Before each fetch,
 * onBeforeFetch copies the shared ChartState line type into the fragment's own lineType, so the
 * global selection wins when it is set. The lifecycle overrides wrap their super calls in NBS
 * instrumentation begin and end calls.
 */
package com.nortevio.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.adapter.TimeShareAdapter;
import com.nortevio.logutil.Logger;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 图表Fragment
 */
@NBSInstrumented
public class ThumbChartFragment extends BaseChartFragment {

    private AvgChartView avgChartView;
    private TimeShareAdapter avgAdapter;


    /**
     * Gives the adapter the "AVG" indicator before it is attached to the view. It relies on both
     * fields having been created in onCreateView.
     */
    private void setupAvgChart() {
        avgAdapter.setIndicator("AVG");
        avgChartView.setChartAdapter(avgAdapter);
    }

    @Override
    protected void loadChartData() {
        // Other line types are ignored here, so the adapter keeps whatever it showed before.
        if (ChartDataFactory.isAverageType(lineType)) {
            // Reads the full held list for the line type from the data manager rather than using
            // any list passed in by the caller.
            List<ChartPoint> data = getDataManager().getData(lineType);
            avgAdapter.updateData(data, categoryId, lineType);
        }
    }

    @Override
    protected void renderChart(List<ChartPoint> chartData, String categoryId, LineType2 lineType, FetchMode mode) {
       // The chartData and lineType arguments are not used; the check reads the field
       // this.lineType. For non-kline types the data is re-read through loadChartData, and kline
       // types draw nothing in this fragment.
       if(!LineType2.isKlineType(this.lineType)){
           loadChartData();
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // measured span.
        NBSTraceEngine.startTracingInFragment( this.getClass().getName() );
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin( getClass().getName(), "com.nortevio.chart.ThumbChartFragment" ,container);
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the inflate call is timed, and the elapsed milliseconds are logged.
        long t = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.td_fragment_thumb_chart, container, false);
        Logger.info("display layout use time: " + (System.currentTimeMillis() - t));
        // A new adapter and view are bound on every view creation. loadChartData uses both, so it
        // must only run after this point.
        avgAdapter = new TimeShareAdapter();
        avgChartView = view.findViewById(R.id.chart_avg_view);
        setupAvgChart();
        NBSFragmentSession.fragmentOnCreateViewEnd( getClass().getName(),
                "com.nortevio.chart.ThumbChartFragment" );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted( getClass().getName(), "com.nortevio.chart.ThumbChartFragment" );
        super.onStart();
        NBSFragmentSession.fragmentStartEnd( getClass().getName(),
                "com.nortevio.chart.ThumbChartFragment" );
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onBeforeFetch() {
        super.onBeforeFetch();
        // A null shared line type leaves the fragment's current lineType unchanged.
        LineType2 type = ChartState.getLineType();
        if(type != null){
            lineType = type;

        }
    }

    @Override
    protected View createNetRemindView() {
        // A ViewStub can be inflated only once and is then replaced in the layout. Because of
        // this, createNetRemindView and createProgressView each work only once per created view.
        ViewStub latestStub = getView().findViewById(R.id.stub_net_reminder);
        return latestStub.inflate().findViewById( R.id.rl_net_remind);
    }

    @Override
    protected View createProgressView() {
        ViewStub latestStub = getView().findViewById(R.id.stub_progress);
        return latestStub.inflate();
    }

    /**
     * Left empty: this fragment gets its data only through loadChartData.
     */
    @Override
    protected void prepareData() {

    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause( this.getClass().getName(), this.isVisible() );
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.chart.ThumbChartFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd( getClass().getName(),
                "com.nortevio.chart.ThumbChartFragment" );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
