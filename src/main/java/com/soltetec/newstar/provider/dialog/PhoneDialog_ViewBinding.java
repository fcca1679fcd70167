/*
 * ButterKnife Unbinder for PhoneDialog; its constructor looks up the required title TextView in
 * the source view.
 */
package com.soltetec.newstar.provider.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class PhoneDialog_ViewBinding implements Unbinder {
    private PhoneDialog target;

    public PhoneDialog_ViewBinding(PhoneDialog dialog, View source) {
        // Throws if the view with this id is absent or is not a TextView, naming the field in the
        // error.
        TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        PhoneDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
