/*
 * Decides whether a newer or mandatory app version exists by comparing version numbers from
 * Firebase Remote Config with the installed version code. fetchRemoteConfig starts a fetch whose
 * listener calls the two logAndSave methods, and these write the numbers to the Pref_Access
 * preferences. isUpdateAvailable and isForceUpdateRequired read them back later and are true only
 * when the stored number exceeds the installed one.
 */
package com.telrelin.accessdbviewer.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigHelper
{
  static void logAndSaveLatestVersion(Context context, int latestVersion)
  {
    Log.d("RemoteConfig", "latest" + String.valueOf(latestVersion) + "  CurrentVersion " + String.valueOf(getCurrentVersionCode(context)));
    storeNeedUpdateVersion(context, latestVersion);
  }

  static void logAndSaveForceUpdateVersion(Context context, int latest_app_version)
  {
    Log.d("RemoteConfig", "Force latest" + String.valueOf(latest_app_version) + "  CurrentVersion " + String.valueOf(getCurrentVersionCode(context)));
    storeForceUpdateVersion(context, latest_app_version);
  }

  public static boolean isUpdateAvailable(Context context)
  {
    return getLatestVersion(context) > getCurrentVersionCode(context);
  }

  private static int getCurrentVersionCode(Context context)
  {
    // Returns -1 when the package lookup fails, so any stored version of 0 or more then compares
    // as newer.
    int code = -1;
    try
    {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      code = pInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return code;
  }

  static private SharedPreferences.Editor getEditor(Context context)
  {
    return  context.getSharedPreferences("Pref_Access", Context.MODE_PRIVATE).edit();
  }

  static private SharedPreferences getPreferences(Context context)
  {
    return  context.getSharedPreferences("Pref_Access", Context.MODE_PRIVATE);
  }

  public static void fetchRemoteConfig(Context context)
  {
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    Map<String, Object> defaultConfig = new HashMap<>();
    // Defaults equal the installed version, so until the server supplies values neither check
    // reports an update.
    defaultConfig.put("latest_app_version", getCurrentVersionCode(context));
    defaultConfig.put("force_update_version", getCurrentVersionCode(context));
    remoteConfig.setDefaults(defaultConfig);
    FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
    builder.setDeveloperModeEnabled(false);
    remoteConfig.setConfigSettings(builder.build());
    // Developer mode was just turned off, so this is 3600: a fetch within an hour of the last one
    // is served from the cache.
    long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 3600L;
    Log.d("RemoteConfig", "Start : " + remoteConfig.getString("latest_app_version"));
    remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new RemoteConfigFetchListener(remoteConfig, context));
  }


  public static int getForceUpdateVersion(Context context)
  {
    // With nothing stored, the installed version is returned and isForceUpdateRequired is false.
    return  getPreferences(context).getInt("pref_pref_IsForceUpdate",getCurrentVersionCode(context) );
  }

  private static void storeForceUpdateVersion(Context context, int latest_app_version)
  {
    SharedPreferences.Editor editor = getEditor(context);
    editor.putInt("pref_pref_IsForceUpdate", latest_app_version);
    // commit writes synchronously on the calling thread; its boolean result is ignored.
    editor.commit();
  }

  private static void storeNeedUpdateVersion(Context context, int latest_app_version)
  {
    SharedPreferences.Editor editor = getEditor(context);
    editor.putInt("pref_pref_IsNeedUpdate", latest_app_version);
    editor.commit();
  }
  public static int getLatestVersion(Context context){
  int currentVersion = getCurrentVersionCode(context);
  // A stored value below the installed version, as after an upgrade, is raised to it. For example,
  // stored 12 with 15 installed writes 15 and returns 15, so isUpdateAvailable stays false until a
  // higher number is fetched.
  if (getPreferences(context).getInt("pref_pref_IsNeedUpdate",currentVersion)<currentVersion) {
    storeNeedUpdateVersion(context,currentVersion);
  }
  return  getPreferences(context).getInt("pref_pref_IsNeedUpdate",currentVersion );
}

  public static boolean isForceUpdateRequired(Context context) {
    return getForceUpdateVersion(context) > getCurrentVersionCode(context);
  }
  }
