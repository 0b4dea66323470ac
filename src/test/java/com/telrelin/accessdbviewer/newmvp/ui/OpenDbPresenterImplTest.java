/*
 * Checks that OpenDbPresenterImpl opens a database off the calling thread. A recording view adds
 * each callback to seen. Opening a missing file must report loading at once, then the error and
 * the end of loading only after the main looper runs the posted report.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.healthmarketscience.jackcess.Database;
import com.telrelin.accessdbviewer.newmvp.util.executor.BackgroundExecutor;
import com.telrelin.accessdbviewer.newmvp.util.executor.MainThreadHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenDbPresenterImplTest {
    private final List<String> seen = new ArrayList<>();

    /** Lets the background open finish and its report reach the main thread. */
    private void await(int reports) throws InterruptedException {
        // Waits at most 500 × 10 ms = 5 s. idle() is needed because Robolectric's paused main
        // looper runs posted work only when told to.
        for (int i = 0; i < 500 && seen.size() < reports; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensOffTheCallingThreadAndEndsLoadingOnAFailure() throws Exception {
        OpenDbView view = new OpenDbView() {
            @Override public void showLoading(boolean isShow) { seen.add("loading " + isShow); }
            @Override public void showDatabase(Database database) { seen.add(database.getFile().getName()); }
            @Override public void showError(Exception exception) { seen.add("error"); }
        };
        OpenDbPresenterImpl presenter = new OpenDbPresenterImpl(view, "", BackgroundExecutor.getInstance(), MainThreadHandler.getInstance());
        presenter.openDatabase(RuntimeEnvironment.getApplication(), "/no/such/file.accdb");
        // Only the synchronous callback has arrived at this point.
        assertEquals(Arrays.asList("loading true"), seen);
        await(3);
        assertEquals(Arrays.asList("loading true", "error", "loading false"), seen);
    }
}
