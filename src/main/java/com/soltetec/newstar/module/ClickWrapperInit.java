/*
 * Sets up WrapperClickApi once, passing the application instance and the canonical class names of
 * three activities: the main, me-home and chain-main screens.
 */
package com.soltetec.newstar.module;

import com.dormelor.wrapperonclicklistener.WrapperClickApi;
import com.soltetec.newstar.module.chain.main.ChainMainActivity;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.me.home.MeActivity;

public class ClickWrapperInit {
    public static void init(){
        WrapperClickApi.init(NBApplication.getInstance(), MainActivity.class.getCanonicalName(),
                MeActivity.class.getCanonicalName(),
                ChainMainActivity.class.getCanonicalName());
    }
}
