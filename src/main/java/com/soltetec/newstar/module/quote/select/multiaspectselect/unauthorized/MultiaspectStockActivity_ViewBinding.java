/*
 * Wires MultiaspectStockActivity's view fields to views in its layout, and the copy button to
 * onClickCopyWechat. The constructor finds each view by id. A missing view, or one of the wrong
 * type, fails with a message naming the field. unbind clears the fields and the button's click
 * listener, and can run only once per binding.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect.unauthorized;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class MultiaspectStockActivity_ViewBinding implements Unbinder {

	private MultiaspectStockActivity target;
	private View copyWechatView;

	@UiThread
	public MultiaspectStockActivity_ViewBinding(MultiaspectStockActivity target, View view) {
		this.target = target;
		target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
		target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.progressContent = Utils.findRequiredViewAsType(view, R.id.progress_widget, "field 'progressContent'", ProgressContent.class);
		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

		// The button is kept in copyWechatView so unbind can still remove its listener after the
		// target reference is gone.
		View copyWechat = Utils.findRequiredView(view, com.soltetec.newstar.R.id.btn_copy_wechat, "field 'tvAddWechat' and method 'onClickCopyWechat'");
		target.tvAddWechat = Utils.castView(copyWechat, com.soltetec.newstar.R.id.btn_copy_wechat, "field 'tvAddWechat'", TextView.class);
		copyWechatView = copyWechat;
		// The debouncing listener drops repeat taps that arrive together, so one burst calls
		// onClickCopyWechat once.
		copyWechatView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// This uses the captured constructor parameter, not the field that unbind sets to
				// null.
				target.onClickCopyWechat();
			}
		});
		target.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
		target.go = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_go, "field 'go'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MultiaspectStockActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.appBarLayout = null;
		target.titleBar = null;
		target.progressContent = null;
		target.recyclerView = null;
		target.tvAddWechat = null;
		target.nestedScrollView = null;
		target.go = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		copyWechatView.setOnClickListener(null);
		copyWechatView = null;
	}
}
