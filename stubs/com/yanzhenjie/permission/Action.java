// Stand-in for AndPermission's Action (com.yanzhenjie.permission): the callback of a request.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
