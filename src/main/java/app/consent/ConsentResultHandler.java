package app.consent;

import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

/**
 * Maps a resolved consent status to an ad mode and the consent-required flag, then reports
 * info.isRequestLocationInEeaOrUnknown() to the caller's callback.
 */
class ConsentResultHandler extends ConsentManager.ConsentResultCallback {
    final ConsentManager handler;
    final ConsentManager.ConsentCallback callback;


    ConsentResultHandler(ConsentManager handle, ConsentManager.ConsentCallback callback) {
        this.handler = handle;
        this.callback = callback;
    }

    @Override
    public void onConsentStatusResolved(ConsentInformation info, ConsentStatus consentStatus) {
        switch(consentStatus) {
            case NON_PERSONALIZED:
                Log.d(handler.logTag, "NON_PERSONALIZED");
                handler.setConsentRequired(false);
                handler.enableNonPersonalizedAds();
                break;
            case UNKNOWN:
                if (handler.debugMode) {
                    Log.d(handler.logTag, "Unknown Consent");
                    Log.d(handler.logTag, "User location within EEA: " + info.isRequestLocationInEeaOrUnknown());
                }
                // When the location is in the EEA or unknown, consent is marked required and neither ad mode is enabled
                // here.
                if(info.isRequestLocationInEeaOrUnknown()) {
                    Log.d(handler.logTag, "InEeaOrUnknown");
                    AppLog.logEvent("consent", "RequestLocation", "InEeaOrUnknown");
                    handler.setConsentRequired(true);
                } else {
                    Log.d(handler.logTag, "Not EeaOrUnknown");
                    handler.setConsentRequired(false);
                    handler.enablePersonalizedAds();
                }
                break;
            // Any other status, such as PERSONALIZED, enables personalized ads.
            default:
                Log.d(handler.logTag, "PERSONALIZED");
                handler.setConsentRequired(false);
                handler.enablePersonalizedAds();
        }

        // Runs for every status, so the updated flag follows the location rather than the status.
        handler.setConsentUpdated(info.isRequestLocationInEeaOrUnknown());

        if(callback != null) {
            callback.onConsentResult(info.isRequestLocationInEeaOrUnknown());
        }
    }
    @Override
    public void onConsentUpdateFailed(ConsentInformation info, String errorDescription) {
        Log.d(handler.logTag, "Failed to update: " + errorDescription);
        // A failure clears the updated flag and reports false to the callback.
        handler.setConsentUpdated(false);

        if(callback != null) {
            callback.onConsentResult(false);
        }
    }
}
