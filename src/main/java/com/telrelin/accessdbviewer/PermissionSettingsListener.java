/*
 * Positive-button handler of the settings prompt: execute opens the app's permission settings
 * through the SettingService shared with the Cancel button.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionSettingsListener implements DialogInterface.OnClickListener {
    final PermissionDeniedHandler owner;
    final SettingService request;

    PermissionSettingsListener(final PermissionDeniedHandler owner, SettingService request){
        this.owner = owner;
        this.request=request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.execute();
    }
}
