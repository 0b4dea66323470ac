/*
 * Checks AccessDbOpener on three kinds of file. A valid Jackcess database, opened again, comes
 * back as the same object, and openByPath reads it again after closeDatabase. A text file named
 * .mdb must throw. An encrypted database throws InvalidCredentialsException without a password and
 * opens read-only with one.
 */
package com.telrelin.accessdbviewer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.InvalidCredentialsException;
import com.telrelin.accessdbviewer.TestDbs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AccessDbOpenerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensAccessFilesReusesTheOpenOneAndRefusesOthers() throws Exception {
        File dir = TestDbs.tempDir();
        // Three rows: Name1, Name2 and the all-null row, hence the count of 3 below.
        File file = TestDbs.people(dir, 3);
        Database db = AccessDbOpener.openDatabase(context, file, null);
        assertEquals(new HashSet<>(Arrays.asList("People", "Orders")), new HashSet<>(Arrays.asList(AccessDbOpener.listTableNames(db))));
        assertSame(db, AccessDbOpener.openDatabase(context, file, null));
        AccessDbOpener.closeDatabase();
        assertEquals(3, AccessDbOpener.openByPath(file.getPath()).getTable("People").getRowCount());

        File notes = new File(dir, "notes.mdb");
        Files.write(notes.toPath(), "not a database".getBytes());
        try {
            AccessDbOpener.openDatabase(context, notes, null);
            fail();
        } catch (Exception expected) {
            // the caller shows the message
        }

        File encrypted = new File(dir, "db2007-enc.accdb");
        // The fixture path is relative, so it is resolved against the working directory the tests
        // run in.
        Files.copy(new File("../shared/testdata/db2007-enc.accdb").toPath(), encrypted.toPath());
        try {
            AccessDbOpener.openDatabase(context, encrypted, null);
            fail();
        } catch (InvalidCredentialsException expected) {
            // the password prompt comes next
        }
        // The password goes in third, and true asks for read-only access.
        assertEquals("Table1", AccessDbOpener.listTableNames(AccessDbOpener.openDatabaseWithReadOnly(context, encrypted, "Test123", true))[0]);
    }
}
