/*
 * Receives the result of a Firebase Remote Config fetch and, on success, activates the fetched
 * values and hands the two version numbers to RemoteConfigHelper to store.
 */
package com.telrelin.accessdbviewer.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

final class RemoteConfigFetchListener implements OnCompleteListener<Void>
{
  final FirebaseRemoteConfig remoteConfig;
  final Context context;

  RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfig, Context context)
  {
    this.remoteConfig = remoteConfig;
    this.context = context;
  }

  @Override
  public void onComplete(Task<Void> task)
  {
    // Nothing is stored unless the fetch succeeded, so preferences keep the values from earlier
    // fetches.
    if (task.isSuccessful())
    {
      // Activation comes first so the reads below see the fetched values.
      this.remoteConfig.activateFetched();
      Log.d("RemoteConfig", "Fetched value: " + this.remoteConfig.getString("latest_app_version"));
      // getLong yields a long, narrowed here to int. Keys absent from the server fall back to the
      // defaults set in fetchRemoteConfig, which are the installed version code.
      int latestVersion = (int) this.remoteConfig.getLong("latest_app_version");
      int forceUpdateVersion = (int) this.remoteConfig.getLong("force_update_version");
      RemoteConfigHelper.logAndSaveLatestVersion(this.context,  latestVersion);
      RemoteConfigHelper.logAndSaveForceUpdateVersion(this.context,forceUpdateVersion);
    }
  }
}
