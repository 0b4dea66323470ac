/*
 * Bridges the consent SDK's update listener to a ConsentResultCallback, passing along the
 * ConsentInformation it was built with so the callback can check the request location. A success
 * forwards the resolved status. A failure forwards the error description.
 */
package app.consent;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentUpdateListener implements ConsentInfoUpdateListener {
    final ConsentManager handler;
    final ConsentManager.ConsentResultCallback callback;
    final ConsentInformation consentInformation;

    ConsentUpdateListener(ConsentManager handle, ConsentManager.ConsentResultCallback callback, ConsentInformation info) {
        handler = handle;
        this.callback = callback;
        consentInformation = info;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Without a callback, a resolved status is dropped.
        if (this.callback != null) {
            this.callback.onConsentStatusResolved(this.consentInformation, consentStatus);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        this.callback.onConsentUpdateFailed(this.consentInformation, errorDescription);
    }
}
