/*
 * Runs when a permission request is denied. If the denial is permanent, it asks whether to open
 * the app settings, wiring Yes to PermissionSettingsListener and Cancel to
 * PermissionCancelListener. When the permission can still be asked for again, it does nothing.
 */
package com.telrelin.accessdbviewer;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

class PermissionDeniedHandler implements Action {

    final MainActivity activity;

    PermissionDeniedHandler(final MainActivity owner){
        this.activity = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(activity.activityContext, permissions)) {
            // First, user has denied permission previously and checked "Never ask again".
            // Second, device policy prohibits the app from having that permission.
            SettingService settingService = AndPermission.permissionSetting(activity.activityContext);
            // Both buttons act on the one settingService, so one proceeds to settings and the
            // other cancels it.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.activityContext);
            builder.setMessage("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
            builder.setPositiveButton("Yes", new PermissionSettingsListener(this, settingService));
            builder.setNegativeButton("Cancel", new PermissionCancelListener(this, settingService));
            builder.show();
        }
    }
}
