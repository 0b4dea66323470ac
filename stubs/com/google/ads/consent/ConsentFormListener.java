// Stand-in for Google's consent SDK (com.google.ads.consent): the consent form's events. Nothing here
// shows a form (the user is not in the EEA), so none of them is called.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
