// Stand-in for AndPermission's RequestExecutor (com.yanzhenjie.permission): goes on with the request.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();
}
