package com.telrelin.accessdbviewer.newmvp.util;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base activity that shows the Up button only while the fragment back stack is non-empty, and
 * makes Up pop one entry.
 */
public abstract class FoaBaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * getSupportActionBar() returns null when the theme has no action bar, so subclasses need one.
     */
    private void updateHomeButton() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // We are at the top of the fragment stack (no need for "back" button).
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            // There are sub-fragments in the stack, and we can use a "back" button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void navigateBack() {
        // On an empty stack nothing is popped, and Up is still reported as handled.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackStackChanged() {
        updateHomeButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for changes in the fragment manager so we can update the home button.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle a back-navigation on the up button.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            // Returning true marks Up as consumed, so the superclass does not handle it again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
