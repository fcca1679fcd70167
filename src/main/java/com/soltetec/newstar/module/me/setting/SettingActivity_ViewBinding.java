/*
 * Connects the settings layout to SettingActivity. The constructor looks up each required view,
 * assigns the activity's six view fields and attaches click listeners, and unbind undoes all of
 * this. Logout clicks go to onLogoutClick, and the seven row clicks all go to setTextSize, each
 * wrapped in instrumentation enter and exit calls. The eight View fields here exist so unbind can
 * detach those listeners, and unbind may be called only once.
 */
package com.soltetec.newstar.module.me.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.uranus.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, where a null value marks the bindings as already released.
     */
    private SettingActivity target;
    /**
     * These eight fields hold the clickable views, kept so unbind can remove their listeners.
     */
    private View view2131301512;
    private View view2131299510;
    private View view2131299537;
    private View view2131299509;
    private View view2131299660;
    private View view2131299659;
    private View view2131299558;
    private View view2131299678;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // findRequired* throws if the layout lacks the id, naming the field from the given text.
        // This id resolves against the imported com.soltetec.uranus.R, matching the activity's
        // annotation.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        // Looked up once as a plain View because it is both a field and a click target. castView
        // then checks its type for the field.
        View view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.tv_logout, "field 'tvLogout' and method 'onLogoutClick'");
        target.tvLogout = Utils.castView(view, com.soltetec.newstar.R.id.tv_logout, "field 'tvLogout'", TextView.class);
        view2131301512 = view;
        // The debouncing listener filters rapid repeated clicks. The enter and exit calls bracket
        // the activity's handler for the instrumentation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onLogoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvTextSize = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_text_cache, "field 'tvCache'", TextView.class);
        // Same pattern as tv_logout. The row is bound even when initView hides it for a logged-out
        // user, so it must stay in the layout.
        View view2 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_account_setting, "field 'layoutAccountSetting' and method 'setTextSize'");
        target.layoutAccountSetting = Utils.castView(view2, com.soltetec.newstar.R.id.rl_account_setting, "field 'layoutAccountSetting'", RelativeLayout.class);
        view2131299510 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The activity tells the rows apart by v.getId(), so each listener passes the
                // clicked view through unchanged.
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvCompileInfo = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tvCompileInfo, "field 'tvCompileInfo'", TextView.class);
        // This row and the ones after it are click targets only, with no field, so they are
        // fetched without castView.
        View view3 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_set_text_size, "method 'setTextSize'");
        view2131299537 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view4 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_clear_cache, "method 'setTextSize'");
        view2131299509 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view5 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_about_us, "method 'setTextSize'");
        view2131299660 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view6 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_privacy_statement, "method 'setTextSize'");
        view2131299659 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view7 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_privacy_explain, "method 'setTextSize'");
        view2131299558 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view8 = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_disclaimer, "method 'setTextSize'");
        view2131299678 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setTextSize(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title_bar = null;
            target.tvLogout = null;
            target.tvTextSize = null;
            target.tvCache = null;
            target.layoutAccountSetting = null;
            target.tvCompileInfo = null;
            this.view2131301512.setOnClickListener(null);
            this.view2131301512 = null;
            this.view2131299510.setOnClickListener(null);
            this.view2131299510 = null;
            this.view2131299537.setOnClickListener(null);
            this.view2131299537 = null;
            this.view2131299509.setOnClickListener(null);
            this.view2131299509 = null;
            this.view2131299660.setOnClickListener(null);
            this.view2131299660 = null;
            this.view2131299659.setOnClickListener(null);
            this.view2131299659 = null;
            this.view2131299558.setOnClickListener(null);
            this.view2131299558 = null;
            this.view2131299678.setOnClickListener(null);
            this.view2131299678 = null;
        }
    }
}
