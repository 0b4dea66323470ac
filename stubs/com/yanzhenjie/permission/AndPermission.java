// Stand-in for AndPermission (com.yanzhenjie.permission): runtime permission requests through the
// Android API itself (see PermissionRequest), and the settings screen for a refusal for good.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class AndPermission {
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /** True when the system will not ask again for one of the permissions. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static SettingService permissionSetting(Context context) {
        return new SettingService(context);
    }
}
