/*
 * Negative-button handler of the settings prompt: cancels the SettingService built by
 * PermissionDeniedHandler, ending the request without opening app settings.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener implements DialogInterface.OnClickListener {
    final PermissionDeniedHandler owner;
    final SettingService request;

    PermissionCancelListener(final PermissionDeniedHandler owner, SettingService request){
        this.owner = owner;
        this.request=request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
    }
}
