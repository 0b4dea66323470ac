/*
 * Keeps the app's settings as static helpers over a single preferences file, "Pref_Access", which
 * each call fetches afresh through getPreferences. The first-use time is written on its first read
 * and returned unchanged after that. Opened paths are kept as a string set, while recent files are
 * one newline-joined string that is read into a list, edited and written back whole. Every write
 * uses commit, so the value is on disk before the call returns. The three search-operator settings
 * are plain int slots that read as 0 until set.
 */
package com.telrelin.accessdbviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's settings, kept in the "Pref_Access" preferences that RemoteConfigHelper also uses.
 */
public class AppPrefs {

    /**
     * The paid ("pro", no ads) flag. Nothing in the app sets it.
     */
    public static boolean enabled = false;

    /**
     * Mode 0 is MODE_PRIVATE; no caller keeps the result, so every accessor goes through here for
     * each read or write.
     */
    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("Pref_Access", 0);
    }

    public static class AppPrefsAccessor {
        /**
         * The time of the first call, stored then and returned by every later call.
         */
        public static long getFirstUseTime(Context context) {
            SharedPreferences prefs = getPreferences(context);
            // 0 is the default for an absent key, so it reads as "not recorded yet".
            long time = prefs.getLong("pref_FirstUseTime", 0);
            if (time == 0) {
                time = System.currentTimeMillis();
                // Stored before returning, so a second call finds this same value instead of a
                // newer clock time.
                prefs.edit().putLong("pref_FirstUseTime", time).commit();
            }
            return time;
        }
    }

    public static class PrefsAccessor {
        public static boolean isNewAds(Context context) {
            return false;
        }

        /**
         * Records an opened path; true the first time the path is seen.
         */
        public static boolean addErrorOpenFile(Context context, String path) {
            SharedPreferences prefs = getPreferences(context);
            // The set is copied because the one getStringSet returns must not be changed in place,
            // and putStringSet needs a changed set to store a new value.
            Set<String> paths = new HashSet<>(prefs.getStringSet("pref_OpenedFiles", new HashSet<String>()));
            // add returns false for a path already in the set; nothing is then written and the
            // caller gets false.
            if (!paths.add(path)) {
                return false;
            }
            prefs.edit().putStringSet("pref_OpenedFiles", paths).commit();
            return true;
        }

        /**
         * The recent files' paths, newest first.
         */
        public static List<String> getRecentFiles(Context context) {
            String saved = getPreferences(context).getString("pref_RecentFiles", "");
            // An empty string means no recent files, since "".split would give one empty entry.
            // The result is a new ArrayList, so callers can insert and remove, which the
            // fixed-size Arrays.asList list would not allow.
            return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
        }

        /**
         * Puts the path first; an older entry of the same path is dropped.
         */
        public static void addRecentFile(Context context, String path) {
            List<String> paths = getRecentFiles(context);
            // remove drops the first equal entry. Since this method keeps paths unique, that is
            // the only one: [b, a] plus a gives [a, b].
            paths.remove(path);
            paths.add(0, path);
            // Joined with "\n" to match the split in getRecentFiles.
            getPreferences(context).edit().putString("pref_RecentFiles", TextUtils.join("\n", paths)).commit();
        }

        public static void removeRecentFile(Context context, String path) {
            List<String> paths = getRecentFiles(context);
            // A path that is not in the list leaves it unchanged, but the list is still written
            // back.
            paths.remove(path);
            getPreferences(context).edit().putString("pref_RecentFiles", TextUtils.join("\n", paths)).commit();
        }

        /**
         * The stored int is a position, saved as given, and reads as 0 until set.
         */
        public static int getLastSearchOpr(Context context) {
            return getPreferences(context).getInt("pref_LastSearchOpr", 0);
        }

        public static void setLastSearchOpr(Context context, int position) {
            getPreferences(context).edit().putInt("pref_LastSearchOpr", position).commit();
        }

        public static int getLastSearchOprDate(Context context) {
            return getPreferences(context).getInt("pref_LastSearchOprDate", 0);
        }

        public static void setLastSearchOprDate(Context context, int position) {
            getPreferences(context).edit().putInt("pref_LastSearchOprDate", position).commit();
        }

        public static int getLastSearchOprStr(Context context) {
            return getPreferences(context).getInt("pref_LastSearchOprStr", 0);
        }

        public static void setLastSearchOprStr(Context context, int position) {
            getPreferences(context).edit().putInt("pref_LastSearchOprStr", position).commit();
        }
    }
}
