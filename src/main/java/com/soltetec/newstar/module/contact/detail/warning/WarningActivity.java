/*
 * Lets the user set price alerts for one instrument, whose id comes from the intent extra
 * "intent_contract_id", and shows that instrument's live last price and change in a header. While
 * the screen is resumed it is subscribed to quote pushes, and each push redraws the header. The
 * presenter loads saved alerts into the price fields and later saves them, answering through
 * showWarningList, onAddSuccess or onAddFailed. Four input rows each pair an edit field with a
 * checkbox. Every text change runs a WarningValidator check, shows the result in a shared tip
 * popup and sets a per-row valid flag, and those flags together with the checkbox states decide
 * whether the save button is enabled.
 */
package com.soltetec.newstar.module.contact.detail.warning;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevio.mvp.frameworks.BaseActivity;
import com.nortevio.support.core.utils.DensityUtil;
import com.nortevio.support.core.utils.ToastUtil;
import com.quarinex.Contract.data.ContractDao;
import com.quarinex.Contract.model.Instrument;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.detail.data.QuoteWarningInfo;
import com.soltetec.newstar.module.contact.detail.data.QuoteWarningList;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;
import com.soltetec.newstar.module.contact.util.ContractConverter;
import com.soltetec.newstar.support.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.quote.data.DataType;
import app.quote.data.PriceCalculator;
import app.quote.data.QuoteCache;
import app.quote.data.QuoteManager;
import app.quote.data.QuoteRequestWrapper;
import app.quote.data.QuoteStatistics;
import quote.DynaOuterClass;
import quote.Service;

/**
 * Acts as its own click, focus and text listener for every input and as the quote listener and
 * presenter view, so all callbacks below share the same view references and valid flags.
 */
public class WarningActivity extends BaseActivity<WarningPresenter> implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener,QuoteManager.QuoteListener,WarningView {

    /**
     * Created on the first tip and then reused for all four fields; only one tip is visible at a
     * time because each show dismisses the previous one first.
     */
    private PopupWindow tipPopup;

    private View settingLayout;
    private TextView gotoSettingView;
    /**
     * Looked up in ContractDao by contractId in onCreate and may be null; the header refresh and
     * the warning load return early in that case.
     */
    private Instrument contract;
    private String contractId;
    /**
     * Rebuilt on every save, with the upper entry first and the lower entry second.
     */
    private List<QuoteWarningInfo> warningInfos;
    /**
     * Each flag holds its field's last validation result: true only when the validator returned an
     * info message and no error. They start false, so a box checked before any valid input keeps
     * save disabled.
     */
    private boolean priceUpperValid = false;
    private boolean priceLowerValid = false;
    private boolean incrementUpperValid = false;
    private boolean incrementLowerValid = false;

    // 报价
    private TextView contractNameView;
    private TextView contractIdView;
    private TextView currentPriceView;
    private TextView marginView;
    private ProgressBar loadingView;

    // 设置框
    private EditText priceUpperLimitEdit;
    private EditText priceLowerLimitEdit;
    private EditText incrementUpperLimitEdit;
    private EditText incrementLowerLimitEdit;
    private CheckBox priceUpperLimitBox;
    private CheckBox priceLowerLimitBox;
    private CheckBox incrementUpperLimitBox;
    private CheckBox incrementLowerLimitBox;
    private CheckBox incrementUpperSignBox;
    private CheckBox incrementLowerSignBox;

    // ok按钮
    private TextView saveView;

    /**
     * The lambda forwards to a static method so one logic serves both price fields; this single
     * array instance is set on both the upper and the lower field.
     */
    private InputFilter[] priceFilters = {(charSequence, start, end, spanned, dstart, dend) -> {
        return filterPriceInput(charSequence, start, end, spanned, dstart, dend);
    }};
    /**
     * Same shape as the price filters but backed by filterIncrementInput, and used for both
     * increment fields.
     */
    private InputFilter[] incrementFilters = {(charSequence, start, end, spanned, dstart, dend) -> {
        return filterIncrementInput(charSequence, start, end, spanned, dstart, dend);
    }};

