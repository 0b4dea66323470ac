/*
 * Compares the current calendar year with a fixed expiryYear, logging both years on each call.
 * isLicenseValid returns false only once the current year is greater, so the expiry year itself
 * still counts as valid.
 */
package app.util;

import android.util.Log;

import java.util.Calendar;

public class LicenseChecker {

    private final int expiryYear = 4038;

    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public boolean isLicenseValid() {
        Log.i("KmLice", "Error GetY " + String.valueOf(expiryYear) + "<" + String.valueOf(getCurrentYear()));
        if (expiryYear < getCurrentYear()) {
            Log.i("KmLice", "Error GetY " + String.valueOf(getCurrentYear()));
            return false;
        }
        return true;
    }
}
