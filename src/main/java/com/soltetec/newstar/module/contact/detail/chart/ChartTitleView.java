/*
 * Shows the header of a contract chart: it inflates its own layout, then displays the contract
 * name with its ID, a status text and the time of the latest quote. Back and info taps are
 * forwarded to a listener supplied by the host. The host sets the static data once, the status for
 * each period and the quote data for each update.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltetec.newstar.base.utils.DateUtils2;
import com.quarinex.Contract.data.ContractUtil;
import com.quarinex.Contract.model.StaticData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import quote.DynaOuterClass;

/**
 * 期货分时头部
 */
public class ChartTitleView extends LinearLayout {
    StaticData contractInfo;
    TextView contractNameView;
    TextView contractStatusView;
    TextView contractTimeView;
    DynaOuterClass.Dyna dyna;
    View titleLeftIcon;
    View moreInfoIcon;
    private TitleClickListener titleClickListener;

    /**
     * Constructor used for XML inflation. It builds the child views immediately, so the setters
     * work as soon as the view exists.
     */
    public ChartTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout. The
        // back icon id comes from the com.soltetec.uranus resources.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_title_bar, this, true);
        titleLeftIcon = findViewById(com.soltetec.uranus.R.id.iv_title_left);
        contractNameView = findViewById(R.id.tv_contract_name);
        contractStatusView = findViewById(R.id.tv_contract_status);
        contractTimeView = findViewById(R.id.tv_contract_time);
        moreInfoIcon = findViewById(R.id.iv_info_more);

        titleLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps that arrive before setTitleClickListener are ignored.
                if (titleClickListener != null) {
                    titleClickListener.onBackClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        moreInfoIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (titleClickListener != null) {
                    titleClickListener.onInfoClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setDynaData(DynaOuterClass.Dyna dyna) {
        this.dyna = dyna;
        // Quote time is in seconds and is converted to milliseconds before formatting; for
        // example, 90 becomes 90000.
        contractTimeView.setText(DateUtils2.formatTimestamp(dyna.getTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));

    }

    public void setStaticData(StaticData staticData) {
        // A null argument keeps the previous static data and text.
        if (staticData == null) {
            return;
        }
        this.contractInfo = staticData;
        contractNameView.setText(staticData.getInstrumentName() + " " + staticData.getInstrumentID());

        // The info icon is visible only for supported exchange ids, matching where the host offers
        // the info page.
        if (ContractUtil.isSupportedExchange(contractInfo.getExchangeID())) {
            moreInfoIcon.setVisibility(VISIBLE);
        } else {
            moreInfoIcon.setVisibility(GONE);
        }
    }

    public void setStatus(String status) {
        contractStatusView.setText(status);
    }

    public void setTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public interface TitleClickListener {
        void onBackClick();

        void onInfoClick();
    }
}
