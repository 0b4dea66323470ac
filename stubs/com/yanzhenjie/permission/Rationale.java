// Stand-in for AndPermission's Rationale (com.yanzhenjie.permission): shown before the system asks.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public interface Rationale {
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}
