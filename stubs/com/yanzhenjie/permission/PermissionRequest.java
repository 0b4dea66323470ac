// Stand-in for AndPermission's request chain (com.yanzhenjie.permission): checks the real permission
// state; when all are held it calls onGranted, otherwise it asks through the activity (after the
// rationale when the system says to show one) and calls onGranted or onDenied with the answer.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Chains a permission request and asks the system through the activity's result registry, so the
 * activity must be an ActivityResultRegistryOwner such as ComponentActivity, or execute() throws
 * ClassCastException; AndPermission itself accepts any Activity.
 */
public class PermissionRequest implements RequestExecutor, ActivityResultCallback<Map<String, Boolean>> {
    private static int requests;
    private final Activity activity;
    private String[] permissions;
    private Rationale rationale;
    private Action granted;
    private Action denied;
    private ActivityResultLauncher<String[]> launcher;

    PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest rationale(Rationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (explain && rationale != null) {
            rationale.showRationale(activity, missing, this);
        } else {
            execute();
        }
    }

    /** Asks the system through the activity; the answer comes to onActivityResult. */
    @Override
    public void execute() {
        launcher = ((ActivityResultRegistryOwner) activity).getActivityResultRegistry().register(
                "AndPermission" + requests++, new ActivityResultContracts.RequestMultiplePermissions(), this);
        launcher.launch(permissions);
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        launcher.unregister();
        List<String> refused = new ArrayList<>();
        for (String permission : permissions) {
            if (!Boolean.TRUE.equals(result.get(permission))) refused.add(permission);
        }
        if (refused.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }
}
