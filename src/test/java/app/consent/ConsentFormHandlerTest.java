/*
 * Checks that closing the consent form with status UNKNOWN, and no ad-free choice, stores
 * "personalized" as false.
 */
package app.consent;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentFormHandlerTest {

    @Test
    public void aFormClosedWithoutAChoiceKeepsAdsNonPersonalized() {
        Context context = RuntimeEnvironment.getApplication();
        // The constructor runs init, so the preferences point at the "ads_consent" file before the
        // handler writes.
        new ConsentFormHandler(new ConsentManager(context, "pub", "", false)).onConsentFormClosed(ConsentStatus.UNKNOWN, false);
        // The default is true, so only a stored false passes.
        assertFalse(context.getSharedPreferences("ads_consent", Context.MODE_PRIVATE).getBoolean("personalized", true));
    }
}
