/*
 * Opens Access database files through Jackcess and keeps a single open Database and its path in
 * static fields, returning it again while the same path, compared case-insensitively, is
 * requested. openDatabaseWithReadOnly closes any previous database and installs a password codec
 * provider. It then runs openWithFallback, again if that fails, and finally a plain builder,
 * rethrowing codec, credential and some structural failures while letting others fall through to
 * the next attempt. openByPath keeps the same cache for files opened without a password, trying
 * openFileWithReadOnlyFlag read-only and then read-write. closeDatabase clears the cache so the
 * next call reopens the file.
 */
package com.telrelin.accessdbviewer.database;

import android.content.Context;
import android.os.Build;

import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.impl.UnsupportedCodecException;
import com.healthmarketscience.jackcess.CryptCodecProvider;
import com.healthmarketscience.jackcess.InvalidCredentialsException;
import com.telrelin.accessdbviewer.AppPrefs;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class AccessDbOpener {

    /**
     * Replaced by each openDatabaseWithReadOnly call for a new path, and read by every builder
     * that sets a codec provider, including buildDatabase when it is reached from openByPath.
     */
    static com.healthmarketscience.jackcess.impl.CodecProvider codecProvider;
    private static String currentPath;
    /**
     * The single cached database; buildDatabase and openFileWithReadOnlyFlag also assign it as a
     * side effect.
     */
    private static Database currentDatabase = null;

    public static Database openDatabase(Context context, File dbFile, String password) {
        return openDatabaseWithReadOnly(context, dbFile, password, false);
    }

    private static Database buildDatabase(String filePath, boolean readOnly) throws IOException {
        DatabaseBuilder builder = new DatabaseBuilder(new File(filePath));
        builder.setCodecProvider(codecProvider);
        builder.setReadOnly(readOnly);
        // With autoSync off, Jackcess does not flush to disk after every write.
        builder.setAutoSync(false);
        currentDatabase = builder.open();
        return currentDatabase;
    }

    public static Database openDatabaseWithReadOnly(Context context, File dbFile, String password, boolean readOnly) {
        try {
            String dbPath = dbFile.getAbsolutePath();
            // A cache hit ignores password and readOnly, so a different password for a path that
            // is already open is not checked.
            if (dbPath.equalsIgnoreCase(currentPath) && currentDatabase != null) {
                return currentDatabase;
            } else {
                try {
                    if (currentDatabase != null) {
                        currentDatabase.close();
                        currentDatabase = null;
                    }
                } catch (Exception e) {
                    AppLog.logError("Close", e);
                }
                // Provider and path are set before opening, so if every attempt fails currentPath
                // names the file while currentDatabase stays null, and the null check above makes
                // the next call retry.
                codecProvider = new CryptCodecProvider(password);
                currentPath = dbPath;
                try {
                    // First pass: codec, credential and IndexOutOfBounds errors propagate
                    // untouched. An IOException whose message contains 'Unrecognized map type' is
                    // logged and rethrown, and one containing 'parent table id' is rethrown. Any
                    // other IOException falls through silently, and other exceptions are logged
                    // before the second pass.
                    currentDatabase = openWithFallback(context, dbPath, false);
                    return currentDatabase;
                } catch (UnsupportedCodecException | InvalidCredentialsException | IndexOutOfBoundsException e) {
                    throw e;
                } catch (IOException e) {
                    if (String.valueOf(e.getMessage()).contains("Unrecognized map type")) {
                        AppLog.logError("openTrack00", e);
                        throw e;
                    } else if (String.valueOf(e.getMessage()).trim().contains("parent table id")) {
                        throw e;
                    }
                } catch (Exception e) {
                    AppLog.logError("openTrack00", e);
                }
                try {
                    // Second pass, with readOnly true. Failures other than codec or credential
                    // errors are logged, except messages starting with 'Extensible encryption
                    // provider', and then a bare builder with the codec provider gets the last
                    // try.
                    currentDatabase = openWithFallback(context, dbPath, true);
                    return currentDatabase;
                } catch (UnsupportedCodecException | InvalidCredentialsException e) {
                    throw e;
                } catch (Exception e2) {
                    if (!String.valueOf(e2.getMessage()).startsWith("Extensible encryption provider")) {
                        AppLog.logError("openTrack01", e2);
                    }
                    DatabaseBuilder builder = new DatabaseBuilder(new File(dbPath));
                    builder.setCodecProvider(codecProvider);
                    currentDatabase = builder.open();
                    return currentDatabase;
                }
            }
        } catch (Throwable thrown) {
            // Returning RuntimeException lets this be written as a throw statement the compiler
            // accepts. The erased cast never fails, so callers can receive an IOException although
            // the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tries three builders in order and returns the first that succeeds. readOnly only reaches
     * buildDatabase and the logged type.
     */
    private static Database openWithFallback(Context context, String dbPath, boolean readOnly) throws IOException {
        try {
            DatabaseBuilder builder = new DatabaseBuilder(new File(dbPath));
            builder.setCodecProvider(codecProvider);
            builder.setReadOnly(false);
            Database db = builder.open();
            logOpenEvent(context, "DatabaseBuilder", dbPath, readOnly);
            return db;
        } catch (UnsupportedCodecException | InvalidCredentialsException e) {
            throw e;
        } catch (Exception e2) {
            // A message containing 'parent table id' is rethrown here without trying the other two
            // builders.
            if (String.valueOf(e2.getMessage()).trim().contains("parent table id")) {
                throw e2;
            }
            AppLog.logDebug("openTrack1", e2.getMessage());
            try {
                Database db2 = buildDatabase(dbPath, readOnly);
                logOpenEvent(context, "openDEFAULT_AUTO_SYNC", dbPath, readOnly);
                return db2;
            } catch (UnsupportedCodecException | InvalidCredentialsException e3) {
                throw e3;
            } catch (Exception e4) {
                AppLog.logDebug("openTrack2", e4.getMessage());
                // This last builder logs no open event.
                DatabaseBuilder builder2 = new DatabaseBuilder(new File(dbPath));
                builder2.setCodecProvider(codecProvider);
                return builder2.open();
            }
        }
    }

    public static Database openByPath(String filePath) {
        if (filePath.equalsIgnoreCase(currentPath) && currentDatabase != null) {
            return currentDatabase;
        }
        currentPath = filePath;
        try {
            currentDatabase = openFileWithReadOnlyFlag(filePath, true);
        } catch (Exception e) {
            // When both attempts fail the error is logged and currentDatabase is returned as it
            // stood, since failed opens never assign it.
            try {
                currentDatabase = openFileWithReadOnlyFlag(filePath, false);
            } catch (Exception e2) {
                AppLog.logError("open", e2);
            }
        }
        return currentDatabase;
    }

    private static Database openFileWithReadOnlyFlag(String filePath, boolean readOnly) throws IOException {
        AppLog.logDebug("open type", String.valueOf(readOnly));
        try {
            // The first try ignores both readOnly and the codec provider. readOnly applies only in
            // the buildDatabase retry, and the last try is a plain builder.
            currentDatabase = DatabaseBuilder.open(new File(filePath));
            return currentDatabase;
        } catch (Exception e) {
            AppLog.logDebug("open1", e.getMessage());
            try {
                return buildDatabase(filePath, readOnly);
            } catch (Exception e2) {
                AppLog.logDebug("open2", e2.getMessage());
                currentDatabase = new DatabaseBuilder(new File(filePath)).open();
                return currentDatabase;
            }
        }
    }

    public static String[] listTableNames(Database db) throws IOException {
        Set<String> tableNames = db.getTableNames();
        return tableNames.toArray(new String[tableNames.size()]);
    }

    private static void logOpenEvent(Context context, String builderName, String path, boolean readOnly) {
        if (path.endsWith("com.telrelin.access_db_viewer/cache/test_db.mdb")) return;
        String mode = "wr";
        if (readOnly) mode = "read";
        // Reports only above Honeycomb and only when addErrorOpenFile returns true for the path;
        // mode is 'read' or 'wr'.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (AppPrefs.PrefsAccessor.addErrorOpenFile(context, path)) {
                MyApplication.getInstance().trackInteraction("MyDBopen", builderName, mode);
            }
        }
    }

    /**
     * An IOException from close is ignored. The closed database is forgotten, so opening its path
     * again opens the file anew.
     */
    public static void closeDatabase() {
        if (currentDatabase != null) {
            try {
                currentDatabase.close();
            } catch (IOException ignored) {
            }
            currentDatabase = null;
            currentPath = null;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
