package com.telrelin.accessdbviewer.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.c_2;
import com.google.android.gms.tasks.g;
import com.google.firebase.remoteconfig.a_2;

/**
 * Callback for the remote config fetch. It copies the two version numbers into preferences.
 */
final class RemoteConfigFetchListener implements c_2<Void>
{
  final a_2 remoteConfig;
  final Context context;

  RemoteConfigFetchListener(a_2 arg1, Context context1)
  {
    this.remoteConfig = arg1;
    this.context = context1;
  }

  @Override
  public void a(g<Void> task)
  {
    // Nothing is stored unless task.e() holds, so preferences keep the values from earlier
    // fetches.
    if (task.e())
    {
      this.remoteConfig.a();
      Log.d("RemoteConfig", "Fetched value: " + this.remoteConfig.c("latest_app_version"));
        long l = this.remoteConfig.b("latest_app_version");
      long l2 = this.remoteConfig.b("force_update_version");
      // The narrowing cast keeps only the low 32 bits of the long value.
      int latestVersion = (int)l;
      int forceUpdateVersion = (int)l2;
      RemoteConfigHelper.logAndSaveLatestVersion(this.context,  latestVersion);
      RemoteConfigHelper.logAndSaveForceUpdateVersion(this.context,forceUpdateVersion);
    }
  }
}
