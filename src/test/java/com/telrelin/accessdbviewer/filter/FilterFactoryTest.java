/*
 * Tests FilterFactory's column matchers on a six-row People table made fresh for each test.
 * column() builds a matcher for one column, operator and value. ids() runs that matcher over a
 * full cursor scan and collects the IDs that pass, in insertion order. Numbers, text and dates are
 * checked operator by operator, and createFilter is checked on a QueryCondition whose value is
 * blank.
 */
package com.telrelin.accessdbviewer.filter;

import static org.junit.Assert.assertEquals;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.accessdbviewer.TestDbs;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search filters, matched row by row through Cursor.setColumnMatcher as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {
    private Database db;
    private Table table;

    @Before
    public void open() throws Exception {
        db = DatabaseBuilder.open(TestDbs.people(TestDbs.tempDir(), 6)); // IDs 1..5 Name1..Name5, ID 6 nulls
        table = db.getTable("People");
    }

    @After
    public void close() throws Exception {
        db.close();
    }

    /** The IDs of the rows whose column the matcher passes. */
    private List<Integer> ids(String columnName, ColumnMatcher matcher) throws Exception {
        Column column = table.getColumn(columnName);
        // A table cursor visits rows in the order TestDbs added them, so every expected list is in
        // ascending ID order.
        Cursor cursor = CursorBuilder.createCursor(table);
        cursor.setColumnMatcher(matcher);
        List<Integer> ids = new ArrayList<>();
        while (cursor.moveToNextRow()) {
            // This string is not the filter value. The expected IDs only hold because each matcher
            // compares against the value FilterFactory was given.
            if (cursor.currentRowMatches(column, "search value")) {
                // A Jackcess LONG column comes back as Integer.
                ids.add((Integer) cursor.getCurrentRow().get("ID"));
            }
        }
        return ids;
    }

    /**
     * value2 is the upper bound for Between and null for every other operator used here.
     */
    private List<Integer> column(String name, String operator, String value, boolean caseSensitive, String value2) throws Exception {
        return ids(name, FilterFactory.createColumnFilter(table.getColumn(name), operator, value, caseSensitive, value2));
    }

    @Test
    public void numberFiltersDoWhatTheOperatorSays() throws Exception {
        assertEquals(Arrays.asList(3), column("Age", "=", "3", false, null));
        assertEquals(Arrays.asList(1, 2), column("Age", "<", "3", false, null));
        assertEquals(Arrays.asList(1, 2, 3), column("Age", "<=", "3", false, null));
        assertEquals(Arrays.asList(3, 4, 5), column("Age", ">=", "3", false, null));
        // Row 6 has a null Age and is left out by every comparison, <> included.
        assertEquals(Arrays.asList(1, 2, 4, 5), column("Age", "<>", "3", false, null));
    }

    @Test
    public void textFiltersWithWildcardsAndCase() throws Exception {
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), column("Name", "Like", "na*", false, null));
        assertEquals(Arrays.asList(), column("Name", "Like", "na*", true, null));
        assertEquals(Arrays.asList(2), column("Name", "Like", "Nam?2", true, null));
        assertEquals(Arrays.asList(), column("Name", "Like", "Name.", true, null)); // only * and ? are wildcards
        // Unlike the positive text filters, Not Like keeps the null row 6.
        assertEquals(Arrays.asList(1, 3, 4, 5, 6), column("Name", "Not Like", "*2", true, null));
        assertEquals(Arrays.asList(4), column("Name", "=", "name4", false, null));
        assertEquals(Arrays.asList(), column("Name", "=", "e4", true, null)); // the whole value
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), column("Name", "startswith", "NAME", false, null));
        assertEquals(Arrays.asList(5), column("Name", "endswith", "5", true, null));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), column("Name", "contains", "AME", false, null));
        assertEquals(Arrays.asList(), column("Name", "contains", "AME", true, null));
    }

    @Test
    public void dateFiltersCountWholeDays() throws Exception {
        // Born: ID i is 2020-01-(1 + i)
        assertEquals(Arrays.asList(2), column("Born", "=", "03-01-2020", false, null));
        // The value reads day-month-year: 03-01-2020 is 2020-01-03, the Born of ID 2 (1 + 2 % 28 =
        // 3), so only ID 1 lies before it.
        assertEquals(Arrays.asList(1), column("Born", "<", "03-01-2020", false, null));
        assertEquals(Arrays.asList(2, 3, 4, 5), column("Born", ">=", "03-01-2020", false, null));
        assertEquals(Arrays.asList(3, 4, 5), column("Born", ">", "03-01-2020", false, null));
        assertEquals(Arrays.asList(1, 3, 4, 5), column("Born", "<>", "03-01-2020", false, null));
        // Both ends count: 3 to 5 January gives IDs 2, 3 and 4.
        assertEquals(Arrays.asList(2, 3, 4), column("Born", "Between", "03-01-2020", false, "05-01-2020"));
    }

    @Test
    public void blankValuesMatchNullsOrNonNulls() throws Exception {
        // The condition names no column; ids() applies the matcher to Name.
        QueryCondition condition = new QueryCondition();
        condition.operator = "=";
        condition.value = " ";
        // A value of one space counts as blank. With = it matches only the null Name of row 6, and
        // with <> every non-null Name.
        assertEquals(Arrays.asList(6), ids("Name", FilterFactory.createFilter(condition)));
        condition.operator = "<>";
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids("Name", FilterFactory.createFilter(condition)));
    }
}
