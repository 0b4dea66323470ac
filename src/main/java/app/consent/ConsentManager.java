package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;

/**
 * The ads consent: asks Google's consent SDK whether consent is needed and keeps the answer
 * (required, updated, personalized or not) in the "ads_consent" preferences, which the ad
 * requests read.
 */
public class ConsentManager {

    private static SharedPreferences prefs;

    final Context context;
    final String publisherId;
    final boolean debugMode;
    final String logTag = "ConsentManager";
    /**
     * Told when a consent form has loaded. Nothing loads a form while consent is not required.
     */
    FormReadyHandler formReadyHandler;

    public interface ConsentCallback {
        void onConsentResult(boolean updated);
    }

    public abstract static class ConsentResultCallback {
        public abstract void onConsentStatusResolved(ConsentInformation info, ConsentStatus consentStatus);

        public abstract void onConsentUpdateFailed(ConsentInformation info, String errorDescription);
    }

    interface FormReadyHandler {
        void onLoaded();
    }

    public ConsentManager(Context context, String publisherId, String privacyUrl, boolean debugMode) {
        this.context = context;
        this.publisherId = publisherId;
        this.debugMode = debugMode;
        init(context);
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ads_consent", Context.MODE_PRIVATE);
    }

    /**
     * True until an update has found that consent is not needed.
     */
    public static boolean isRequired(Context context) {
        return prefs.getBoolean("consent_required", true);
    }

    /**
     * An ad request that asks for non-personalized ads when the user chose them.
     */
    public static AdRequest buildAdRequest(Context context) {
        init(context);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!prefs.getBoolean("personalized", true)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtras(extras);
        }
        return builder.build();
    }

    /**
     * Asks the consent SDK for the user's status; the callback, when given, hears whether the
     * consent was updated.
     */
    public void update(ConsentCallback callback) {
        ConsentInformation info = ConsentInformation.getInstance(context);
        info.requestConsentInfoUpdate(new String[]{publisherId},
                new ConsentUpdateListener(this, new ConsentResultHandler(this, callback), info));
    }

    void setConsentRequired(boolean required) {
        prefs.edit().putBoolean("consent_required", required).apply();
    }

    void setConsentUpdated(boolean updated) {
        prefs.edit().putBoolean("consent_updated", updated).apply();
    }

    void enablePersonalizedAds() {
        prefs.edit().putBoolean("personalized", true).apply();
    }

    void enableNonPersonalizedAds() {
        prefs.edit().putBoolean("personalized", false).apply();
    }
}
