/*
 * Boots the app as the home screen or a file manager would, then follows the chain of screens.
 * start() builds each Activity through Robolectric from the Intent the previous one started, and
 * print() writes its title and every visible text it finds. texts() recurses through the view tree
 * and expands list adapters row by row. The printedDialog field carries over between screens so
 * that a dialog is printed only once.
 */
package com.telrelin.accessdbviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, not a test: {@code mvn -B -q test -Dtest=StartApp [-Ddb=FILE]}.
 * Starts the launcher activity of the manifest in Robolectric as the home screen would; with
 * -Ddb it sends that file as the launch Intent's data (ACTION_VIEW), as a file manager would, with
 * the storage permission allowed. Prints each screen that comes up: title, texts, list rows and an
 * open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Holds the last dialog printed. ShadowDialog.getLatestDialog keeps returning that dialog
     * after the next screen comes up, so without this check it would be listed again under every
     * later screen.
     */
    private Dialog printedDialog;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is looked up from the manifest rather than named, so the intent that
        // queried it becomes the launch intent when no -Ddb is given.
        String launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        String db = System.getProperty("db", "");
        if (!db.isEmpty()) {
            // Made absolute so that a relative -Ddb path is resolved against the working directory
            // before it becomes a file Uri.
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(db).getAbsoluteFile()));
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        intent.setClassName(app, launcher);
        // follow the screens that each one starts
        while (intent != null && intent.getComponent() != null) {
            // setup() takes the screen through create, start, resume and visible. The loop ends
            // when a screen starts nothing, or starts an intent without an explicit component.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            print(screen);
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    private void print(Activity screen) {
        CharSequence title = screen.getTitle();
        // An AppCompat toolbar title can differ from the window title, so it wins when a support
        // action bar exists.
        if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null) {
            title = ((AppCompatActivity) screen).getSupportActionBar().getTitle();
        }
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + title);
        List<String> lines = new ArrayList<>();
        texts(screen.findViewById(android.R.id.content), lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != printedDialog) {
            printedDialog = dialog;
            lines.add("dialog:");
            texts(dialog.getWindow().getDecorView(), lines);
        }
        for (String line : lines) {
            System.out.println("   " + line);
        }
    }

    /**
     * Works depth-first and skips any view that is not VISIBLE, together with its subtree.
     * AdapterView is tested before ViewGroup because it is one: its children are only the rows
     * laid out, while getView with a null convertView builds every row, e.g. "list, 3 rows:" then
     * "  - Name1 | 1". Edit fields and buttons are TextViews too; each gives its text, or its hint
     * in brackets when the text is empty.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // A list without an adapter still prints its header line, with 0 rows.
            int count = adapter == null ? 0 : adapter.getCount();
            out.add("list, " + count + " rows:");
            for (int i = 0; i < count; i++) {
                List<String> row = new ArrayList<>();
                texts(adapter.getView(i, null, (ViewGroup) view), row);
                out.add("  - " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.add("[" + ((TextView) view).getHint() + "]");
        }
    }
}
