/*
 * Shows a bottom sheet listing upcoming disclosure items for one stock, lets the user toggle a
 * calendar reminder on each item, and offers a shortcut to the stock's AI diagnosis. A reminder
 * toggle first checks calendar read and write permission. Without it, a permission dialog is shown
 * and the box is unchecked. With it, a logged-in user's choice is sent to the server before the
 * device calendar changes, while a logged-out user's choice goes straight to the calendar. Events
 * are added and deleted by a title built from the stock name and item date, so adding and removing
 * both rely on that title staying the same.
 */
package com.soltetec.newstar.module.quote.detail.newsdeliver;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.framework.ResultSubscriber;
import com.soltetec.newstar.base.permission.CalendarPermissionDialog;
import com.soltetec.newstar.base.utils.DateUtils2;
import com.soltetec.newstar.module.quote.detail.adapter.NewsDeliverAdapter;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.liveroom.subscriber.SimpleSubscriber;
import com.soltetec.newstar.provider.permission.PermissionDialogController;
import com.soltetec.newstar.provider.permission.PermissionHelper;
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.CalendarUtils;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.quote.NewsDeliver;
import com.sina.ggt.httpprovider.data.quote.select.StarStock;
import com.sina.ggt.httpprovider.utils.ParamsCreator;
import com.sina.ggt.sensorsdata.SensorsBaseEvent;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the adapter's child-click listener, so remind buttons inside rows reach
 * onItemChildClick.
 */
public class NewsDeliverDialog extends androidx.appcompat.app.AppCompatDialog implements BaseQuickAdapter.OnItemChildClickListener {

    private StarStock starStock;
    private Activity activity;
    /**
     * Given to the adapter as its data, so an adapter position indexes this same list in
     * onItemChildClick.
     */
    private List<NewsDeliver> deliverList;

    /**
     * Both permissions must be granted before any reminder is touched, and the same array is
     * requested again when the user agrees in the permission dialog.
     */
    private String[] calendarPermissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    /**
     * Holds the latest server request; a new toggle disposes the previous one so only the newest
     * response updates a checkbox.
     */
    private Disposable requestDisposable;

