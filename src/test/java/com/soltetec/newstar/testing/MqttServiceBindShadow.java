package com.soltetec.newstar.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The phone's part of binding paho's MqttService (declared in the manifest): on a phone the system
 * creates the service and hands its binder to the client; Robolectric hands a bound service a null
 * binder unless the host supplies one. So the first bind of MqttService in a test creates the
 * service and supplies its binder. Listed in robolectric.properties for every test.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class MqttServiceBindShadow extends ShadowContextImpl {

    private static final Set<Application> BOUND = Collections.newSetFromMap(new WeakHashMap<>());

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        ComponentName component = service.getComponent();
        Application app = RuntimeEnvironment.getApplication();
        if (component != null && MqttService.class.getName().equals(component.getClassName()) && BOUND.add(app)) {
            MqttService mqttService = Robolectric.buildService(MqttService.class, service).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, MqttService.class), mqttService.onBind(service));
        }
        return super.bindService(service, conn, flags);
    }
}
