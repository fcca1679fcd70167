/*
 * Lists quotations and opens the detail screen when a row is tapped. setNewData also stores each
 * quotation in a map keyed by market code. updateQuotation copies live fields into that same
 * object, which the list displays, then asks for a refresh. Refreshes are throttled through a
 * Handler: the first request posts a notifyDataSetChanged 100 ms later, and further requests are
 * ignored until it runs. clearQuotations empties the map and cancels any pending refresh.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect.unauthorized;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.support.utils.StockConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MultiaspectStockAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

	private Activity activity;
	/**
	 * Created with no Looper argument, so it uses the constructing thread's Looper, and
	 * refreshTask runs on that thread.
	 */
	private Handler handler = new Handler();
	// 刷新列表数据的延时任务
	private Runnable refreshTask = new Runnable() {
		// Runs on the Handler's thread. Clearing the flag after the refresh lets the next
		// scheduleRefresh post a new task.
		@Override
		public void run() {
			// 通知列表刷新
			refreshList();
			// 保证只有一个延时任务的存在
			refreshPending = false;
		}
	};
	// 是否有延时任务在执行
	private boolean refreshPending;

	/**
	 * A duplicate market code keeps only the last quotation stored, so only that object receives
	 * updates.
	 */
	private Map<String, Quotation> quotationMap = new HashMap<>();

	public MultiaspectStockAdapter(Activity activity) {
		super(R.layout.item_unauthorized_multiaspect_stock);
		this.activity = activity;
		// The adapter acts as its own item click listener, see onItemClick.
		setOnItemClickListener(this);
	}

	private void refreshList() {
		notifyDataSetChanged();
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		// Creating MyViewHolder here is what makes the cast in convert hold. The layout is the
		// same one passed to super.
		return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unauthorized_multiaspect_stock, parent, false));
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Items must be Quotation objects; anything else throws ClassCastException.
		bindItem((MultiaspectStockAdapter.MyViewHolder) helper, (Quotation) item);
	}

	protected void bindItem(MultiaspectStockAdapter.MyViewHolder holder, Quotation item) {
		holder.bindQuotation(item);
	}

	@Override
	public void setNewData(List newData) {
		super.setNewData(newData);
		// The cache is filled after the list is replaced. Entries from earlier lists are not
		// removed until clearQuotations runs, and a null list throws NullPointerException in the
		// loop.
		cacheQuotations(newData);
	}

	public void clearQuotations() {
		quotationMap.clear();
		// The callback removal and the flag reset go together. If the flag stayed true after
		// removal, scheduleRefresh would never post again.
		handler.removeCallbacks(refreshTask);
		refreshPending = false;
	}

	private void cacheQuotations(List<Quotation> quotations) {
		for (Quotation quotation : quotations) {
			quotationMap.put(quotation.getMarketCode(), quotation);
		}
	}

	public void updateQuotation(Quotation quotation) {
		Quotation existQuotation = quotationMap.get(quotation.getMarketCode());
		// Only these seven fields are copied; je, jzb and date keep their earlier values. A
		// quotation missing from the map changes nothing, but a refresh is still scheduled.
		if (existQuotation != null && quotation != null) {
			existQuotation.name = quotation.name;
			existQuotation.code = quotation.code;
			existQuotation.market = quotation.market;
			existQuotation.now = quotation.now;
			existQuotation.state = quotation.state;
			existQuotation.upDownPercent = quotation.upDownPercent;
			existQuotation.upDown = quotation.upDown;
		}
		scheduleRefresh();
	}

	public void scheduleRefresh() {
		// Updates at 0, 30 and 90 ms share one refresh at 100 ms. An update at 120 ms posts the
		// next refresh, due at 220 ms.
		if (!refreshPending) {
			// 最多100ms刷新一次列表
			refreshPending = true;
			handler.postDelayed(refreshTask, 100);
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Quotation data = (Quotation) getItem(position);
		if (data == null) {
			return;
		}
		// The quotation is converted into a stock and passed to the detail screen with the source
		// "other".
		activity.startActivity(QuotationDetailActivity.createStockSourceIntent(activity, StockConverter.fromQuotation(data), "other"));
	}

	public static class MyViewHolder extends BaseViewHolder {

		@BindView(com.soltetec.uranus.R.id.tv_stock_name)
		TextView stockName;
		@BindView(R.id.tv_up_percent)
		TextView upPercent;
		@BindView(com.soltetec.uranus.R.id.tv_desc)
		TextView desc;
		@BindView(R.id.tv_net_inflow)
		TextView netInflow;
		@BindView(R.id.tv_net_proportion)
		TextView netProportion;
		@BindDimen(R.dimen.net_flow_text_size)
		int netFlowTextSize;

		private int textColor = Color.parseColor("#333333");
		/**
		 * quotation.date must match yyyy-MM-dd, or parseDateTime throws IllegalArgumentException.
		 * Only the month and day are displayed.
		 */
		DateTimeFormatter fullDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
		DateTimeFormatter shortDateFormatter = DateTimeFormat.forPattern("MM-dd");

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindQuotation(Quotation quotation) {
			// An empty name leaves every view untouched, so a recycled row keeps the previous
			// stock's text.
			if (TextUtils.isEmpty(quotation.name)) {
				return;
			}
			Context context = itemView.getContext();
			stockName.setText(quotation.name + " " + quotation.code);
			if (quotation.state == Quotation.STATE.NORMAL || quotation.state == null) {
				upPercent.setText(QuotationFormatUtil.formatUpDownPercent(quotation));
				upPercent.setTextColor(QuotationFormatUtil.getUpDownColor(NBApplication.getInstance2(), quotation));
			} else {
				upPercent.setText(context.getResources().getString(R.string.text_optional_stock_delist));
				upPercent.setTextColor(context.getResources().getColor(R.color.op_s_list_item_gray_text_color));
			}

			// An empty je or jzb blanks its view, which clears text left over from a recycled row.
			if (!TextUtils.isEmpty(quotation.je)) {
				String inflows = formatVolume(quotation.je);
				netInflow.setText(inflows);
			} else {
				netInflow.setText("");
			}

			if (!TextUtils.isEmpty(quotation.jzb)) {
				// jzb is a fraction, so "0.1234" becomes 12.34. Stripping "+" shows positive
				// values without a sign while negative values keep their minus. Non-numeric text
				// throws NumberFormatException.
				String proportion = QuotationFormatUtil.formatSignedNumber(Double.valueOf(quotation.jzb) * 100, false, 2).replace("+", "");
				netProportion.setText(proportion);
			} else {
				netProportion.setText("");
			}

			if (!TextUtils.isEmpty(quotation.date)) {
				DateTime date = fullDateFormatter.parseDateTime(quotation.date);
				String dateStr = date.toString(shortDateFormatter);
				desc.setText(context.getString(R.string.home_hot_nugget_be_selected, dateStr));
			} else {
				desc.setText("");
			}
		}

		private String formatVolume(String inflowString) {
			String inflows;
			// inflow is in units of 10,000, and the switch to 亿 happens at 10,000 of those, which
			// is 100,000,000. For example, "35000000" gives 3500 and shows "3500万". "-250000000"
			// gives -25000, passes the negative limit and shows -2.50 亿.
			double inflow = Double.valueOf(inflowString) / 10000;
			if (inflow >= 10000 || inflow <= -10000) {
				inflows = NumberFormatUtil.formatScale((Double.valueOf(inflowString) / 100000000), 2) + "亿";
			} else {
				inflows = NumberFormatUtil.formatScale((Double.valueOf(inflowString) / 10000), 0) + "万";
			}
			return inflows;
		}
	}

}
