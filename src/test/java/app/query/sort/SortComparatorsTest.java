/*
 * Checks the sort comparators, both on rows read from a generated People table and on single
 * CellValue objects. Numbers are ordered by value, texts by character order and dates by time.
 * Each case also checks where the comparator puts null.
 */
package app.query.sort;

import static org.junit.Assert.assertEquals;

import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.TestDbs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortComparatorsTest {

    /**
     * Sorts a copy, so one list of rows can be reused across comparators. It returns that column's
     * values in sorted order.
     */
    private static List<Object> sorted(List<Row> rows, Comparator<Row> comparator, String column) {
        List<Row> copy = new ArrayList<>(rows);
        Collections.sort(copy, comparator);
        List<Object> values = new ArrayList<>();
        for (Row row : copy) {
            values.add(row.get(column));
        }
        return values;
    }

    @Test
    public void rowComparatorsOrderNumbersTextsAndDates() throws Exception {
        List<Row> rows = new ArrayList<>();
        try (Database db = DatabaseBuilder.open(TestDbs.people(TestDbs.tempDir(), 11))) {
            for (Row row : db.getTable("People")) {
                // Inserting at 0 reverses the read order, so the comparators get rows that are not
                // already sorted.
                rows.add(0, row);
            }
        }
        // Ages 10..1 and a null: numbers by value (10 after 9), the null last
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, null), sorted(rows, new NumberColumnComparator("Age"), "Age"));
        // texts by their characters, the null first
        assertEquals(Arrays.asList(null, "Name1", "Name10", "Name2"), sorted(rows, new StringColumnComparator("Name"), "Name").subList(0, 4));
        List<Object> dates = sorted(rows, new DateColumnComparator("Born"), "Born");
        assertEquals(null, dates.get(0));
        // GregorianCalendar months start at 0, so this is January 2, the earliest date, at index 1
        // right after the null.
        assertEquals(new GregorianCalendar(2020, 0, 2).getTime(), dates.get(1));
        // January 11, the latest date, comes last at index 10.
        assertEquals(new GregorianCalendar(2020, 0, 11).getTime(), dates.get(10));
    }

    @Test
    public void cellComparatorsPutNullsFirst() {
        // Mixes Integer and Double, so 9.5 must sort before 10 by value, not by type or text.
        List<CellValue> numbers = Arrays.asList(new CellValue(null, 10), new CellValue(null, null), new CellValue(null, 9.5));
        Collections.sort(numbers, new NumberCellComparator());
        assertEquals(Arrays.asList(null, 9.5, 10), values(numbers));
        List<CellValue> texts = Arrays.asList(new CellValue(null, "b"), new CellValue(null, "a"), new CellValue(null, null));
        Collections.sort(texts, new StringCellComparator());
        assertEquals(Arrays.asList(null, "a", "b"), values(texts));
        Date early = new Date(1000), late = new Date(2000);
        List<CellValue> dates = Arrays.asList(new CellValue(null, late), new CellValue(null, null), new CellValue(null, early));
        Collections.sort(dates, new DateCellComparator());
        assertEquals(Arrays.asList(null, early, late), values(dates));
    }

    /**
     * Pulls out each cell's value so the result can be compared with a plain list.
     */
    private static List<Object> values(List<CellValue> cells) {
        List<Object> values = new ArrayList<>();
        for (CellValue cell : cells) {
            values.add(cell.value);
        }
        return values;
    }
}
