/*
 * Reacts to consent-form events for a ConsentManager, using its debugMode, logTag and
 * formReadyHandler. Loading notifies formReadyHandler. An error clears the consent-updated flag.
 * Closing picks the ad mode from the returned status and records it as an analytics event. Opening
 * does nothing beyond debug logging.
 */
package app.consent;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

class ConsentFormHandler extends ConsentFormListener {
    final ConsentManager handler;
    ConsentFormHandler(ConsentManager handle) {
        handler = handle;
    }

    @Override
    public void onConsentFormLoaded() {
        if (handler.debugMode) {
            Log.d(handler.logTag, "Consent Form is loaded!");
        }
        // Runs whether or not debugMode is on, so the ready handler is always told the form is
        // loaded.
        handler.formReadyHandler.onLoaded();
    }

    @Override
    public void onConsentFormOpened() {
        if (handler.debugMode) {
            Log.d(handler.logTag, "Consent Form is opened!");
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // The flag is cleared before the debug check, so it is reset even when logging is off.
        handler.setConsentUpdated(false);
        if (handler.debugMode) {
            Log.d(handler.logTag, "Consent Form ERROR: " + errorDescription);
        }
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        if (handler.debugMode) {
            Log.d(handler.logTag, "Consent Form Closed!");
        }
        switch (consentStatus) {
            // A form closed without a choice (UNKNOWN) gives no consent either.
            case UNKNOWN:
            case NON_PERSONALIZED:
                // Here the ad mode is set before the event is logged; the PERSONALIZED branch logs
                // first.
                handler.enableNonPersonalizedAds();
                AppLog.logEvent("consent", "consentStatus", "NON_PERSONALIZED");
                break;
            // Only PERSONALIZED is left: personalized ads, whatever userPrefersAdFree holds.
            default:
                AppLog.logEvent("consent", "consentStatus", "PERSONALIZED");
                handler.enablePersonalizedAds();
        }
    }
}
