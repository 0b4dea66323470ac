/*
 * Lists the table names passed in the intent and shows the database name, path and table count; a
 * tap on a list item goes to OpenTableListener. When AppPrefs.enabled is false, an interstitial is
 * prepared on each fourth value of a launch_count2 counter kept in the apprater preferences.
 * onBackPressed increments that counter and may show the interstitial instead of leaving.
 */
package com.telrelin.accessdbviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.consent.ConsentManager;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.telrelin.access_db_viewer.R;

/**
 * Activity to show access database tables.
 */
public class ActTablesName extends BaseAct {

	/**
	 * Replaced by the tbls extra when the intent has extras.
	 */
	String[] tableNames = { "a", "b", "c" };
	String dbPath;
	String dbName;
	ArrayAdapter<String> tablesAdapter;
	ListView tablesList;
	TextView dbNameView;
	TextView pathView;
	TextView tablesCountView;

    //Interstitial
    private InterstitialAd interstitialAd;

    /**
     * Initialises consent and registers PrefChangeListener. The consent update runs only when
     * ConsentManager reports it is required.
     */
    public void initAds(final Context context){
        ConsentManager.init(context);

        new PrefChangeListener(this, context);

        if(ConsentManager.isRequired(context)){

            ConsentManager adsApplicationClient = AdsClientFactory.createAdsClient(
                    context);

            Log.d("ID_LOG2","onSharedPreferenceChanged");

            adsApplicationClient.update(null);
        }

    }

	@Override
	public void onBackPressed() {

        // Each back press stores the incremented count. Stored 4 becomes 5, which passes the test
        // below; stored 2 becomes 3, and the screen closes normally.
        SharedPreferences stats = this.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        long launchCount = stats.getLong("launch_count2", 0) + 1;
        SharedPreferences.Editor ed = stats.edit();
        ed.putLong("launch_count2", launchCount);
        ed.apply();

		// Past 4, a loaded interstitial shows instead of leaving, and super.onBackPressed is
		// skipped on that path.
		if(launchCount>4) {
			// interstitialAd is null when AppPrefs.enabled is true, so back then works normally
			// even past the fourth press.
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
                Log.d("onBackPressed", "Not Load");
                super.onBackPressed();

			}
		}
		else
        {
            Log.d("onBackPressed","Not Launch"+String.valueOf(launchCount));
            super.onBackPressed();
        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_tables_name);
		// Get Actionbar
		androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();

		if (!AppPrefs.enabled) {

			// Load Admob
            MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

			// Create Interstitial ad
			interstitialAd = new InterstitialAd(this);
			// Set ID..
			interstitialAd.setAdUnitId(getString(R.string.Inters_ad_unit_id));

			// Get launchCount
            SharedPreferences stats = this.getSharedPreferences("apprater", Context.MODE_PRIVATE);
			// Reads the count plus one without storing it; only onBackPressed writes the counter.
			long launchCount=stats.getLong("launch_count2", 0)+1;

			// Loads only when that value is a multiple of 4 (stored 7 gives 8). On other launches
			// the ad stays unloaded, so back presses past 4 fall through to the normal back.
			if((launchCount)%4==0)
            {
                interstitialAd.loadAd(ConsentManager.buildAdRequest(this));
            }

			interstitialAd.setAdListener(new AdLoadListener(this));

		}

		// Get views
		tablesList = findViewById(R.id.lstTablesName);
		dbNameView = findViewById(R.id.txvDBName);
		pathView = findViewById(R.id.txvPath);
		tablesCountView = findViewById(R.id.txvTablesCount);

		// Get Intent Data
		try {
			Bundle extras = getIntent().getExtras();
			// Without extras, dbPath and dbName stay null and the table names keep their initial
			// value.
			if (extras != null) {
				tableNames = extras.getStringArray("tbls");
			}
			if (extras != null) {
				dbPath = extras.getString("dbpath");
			}
			if (extras != null) {
				dbName = extras.getString("DBName");
			}
		} catch (Exception e) {
            MyApplication.getInstance().trackInteraction("ActTableError","GetinetntExtra","sttableinfo");
            MyApplication.ErrorLogger.logError("GetinetntExtra",e);
		}

		pathView.setText(dbPath);

		// A null tbls extra makes tableNames.length throw here; the error is logged and reported,
		// and setup continues.
		try {
			// Set db name
			dbNameView.setText(dbName);
			// Set actionbar title
			if (actionbar != null) {
				actionbar.setTitle(dbName);
			}

			// Set table count
			tablesCountView.setText(String.format("Tables Count : %s",
					tableNames.length));
		} catch (Exception e) {
            MyApplication.getInstance().trackInteraction("ActTableError","GetinetntExtra","sttableinfo2");
            MyApplication.ErrorLogger.logError("Tables ",e);
		}

		// Create adapter
		tablesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, tableNames);
		// Bind adapter to list
		tablesList.setAdapter(tablesAdapter);
		// Set list item click listener
		tablesList.setOnItemClickListener(new OpenTableListener(this));

		// Consent setup runs before the banner load; an exception from either is only logged.
		try {

            initAds(this);

            loadAds(this);
        }
		catch (Exception e)
		{
            Log.e("AD ERROR","ERROR LOADING AD"+e.getMessage());

        }

	}

}
