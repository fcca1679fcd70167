package com.soltetec.newstar.testing;

import androidx.fragment.app.FragmentManager;
import com.soltetec.newstar.base.BaseApplication;
import com.soltetec.newstar.base.utils.AppContextHolder;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.utils.DensityUtil;

/**
 * The app's application with only the set-up the tested code reads (the instance, key-value
 * store, router, the fragment state manager, the HTTP factory with the app's own request parameters and the screen density base); the socket, push,
 * analytics and dynamic-domain start-up of NBApplication.onCreate stays off, so no test reaches
 * the hosts the app names.
 */
public class TestNBApplication extends NBApplication {
    @Override
    public void onCreate() {
        BaseApplication.instance = this;
        NBApplication.instance2 = this;
        AppContextHolder.init(this);
        AppInitializer.getInstance().initMmkv(this);
        AppInitializer.getInstance().initAppComponents(this);
        DensityUtil.getInstance(this).setBaseSize(375, 667);
        FragmentManager.enableNewStateManager(false);
    }
}
