// Stand-in for AndPermission's SettingService (com.yanzhenjie.permission): execute() opens the app's
// settings screen, cancel() drops the request.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingService {
    private final Context context;

    SettingService(Context context) {
        this.context = context;
    }

    public void execute() {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public void cancel() {
    }
}
