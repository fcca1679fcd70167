package com.soltetec.newstar.provider.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as observables. Permissions not granted yet are asked for by
 * {@link ShadowActivity}, which hands the answer back through onRequestPermissionsResult.
 */
public class PermissionHelper {

    private static PermissionHelper instance;

    private final Context context;
    /** Pending requests, by permission name. */
    private final Map<String, PublishSubject<Permission2>> subjects = new HashMap<>();

    private PermissionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    public static PermissionHelper with(Context context) {
        return getInstance(context);
    }

    public static PermissionHelper of(Context context) {
        return getInstance(context);
    }

    public static PermissionHelper get(Context context) {
        return getInstance(context);
    }

    public static PermissionHelper from(Context context) {
        return getInstance(context);
    }

    /** Emits true once every given permission is granted, false if any is refused. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission2 permission : list) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    public Observable<Boolean> requestStorage() {
        return request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Emits one Permission2 per given permission. */
    public Observable<Permission2> requestEach(final String... permissions) {
        List<Observable<Permission2>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission2(permission, true)));
                continue;
            }
            PublishSubject<Permission2> subject = subjects.get(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                subjects.put(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            startShadowActivity(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.from(list));
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGrantedNow(permission);
    }

    public boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    public boolean checkPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /** Called by ShadowActivity with the user's answer. */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission2> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission2(permissions[i], granted));
            subject.onCompleted();
        }
    }

    private void startShadowActivity(String[] permissions) {
        Intent intent = new Intent(context, ShadowActivity.class);
        intent.putExtra("permissions", permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isGrantedNow(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