    /**
     * Checks the text already in the field (spanned); only the integer limit looks at where the
     * new characters go. Example:
     * with "123.45" present, ".45" has length 3, so every insertion is refused, even one before
     * the dot. Deleting still works because a deletion's replacement is already empty.
     */
    private static CharSequence filterPriceInput(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // A lone dot typed into an empty field is replaced with "0.", so the text never starts
        // with the dot.
        if(charSequence.equals(".") && spanned.toString().length()==0) {
            return "0.";
        }

        if(spanned.toString().contains(".")) {
            String integer = spanned.toString();
            int lastIndex = integer.indexOf(".");
            int fraction = integer.substring(lastIndex).length();
            int decimal = integer.substring(0, lastIndex).length();
            if(fraction==3) {
                return "";
            }
            // A full integer part refuses only insertions before the dot.
            if(decimal==6 && dstart<=lastIndex) {
                return "";
            }
        }else{
            // At six digits with no dot, only the dot is accepted, so "123456.5" can be typed.
            if(spanned.toString().length()==6 && !".".contentEquals(charSequence)) {
                return "";
            }
        }
        return null;
    }

    /**
     * Works like filterPriceInput with the integer part capped at three digits. Example: with "12"
     * present any character is accepted, with "123" only the dot; with "123.4" one more decimal
     * after the dot is accepted while an insertion at dstart <= 3 is refused; "123.45" refuses
     * every insertion because ".45" has length 3.
     */
    private static CharSequence filterIncrementInput(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        if(charSequence.equals(".") && spanned.toString().length()==0) {
            return "0.";
        }

        if(spanned.toString().contains(".")) {
            String integer = spanned.toString();
            int lastIndex = integer.indexOf(".");
            int fraction = integer.substring(lastIndex).length();
            int decimal = integer.substring(0,lastIndex).length();
            if(fraction==3) {
                return "";
            }
            if(decimal==3 && dstart<=lastIndex) {
                return "";
            }
        }else{
            if(spanned.toString().length()==3 && !".".contentEquals(charSequence)) {
                return "";
            }
        }
        return null;
    }


    @Override
    public WarningPresenter createPresenter() {
        // Hands this activity to the presenter as its WarningView, through which load and save
        // results come back.
        return new WarningPresenter(this);
    }

    @Override
    protected void onInit() {
    }

