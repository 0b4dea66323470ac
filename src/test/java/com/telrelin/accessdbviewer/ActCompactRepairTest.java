/*
 * Starts ActCompactRepair through create, start and resume, then checks that the content frame
 * filled by the layout holds exactly one child, a LinearLayout that is shown, which is how the
 * test knows the screen's layout was set.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActCompactRepairTest {

    @Test
    public void opensAndShowsItsLayout() {
        ActCompactRepair activity = Robolectric.buildActivity(ActCompactRepair.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertTrue(content.getChildAt(0).isShown());
    }
}