    public NewsDeliverDialog(Activity activity, List<NewsDeliver> deliverList, StarStock starStock) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        this.deliverList = deliverList;
        this.starStock = starStock;
    }

    private long computeRemindTime(NewsDeliver deliver) {
        // Nine hours past the parsed date
        long offsetMillis = 9 * 60 * 60 * 1000L;
        return DateUtils2.parseDateToMillis(deliver.getDate()) + offsetMillis;
    }

    /**
     * Builds the calendar event title. deleteEventsByTitle matches on this text, so changing the
     * format stops later deletes from matching events that were added with the old one.
     */
    private String buildRemindMessage(NewsDeliver deliver) {
        String title = deliver.getTitle();
        String[] parts = title.split("披露");
        // The suffix is kept only when the title has the form '...将于yyyy-m-d披露...' and text
        // follows the first '披露'; for '...将于yyyy-m-d披露X' the result is '【name】date披露X'. A title
        // ending in '披露' splits into one part, because split drops trailing empties, and so gets
        // an empty suffix.
        String add = (!title.isEmpty() && title.matches(".*将于\\d{4}-\\d{1,2}-\\d{1,2}披露.*") && parts.length > 1)
                ? parts[1]
                : "";
        return String.format("【%s】%s披露%s", starStock.stock, deliver.getDate(), add);
    }

    private void openStockDiagnosis() {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_stock_diagnosis")
                .track();
        // Copies market, name and symbol into a Stock for the diagnosis screen, then closes the
        // dialog.
        Stock stock = new Stock();
        stock.market = starStock.market;
        stock.name = starStock.stock;
        stock.symbol = starStock.symbol;
        AiDiagnosisNavigator.diagnoseStock(activity, stock, "su_di");
        dismiss();
    }

    private void initViews() {
        RecyclerView rvNews = findViewById(R.id.rv_news_deliver);
        NewsDeliverAdapter adapter = new NewsDeliverAdapter(starStock.stock);
        adapter.setOnItemChildClickListener(this);
        // requireNonNull makes a layout without these views fail here rather than later on first
        // use.
        Objects.requireNonNull(rvNews).setAdapter(adapter);
        // Rows are separated by the transparent divider shape instead of the default divider
        // drawable.
        DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.shape_divider_transparent);
        Objects.requireNonNull(drawable);
        divider.setDrawable(drawable);
        rvNews.addItemDecoration(divider);
        adapter.setNewData(deliverList);
        Objects.requireNonNull((View) findViewById(R.id.rl_ai_stock)).setOnClickListener(v2 -> onAiStockClick(v2));
        findViewById(com.soltetec.uranus.R.id.iv_close).setOnClickListener(v2 -> onCloseClick(v2));
    }

    private boolean hasCalendarPermissions() {
        // Returns false on the first permission not granted, so both must be held to get true.
        for (String item : calendarPermissions) {
            if (!PermissionHelper.getInstance(this.getContext()).isGranted(item)) {
                return false;
            }
        }
        return true;
    }

    private void setRemindOnServer(View view, NewsDeliver deliver, Boolean isReminder) {
        // status is sent as 0 when adding a reminder and 1 when removing it, and the item date
        // goes in under 'handler'.
        ParamsCreator paramsCreator = new ParamsCreator.Builder()
                .withServiceId(String.valueOf(AppInfoUtils.getTimeout()))
                .addParam("symbol", starStock.symbol)
                .addParam("market", starStock.market)
                .addParam("handler", deliver.getDate())
                .addParam("status", !isReminder ? 1 : 0)
                .build();

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = HttpApiFactory.getQuoteApiRx2()
                .addEarningsReport(paramsCreator.createParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultSubscriber<Result<String>>() {
                    @Override
                    public void onNext(Result<String> result) {
                        // Either success flag counts, and only then is the calendar changed to
                        // match the server.
                        if (result.isSuccess() || result.isNewSuccess()) {
                            long time = computeRemindTime(deliver);
                            String title = buildRemindMessage(deliver);

                            if (isReminder) {
                                CalendarUtils.addEventWithReminder(NewsDeliverDialog.this.getContext(), title, deliver.getTitle(), time, 0);
                            } else {
                                CalendarUtils.deleteEventsByTitle(NewsDeliverDialog.this.getContext(), title);
                            }

                            // Re-applies the requested state to the box, then updates its label
                            // and shows a toast.
                            if (view instanceof CheckBox) {
                                ((CheckBox) view).setChecked(isReminder);
                            }
                            updateRemindState(view, deliver);
                        } else {
                            // On a rejected result the box is set back to its state before the
                            // click.
                            if (view instanceof CheckBox) {
                                ((CheckBox) view).setChecked(!isReminder);
                            }
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // super.onError runs first, then the toggle is reverted the same way as
                        // for a rejected result.
                        super.onError(throwable);
                        if (view instanceof CheckBox) {
                            ((CheckBox) view).setChecked(!isReminder);
                        }
                    }
                });
    }

    /**
     * Label and toast follow the checkbox's current state, so callers set the box first; a view
     * that is not a CheckBox gets neither.
     */
    private void updateRemindState(View view, NewsDeliver deliver) {
        if (view instanceof CheckBox) {
            if (((CheckBox) view).isChecked()) {
                ((CheckBox) view).setText("已加提醒");
                ToastUtils2.showToast(String.format("%s 将会提醒您", deliver.getDate()));
            } else {
                ((CheckBox) view).setText("提醒");
                ToastUtils2.showToast("已删除日历提醒");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.diglog_fragment_news_deliver);
        // A transparent window background lets the layout's own shape show, with a light 0.2 dim
        // behind the sheet.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().dimAmount = 0.2f;
        }
        initViews();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_remind) {
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state and status 1 means the user is turning the reminder on.
            SensorsBaseEvent.onEvent("click_remind", "status", ((CheckBox) view).isChecked() ? "1" : "0");
            if (!hasCalendarPermissions()) {
                // The permission dialog gets OpenPermissionAction as its callback, and the box is
                // unchecked because nothing was saved.
                new CalendarPermissionDialog(this.getContext(), new OpenPermissionAction(this)).show();
                if (view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(false);
                }
            } else {
                NewsDeliver deliver = deliverList.get(position);
                if (!(view instanceof CheckBox)) {
                    return;
                }
                boolean isReminder = ((CheckBox) view).isChecked();
                // Logged-in users go through the server first. Logged-out users change only the
                // device calendar, at once and with no revert path.
                if (UserHelper.getInstance().isLogin()) {
                    setRemindOnServer(view, deliver, isReminder);
                } else {
                    String title = buildRemindMessage(deliver);
                    if (isReminder) {
                        long time = computeRemindTime(deliver);
                        CalendarUtils.addEventWithReminder(this.getContext(), title, deliver.getTitle(), time, 0);
                    } else {
                        CalendarUtils.deleteEventsByTitle(this.getContext(), title);
                    }
                    updateRemindState(view, deliver);
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onAiStockClick(View v) {
        openStockDiagnosis();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pins the window to the bottom edge at full width, with its height wrapping the content.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Asks for both calendar permissions and, if they are denied, falls back to
     * PermissionDialogController on the host activity. Returns null in place of Unit for the
     * Kotlin callback.
     */
    private Unit requestCalendarPermissions() {
        PermissionHelper.getInstance(this.getContext()).request(calendarPermissions).subscribe(new SimpleSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (!granted) {
                    PermissionDialogController controller = new PermissionDialogController(NewsDeliverDialog.this.activity);
                    controller.requestPermissions(NewsDeliverDialog.this.calendarPermissions, false, true);
                    controller.setCalendarHidden(false);
                }
            }
        });
        return null;
    }

    /**
     * Entry point for OpenPermissionAction, the callback handed to CalendarPermissionDialog.
     */
    public Unit onCalendarPermissionDenied() {
        return requestCalendarPermissions();
    }
}