    /**
     * Order matters: views are bound before listeners and filters are attached, the contract is
     * resolved before refreshHandicapView reads it, and loadContractDetail then asks the presenter
     * for saved warnings, which arrive later in showWarningList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_warning);

        settingLayout = findViewById(R.id.ll_setting);
        gotoSettingView = findViewById(R.id.tv_goto_setting);
        contractNameView = findViewById(R.id.tv_contract_name);
        contractIdView = findViewById(R.id.tv_contract_id);
        currentPriceView = findViewById(com.soltetec.uranus.R.id.tv_current_price);
        marginView = findViewById(R.id.tv_margin);
        priceUpperLimitEdit = findViewById(R.id.et_price_upper_limit);
        priceLowerLimitEdit = findViewById(R.id.et_price_lower_limit);
        incrementUpperLimitEdit = findViewById(R.id.et_increment_upper_limit);
        incrementLowerLimitEdit = findViewById(R.id.et_increment_lower_limit);
        priceUpperLimitBox = findViewById(R.id.cb_price_upper_limit);
        priceLowerLimitBox = findViewById(R.id.cb_price_lower_limit);
        incrementUpperLimitBox = findViewById(R.id.cb_increment_upper_limit);
        incrementLowerLimitBox = findViewById(R.id.cb_incremnet_lower_limit);
        incrementUpperSignBox = findViewById(R.id.cb_increment_upper_sign);
        incrementLowerSignBox = findViewById(R.id.cb_increment_lower_sign);
        saveView = findViewById(R.id.tv_save);
        loadingView = findViewById(R.id.loading_view);

        priceUpperLimitBox.setOnClickListener(this);
        priceLowerLimitBox.setOnClickListener(this);
        incrementUpperLimitBox.setOnClickListener(this);
        incrementLowerLimitBox.setOnClickListener(this);
        saveView.setOnClickListener(this);
        gotoSettingView.setOnClickListener(this);
        incrementUpperSignBox.setOnClickListener(this);
        incrementLowerSignBox.setOnClickListener(this);

        contractId = getIntent().getStringExtra("intent_contract_id");
        contract = ContractDao.getInstance().getContractById(contractId);
        // Edit fields also take clicks, so tapping a field whose box is unchecked checks the box
        // first (see onClick).
        priceUpperLimitEdit.setOnClickListener(this);
        priceLowerLimitEdit.setOnClickListener(this);
        incrementUpperLimitEdit.setOnClickListener(this);
        incrementLowerLimitEdit.setOnClickListener(this);

        // From here on every change to these fields reaches afterTextChanged, including the
        // programmatic setText calls in fillWarningInfo, focusInput and resetInput.
        priceUpperLimitEdit.addTextChangedListener(this);
        priceLowerLimitEdit.addTextChangedListener(this);
        incrementUpperLimitEdit.addTextChangedListener(this);
        incrementLowerLimitEdit.addTextChangedListener(this);

        priceUpperLimitEdit.setOnFocusChangeListener(this);
        priceLowerLimitEdit.setOnFocusChangeListener(this);
        incrementUpperLimitEdit.setOnFocusChangeListener(this);
        incrementLowerLimitEdit.setOnFocusChangeListener(this);

        priceUpperLimitEdit.setFilters(priceFilters);
        priceLowerLimitEdit.setFilters(priceFilters);
        incrementUpperLimitEdit.setFilters(incrementFilters);
        incrementLowerLimitEdit.setFilters(incrementFilters);

        // Draws the header from cached quote data before any push has arrived.
        refreshHandicapView(contract);
        loadContractDetail();

        findView(com.soltetec.uranus.R.id.iv_title_left).setOnClickListener(v -> {
            finish();
        });

        // Runs on every creation, so the notification dialog appears each time the screen opens
        // while notifications are off.
        checkNotificationEnabled();
    }

    /**
     * Returns whether notifications are enabled; when they are not, it shows
     * CheckNotificationDialog and returns false. It is called at startup and again as a gate
     * before saving.
     */
    private boolean checkNotificationEnabled() {
        boolean notifyEnabled = NotificationUtils.isNotificationEnabled(WarningActivity.this);
        if (!notifyEnabled) {
            CheckNotificationDialog notificationCheckDialog = new CheckNotificationDialog(this);
            notificationCheckDialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscriptions are tied to the resumed state; onPause undoes them, so quote pushes only
        // redraw the header while the screen is in front.
        subscribeQuotes();
        refreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeQuotes();
        // Both fields sit in the activity's window, so hiding the keyboard through their window
        // token also closes it when one of the increment fields had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (priceUpperLimitEdit != null) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(priceUpperLimitEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(priceLowerLimitEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void refreshState() {

    }

    /**
     * Needs the contract for its market and instrument ids; with no contract no request is made
     * and the fields stay empty.
     */
    private void loadContractDetail() {
        if (contract == null) {
            return;
        }
        presenter.loadWarningList(contract.getMarketId(), contract.getInstrumentID());
    }

    /**
     * Registers the listener before subscribing so pushes for the new subscriptions reach
     * onDynaPush and onStatisticsPush. DYNA_DATA and STATISTIC are switched on for the instrument
     * list, with a STATISTIC call using SubNone over the active-instrument list and an end of
     * Long.MAX_VALUE made between them.
     */
    private void subscribeQuotes() {
        QuoteManager.getInstance().register(this);

        List<Instrument> contracts = ContractDao.getInstance().getContractsByIds(contractId);
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOn, ContractConverter.toInstrumentList(contracts), null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubNone, ContractConverter.toActiveInstrumentList(contracts), null, 0, Long.MAX_VALUE);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOn, ContractConverter.toInstrumentList(contracts), null, 0, 0);
    }

    /**
     * Mirrors subscribeQuotes: the listener is removed so pushes no longer reach this activity,
     * and both data types are switched off for the same instrument list.
     */
    private void unsubscribeQuotes() {
        QuoteManager.getInstance().unregister(this);
        List<Instrument> contracts = ContractDao.getInstance().getContractsByIds(contractId);
        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA, Service.SubType.SubOff, ContractConverter.toInstrumentList(contracts), null, 0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC, Service.SubType.SubOff, ContractConverter.toInstrumentList(contracts), null, 0, 0);
    }

    /**
     * Sets name and id first, then returns without touching the price views if no dyna snapshot is
     * cached yet. The color compares the last price with the previous close: above gives the
     * positive color, below the negative one, and equal keeps #333333. Example: last 10.5 and
     * close 10.0 with two price decimals shows "10.50" in the positive color.
     */
    private void refreshHandicapView(Instrument contract) {
        com.nortevio.logutil.LogUtil.log("WarningActivity", "refreshHandicapInfoView");
        if (contract == null) {
            return;
        }
        contractNameView.setText(contract.getInstrumentName());
        contractIdView.setText(contract.getInstrumentID());

        DynaOuterClass.Dyna diffData = QuoteCache.getDyna(contract.getMarketId(), contract.getInstrumentID());
        if (diffData == null) {
            return;
        }
        double range = PriceCalculator.getPreClose(contract.getMarketId(), contract.getInstrumentID());
        int currentPriceColor = Color.parseColor("#333333");
        if (diffData.getLastPrice() > range) {
            currentPriceColor = getResources().getColor(R.color.category_range_positive);
        } else if (diffData.getLastPrice() < range) {
            currentPriceColor = getResources().getColor(R.color.category_range_negative);
        }
        // A last price of zero or less shows "--" in both the price and the change view, while the
        // color is still taken from the comparison above.
        String text = "--";
        if (diffData.getLastPrice() > 0) {
            text = String.format("%." + contract.getStaticData().getPriceDecimalBitNum() + "f", diffData.getLastPrice());
        }
        currentPriceView.setText(text);
        currentPriceView.setTextColor(currentPriceColor);

        int priceDecimalBitNum = contract.getStaticData().getPriceDecimalBitNum();
        // The change comes from PriceCalculator using the instrument's price decimal count and is
        // shown through String.valueOf.
        String margin = String.valueOf(PriceCalculator.calculateUpDown(contract.getMarketId(), contract.getInstrumentID(), priceDecimalBitNum));
        marginView.setText(diffData.getLastPrice() > 0 ? margin : "--");
        marginView.setTextColor(currentPriceColor);
    }

    /**
     * Shows one saved warning: the target is parsed through its string form and written with two
     * decimals and no sign, the sign goes to signBox when one is given, and the caret moves to the
     * end. Example: -3.5 becomes "3.50" with signBox unchecked, and 0 counts as positive. The
     * setText call fires afterTextChanged, which validates the value and sets the row's valid
     * flag. A null warning leaves the row untouched.
     */
    private void fillWarningInfo(QuoteWarningInfo warningInfo, EditText editText, CheckBox checkBox, CheckBox signBox) {
        if (warningInfo == null) {
            return;
        }
        double price = Double.parseDouble(String.valueOf(warningInfo.getPriceTarget()));
        String text = String.format(Locale.US, "%.2f", Math.abs(price));
        checkBox.setChecked(warningInfo.isOpen());
        editText.setText(text);
        editText.setSelection(text.length());

        if (signBox != null) {
            signBox.setChecked(price >= 0);
        }
    }

    @Override
    public void showWarningList(QuoteWarningList warningList) {
        // Entries are split by getDirection: true fills the upper price row and false the lower
        // one, and when several entries share a direction the last one wins. A null or empty list
        // changes nothing, and only the price rows are filled, without sign boxes.
        if (warningList != null && !warningList.getData().isEmpty()) {
            QuoteWarningInfo upperWarning = null;
            QuoteWarningInfo lowerWarning = null;
            for (int i = 0; i < warningList.getData().size(); i++) {
                QuoteWarningInfo item = warningList.getData().get(i);
                if (item.getDirection()) {
                    upperWarning = item;
                } else {
                    lowerWarning = item;
                }
            }

            fillWarningInfo(lowerWarning, priceLowerLimitEdit, priceLowerLimitBox, null);
            fillWarningInfo(upperWarning, priceUpperLimitEdit, priceUpperLimitBox, null);
            // Filling the rows fires the text watcher, which can pop a tip. Focus is cleared and
            // the popup dismissed so the screen settles without a tip, and save state is then
            // recomputed from the fresh flags.
            incrementLowerLimitEdit.clearFocus();

            dismissTipPopup();
            updateSaveButtonState();
        }
    }

    @Override
    public void onAddSuccess() {
        loadingView.setVisibility(View.GONE);
        hideSoftKeyboard();
        ToastUtil.showToast(this, "添加提醒成功");

        // Finishes the activity 500 ms after the toast, through a Handler on the calling thread's
        // looper.
        new Handler().postDelayed(() -> closeActivity(), 500);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onAddFailed() {
        // Only hides the spinner and shows a toast; inputs and checkboxes keep their state.
        loadingView.setVisibility(View.GONE);
        ToastUtil.showToast(this, "添加提醒失败");
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    /**
     * Both price entries are always sent, upper first. An unchecked row is sent with isOpen false
     * rather than left out, and an empty field is sent with target 0.0. The increment rows are
     * validated on screen but not included here.
     */
    private void submitWarnings() {
        QuoteWarningInfo priceUpperWarningInfo = buildWarningInfo(priceUpperLimitEdit.getText().toString(), priceUpperLimitBox.isChecked(), "PRICE_UPPER_LIMIT");
        QuoteWarningInfo priceDownWarningInfo = buildWarningInfo(priceLowerLimitEdit.getText().toString(), priceLowerLimitBox.isChecked(), "PRICE_LOWER_LIMIT");

        warningInfos = new ArrayList<>();
        warningInfos.add(priceUpperWarningInfo);
        warningInfos.add(priceDownWarningInfo);

        presenter.saveWarningList(new QuoteWarningList(warningInfos));
    }

    /**
     * direction is only compared with "PRICE_UPPER_LIMIT": that string gives direction true and
     * any other string gives false, matching how showWarningList splits entries. The sid is the
     * contract's instrument id.
     */
    private QuoteWarningInfo buildWarningInfo(String targetPrice, boolean isOpen, String direction) {
        QuoteWarningInfo warningInfo = new QuoteWarningInfo();
        if (TextUtils.isEmpty(targetPrice)) {
            warningInfo.setPriceTarget(0.0);
        } else {
            warningInfo.setPriceTarget(Double.valueOf(targetPrice));
        }
        // The current price is read back from its view. Double.valueOf throws
        // NumberFormatException if the view still shows "--", and 0.0 is sent then.
        double priceNow = 0.0;
        try {
            priceNow = Double.valueOf(currentPriceView.getText().toString());
        } catch (NumberFormatException e) {
            priceNow = 0.0;
        }
        warningInfo.setPriceNow(priceNow);
        warningInfo.setOpen(isOpen);
        warningInfo.setSid(contract.getInstrumentID());
        warningInfo.setDirection("PRICE_UPPER_LIMIT".equals(direction));
        return warningInfo;
    }

    /**
     * Both push callbacks ignore their arguments and redraw the whole header from QuoteCache and
     * PriceCalculator.
     */
    @Override
    public void onDynaPush(QuoteRequestWrapper.RequestParams params) {
        refreshHandicapView(contract);
    }

    @Override
    public void onStatisticsPush(String market, String instrument, QuoteStatistics statistics) {
        refreshHandicapView(contract);
    }


    /**
     * A checkbox has already toggled when onClick runs, so updateCheckBoxState sees its new state.
     * A tap on an edit field or a sign box while its row is unchecked performs a click on the
     * row's checkbox, which checks it and focuses the field; with the row already checked it only
     * refocuses the field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_price_upper_limit:
                updateCheckBoxState(priceUpperLimitEdit, priceUpperLimitBox);
                break;
            case R.id.cb_price_lower_limit:
                updateCheckBoxState(priceLowerLimitEdit, priceLowerLimitBox);
                break;

            case R.id.cb_increment_upper_limit:
                updateCheckBoxState(incrementUpperLimitEdit, incrementUpperLimitBox);
                break;
            case R.id.cb_incremnet_lower_limit:
                updateCheckBoxState(incrementLowerLimitEdit, incrementLowerLimitBox);
                break;

            case R.id.et_increment_upper_limit:
                if (!incrementUpperLimitBox.isChecked()) {
                    incrementUpperLimitBox.performClick();
                }else {
                    focusInput(incrementUpperLimitEdit);
                }
                break;
            case R.id.et_increment_lower_limit:
                if (!incrementLowerLimitBox.isChecked()) {
                    incrementLowerLimitBox.performClick();
                }else {
                    focusInput(incrementLowerLimitEdit);
                }
                break;
            case R.id.et_price_upper_limit:
                if (!priceUpperLimitBox.isChecked()) {
                    priceUpperLimitBox.performClick();
                }else {
                    focusInput(priceUpperLimitEdit);
                }
                break;
            case R.id.et_price_lower_limit:
                if (!priceLowerLimitBox.isChecked()) {
                    priceLowerLimitBox.performClick();
                }else {
                    focusInput(priceLowerLimitEdit);
                }
                break;

            case R.id.tv_save:
                // Saving needs notifications to be enabled and the save button to be enabled. When
                // notifications are off the dialog is shown and nothing is sent.
                boolean notifyEnabled = checkNotificationEnabled();
                if (notifyEnabled && saveView.isEnabled()) {
                    submitWarnings();
                }
                break;

            case R.id.tv_goto_setting:
                NotificationUtils.openNotificationSetting(this);
                break;

            // The sign box flips itself on click, and both branches end in focusInput, whose
            // setText reruns afterTextChanged, so the increment is revalidated with the new sign.
            case R.id.cb_increment_upper_sign:
                if (!incrementUpperLimitBox.isChecked()) {
                    incrementUpperLimitBox.performClick();
                }else {
                    focusInput(incrementUpperLimitEdit);
                }
                break;
            case R.id.cb_increment_lower_sign:
                if (!incrementLowerLimitBox.isChecked()) {
                    incrementLowerLimitBox.performClick();
                }else {
                    focusInput(incrementLowerLimitEdit);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The value starts at Double.MIN_VALUE, the smallest positive double, so an empty field
        // reaches the validator as a tiny positive number.
        double value = Double.MIN_VALUE;
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                value = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                // Incomplete text such as "." is validated like an empty field.
                value = Double.MIN_VALUE;
            }
        }
        // The changed Editable is matched to its field by comparing hash codes with each field's
        // current text. Each match runs that row's validator, shows its tip and stores its valid
        // flag.
        if (priceUpperLimitEdit.getText().hashCode() == s.hashCode()) {
            String[] ret = WarningValidator.checkPriceUpperLimit(contract, value);
            showValidation(priceUpperLimitEdit, priceUpperLimitBox, ret);
            priceUpperValid = !TextUtils.isEmpty(ret[0]) && TextUtils.isEmpty(ret[1]);
        }
        if (priceLowerLimitEdit.getText().hashCode() == s.hashCode()) {
            String[] ret = WarningValidator.checkPriceLowerLimit(contract, value);
            showValidation(priceLowerLimitEdit, priceLowerLimitBox, ret);
            priceLowerValid = !TextUtils.isEmpty(ret[0]) && TextUtils.isEmpty(ret[1]);
        }

        if (incrementUpperLimitEdit.getText().hashCode() == s.hashCode()) {
            // Increment values are negated when the sign box is unchecked. Example: "2.5" with the
            // upper sign box unchecked is checked as -2.5.
            String[] ret = WarningValidator.checkIncrementUpperLimit(contract, incrementUpperSignBox.isChecked()?value:(-value));
            showValidation(incrementUpperLimitEdit, incrementUpperLimitBox, ret);
            incrementUpperValid = !TextUtils.isEmpty(ret[0]) && TextUtils.isEmpty(ret[1]);
        }
        if (incrementLowerLimitEdit.getText().hashCode() == s.hashCode()) {
            String[] ret = WarningValidator.checkIncrementLowerLimit(contract, incrementLowerSignBox.isChecked()?value:(-value));
            showValidation(incrementLowerLimitEdit, incrementLowerLimitBox, ret);
            incrementLowerValid = !TextUtils.isEmpty(ret[0]) && TextUtils.isEmpty(ret[1]);
        }
        updateSaveButtonState();
    }

    /**
     * Runs after the checkbox has toggled. Checking focuses the field and raises the keyboard.
     * Unchecking clears and greys the field, which fires afterTextChanged with empty text, and
     * hides the keyboard. Save state is recomputed in both cases.
     */
    private void updateCheckBoxState(EditText editText, CheckBox checkBox) {
        if (checkBox.isChecked()) {
            focusInput(editText);
            showKeyboard(editText);
        } else {
            resetInput(editText);
            hideSoftKeyboard();
        }
        updateSaveButtonState();
    }

    /**
     * Forwards to showTipPopup; the caller stores the valid flag itself.
     */
    private void showValidation(EditText editText, CheckBox checkBox, String[] ret) {
        showTipPopup(editText, ret);
    }

    /**
     * A non-empty ret[0] is shown on the info background, otherwise ret[1] is shown on the error
     * background. When both are empty the method returns early and any open tip stays as it was.
     */
    private void showTipPopup(EditText editText, String[] ret) {

        boolean isValid = !TextUtils.isEmpty(ret[0]);
        String tip = isValid ? ret[0] : ret[1];
        if (TextUtils.isEmpty(tip)) {
            return;
        }

        if (tipPopup == null) {
            TextView tipView = (TextView) LayoutInflater.from(editText.getContext()).inflate(R.layout.view_warning_tip_popup, null);
            // The popup is 120 dp wide and as tall as its text. Focusability is switched off after
            // construction, so the edit field keeps focus and keyboard input while the tip is
            // shown.
            tipPopup = new PopupWindow(tipView, DensityUtil.dpToPx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tipPopup.setFocusable(false);
        }

        TextView contentView = (TextView) tipPopup.getContentView();
        if (isValid) {
            contentView.setBackgroundResource(R.mipmap.bg_warning_edittext_info);
        } else {
            contentView.setBackgroundResource(R.mipmap.bg_warning_edittext_error);
        }

        contentView.setText(tip);

        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        // Dismissing before showing lets the single popup move from one field to another. The
        // negative offsets place it 10 dp left of and 60 dp above the field's lower-left corner.
        tipPopup.dismiss();

        tipPopup.showAsDropDown(editText, -DensityUtil.dpToPx(this, 10), -DensityUtil.dpToPx(this, 60));
    }

    private void dismissTipPopup() {
        if(tipPopup!=null) {
            tipPopup.dismiss();
        }
    }

    /**
     * Setting the text to itself changes nothing visible but fires afterTextChanged, so the field
     * is revalidated, for example after its sign box flips. The text turns black and the caret
     * moves to the end before focus is requested.
     */
    private void focusInput(EditText editText) {
        editText.setText(editText.getText());
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }

    /**
     * The counterpart of focusInput: grey text, the default background and no focus mark an
     * inactive row. The empty text reaches afterTextChanged and refreshes the row's valid flag.
     */
    private void resetInput(EditText editText) {
        editText.setText("");
        editText.setTextColor(Color.parseColor("#CBCBCB"));
        editText.setBackgroundResource(R.drawable.bg_quote_warning_edit_text);
        editText.clearFocus();
    }

    /**
     * Save stays enabled unless some checked row lacks its valid flag. Unchecked rows are ignored,
     * so with all four boxes unchecked save is enabled. Example: upper price checked and valid,
     * lower price checked with a validator error gives disabled.
     */
    private void updateSaveButtonState() {
        boolean clickable = true;
        if (priceUpperLimitBox.isChecked() && !priceUpperValid) {
            clickable = false;
        }
        if (priceLowerLimitBox.isChecked() && !priceLowerValid) {
            clickable = false;
        }

        if (incrementUpperLimitBox.isChecked()) {
            if(!incrementUpperValid) {
                clickable = false;
            }
        }
        if (incrementLowerLimitBox.isChecked()) {
            if(!incrementLowerValid) {
                clickable = false;
            }
        }

        saveView.setEnabled(clickable);
    }

    /**
     * Losing focus hides the tip. Gaining focus acts like a tap on the field: an unchecked row is
     * checked through its checkbox, and a checked row is refocused.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            dismissTipPopup();
        }else {
            switch (v.getId()) {
                case R.id.et_increment_upper_limit:
                    if (!incrementUpperLimitBox.isChecked()) {
                        incrementUpperLimitBox.performClick();
                    }else {
                        focusInput(incrementUpperLimitEdit);
                    }
                    break;
                case R.id.et_increment_lower_limit:
                    if (!incrementLowerLimitBox.isChecked()) {
                        incrementLowerLimitBox.performClick();
                    }else {
                        focusInput(incrementLowerLimitEdit);
                    }
                    break;
                case R.id.et_price_upper_limit:
                    if (!priceUpperLimitBox.isChecked()) {
                        priceUpperLimitBox.performClick();
                    }else {
                        focusInput(priceUpperLimitEdit);
                    }
                    break;
                case R.id.et_price_lower_limit:
                    if (!priceLowerLimitBox.isChecked()) {
                        priceLowerLimitBox.performClick();
                    }else {
                        focusInput(priceLowerLimitEdit);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Flag 0 asks for the keyboard without forcing it; updateCheckBoxState calls this after
     * focusInput has requested focus for the field.
     */
    private void showKeyboard(EditText editText) {// 弹起键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
