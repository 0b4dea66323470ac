/*
 * Drives ActShowResult2 over a ten-person People table that starts filtered on Age. Each filter
 * screen is opened from it, filled through its widgets and buttons, and its result is handed back,
 * so the shown Age column can be compared. Each new choice replaces the earlier filter instead of
 * narrowing it.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.telrelin.access_db_viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 8 and 9: ActShowResult2's header tap and filter menu open ActColumnFilter and ActFilter, which
 * return the column, operator and value chosen, or cancel. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {

    /**
     * Fails unless the screen finished with RESULT_OK, then reads the string extras in the order
     * of keys; an absent key gives null, so a missing extra shows up as a mismatch in the caller's
     * list.
     */
    private static List<String> returned(Activity screen, String... keys) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<String> values = new ArrayList<>();
        for (String key : keys) values.add(shadowOf(screen).getResultIntent().getStringExtra(key));
        return values;
    }

    @Test
    public void theFilterScreensReturnTheChoiceOrCancel() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 10);
        ActShowResult2 result = Screens.start(ActShowResult2.class, new Intent().putExtra("tbl", "People")
                .putExtra("dbpath", db.getAbsolutePath()).putExtra("opr", ">=").putExtra("value", "3")
                .putExtra("clm", "Age").putExtra("clmtype", "LONG"));

        Screens.tapHeader(result, "Name");
        ActColumnFilter column = Screens.open(result, ActColumnFilter.class);
        Spinner operators = column.findViewById(R.id.spnclmOpr2);
        // For the TEXT column Name, position 3 of the operator list is endswith, while the same
        // position holds <> for the LONG column Age below, so the list follows the column's type.
        assertEquals("endswith", operators.getAdapter().getItem(3));
        operators.setSelection(3);
        ((EditText) column.findViewById(R.id.txeclmFilterValues2)).setText("7");
        column.findViewById(R.id.btnclmFilterSearch2).performClick();
        // Besides the three choices, the result carries the column type, the table and the same
        // database path.
        assertEquals(Arrays.asList("Name", "endswith", "7", "TEXT", "People", db.getAbsolutePath()),
                returned(column, "clm", "opr", "value", "clmtype", "tbl", "dbpath"));
        Screens.answer(result, column);
        // Among the ten names only Name7 ends in 7, so one row with Age 7 remains.
        assertEquals(Arrays.asList(7), Screens.shown(result, "Age"));

        Screens.tapHeader(result, "Age");
        column = Screens.open(result, ActColumnFilter.class);
        assertEquals("<>", ((Spinner) column.findViewById(R.id.spnclmOpr2)).getAdapter().getItem(3));
        // Masking with TYPE_MASK_CLASS keeps only the input class, so extra flags on the field do
        // not break the numeric check.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) column.findViewById(R.id.txeclmFilterValues2)).getInputType() & InputType.TYPE_MASK_CLASS);
        column.findViewById(R.id.btnclmFilterCancel2).performClick();
        Screens.answer(result, column);
        assertEquals(Arrays.asList(7), Screens.shown(result, "Age"));

        Screens.menu(result, R.id.action_search2);
        ActFilter filter = Screens.open(result, ActFilter.class);
        Spinner columns = filter.findViewById(R.id.SpnFiltrClmns);
        // Position 3 of the column list is Born, so position 2, picked next, is Age, as the
        // returned clm shows.
        assertEquals("Born", columns.getAdapter().getItem(3));
        columns.setSelection(2);
        ((Spinner) filter.findViewById(R.id.spnOpr)).setSelection(1);
        ((EditText) filter.findViewById(R.id.txeFilterValues)).setText("4");
        filter.findViewById(R.id.btnFilterSearch).performClick();
        assertEquals(Arrays.asList("Age", "<", "4", "People"), returned(filter, "clm", "opr", "value", "tbl"));
        Screens.answer(result, filter);
        // Age < 4 replaces the endswith filter: Ages 1, 2 and 3 come back although none of their
        // names ends in 7.
        assertEquals(Arrays.asList(1, 2, 3), Screens.shown(result, "Age"));

        Screens.menu(result, R.id.action_search2);
        filter = Screens.open(result, ActFilter.class);
        filter.findViewById(R.id.btnFilterCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
    }

    @Test
    public void greaterAndAtMostFilterNumbersAndDays() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 10);
        ActShowResult2 result = Screens.start(ActShowResult2.class, new Intent().putExtra("tbl", "People")
                .putExtra("dbpath", db.getAbsolutePath()).putExtra("opr", ">=").putExtra("value", "1")
                .putExtra("clm", "Age").putExtra("clmtype", "LONG"));
        Screens.menu(result, R.id.action_search2);
        ActFilter filter = Screens.open(result, ActFilter.class);
        ((Spinner) filter.findViewById(R.id.SpnFiltrClmns)).setSelection(2);
        ((Spinner) filter.findViewById(R.id.spnOpr)).setSelection(2);
        ((EditText) filter.findViewById(R.id.txeFilterValues)).setText("7");
        filter.findViewById(R.id.btnFilterSearch).performClick();
        Screens.answer(result, filter);
        // Operator position 2 with 7 keeps only Ages 8 and 9, so it compares strictly greater.
        assertEquals(Arrays.asList(8, 9), Screens.shown(result, "Age"));

        // Born: Age i was born on 2020-01-(1 + i)
        Screens.tapHeader(result, "Born");
        ActColumnFilter column = Screens.open(result, ActColumnFilter.class);
        ((Spinner) column.findViewById(R.id.spnclmOpr2)).setSelection(4);
        ((EditText) column.findViewById(R.id.txeclmFilterValues2)).setText("04-01-2020");
        column.findViewById(R.id.btnclmFilterSearch2).performClick();
        Screens.answer(result, column);
        // Operator position 4 on Born with the fourth day keeps Ages 1, 2 and 3, whose days fall
        // on or before it, and drops the earlier Age > 7 filter.
        assertEquals(Arrays.asList(1, 2, 3), Screens.shown(result, "Age"));
    }
}
