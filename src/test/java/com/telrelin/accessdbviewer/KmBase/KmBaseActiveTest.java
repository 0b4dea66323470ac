/*
 * Subclasses KmBaseActive with Screen, whose pager is a dynamic proxy over PagedSource, so clicks
 * on the paging buttons are counted in the static page array without real paging. The test opens
 * Screen on a three-person database, presses next and last, then opens it on a table the file
 * lacks and checks that the screen is finishing.
 */
package com.telrelin.accessdbviewer.KmBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.TestDbs;
import com.telrelin.accessdbviewer.KmBase.callback.PagedSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;

/** KmBaseActive as a subclass uses it: its pager gets the moves, a table it can't read ends it. */
@RunWith(RobolectricTestRunner.class)
public class KmBaseActiveTest {
    /** Page 0 of 5 at the start; next and previous step it. */
    static final int[] page = {0};

    public static class Screen extends KmBaseActive {
        @Override
        public void onDataLoaded() {
            // Set when the base reports its data loaded; the handler answers by method name, so
            // getPageCount fixes the count at 5 and last should reach 5 - 1 = 4. Other methods get
            // null, which fits only void or object results, since a proxy returning null for a
            // primitive result throws NullPointerException.
            pager = (PagedSource) Proxy.newProxyInstance(PagedSource.class.getClassLoader(), new Class<?>[]{PagedSource.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "firstPage": page[0] = 0; return null;
                            case "nextPage": page[0]++; return null;
                            case "previousPage": page[0]--; return null;
                            case "getCurrentPage": return page[0];
                            case "getPageCount": return 5;
                            case "getRowCount": case "getEndIndex": return 0;
                            default: return null;
                        }
                    });
        }

        @Override
        public void onSearch(Context context, String dbPath, Table table, String columnName) {
        }
    }

    private static ActivityController<Screen> open(File db, String table) {
        // Table name and database path go in as the tbl and dbpath extras, and setup runs the
        // screen up to resumed.
        return Robolectric.buildActivity(Screen.class, new Intent().putExtra("tbl", table).putExtra("dbpath", db.getPath())).setup();
    }

    @Test
    public void lastGoesToTheLastPageAndAnUnreadableTableEndsTheScreen() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 3);
        Screen screen = open(db, "People").get();
        screen.findViewById(R.id.Bnext).performClick();
        assertEquals(1, page[0]);
        screen.findViewById(R.id.Blast).performClick();
        assertEquals(4, page[0]);

        ActivityController<Screen> missing = open(db, "Nope");
        assertTrue(missing.get().isFinishing());
        // The finishing screen is taken through pause, stop and destroy so its lifecycle ends
        // within the test.
        missing.pause().stop().destroy();
    }
}
