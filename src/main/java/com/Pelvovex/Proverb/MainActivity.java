/*
 * Main screen that lists proverbs from the bundled database, filters them as the user types in the
 * toolbar search, and shows a banner plus a preloaded interstitial ad. Creating DataHelper makes
 * sure the database file is present. If the file is still missing, DBloader copies it in the
 * background behind a non-cancelable progress dialog and builds the list when done; otherwise the
 * list is built at once. Either path copies the adapter's proverbList into proverbMainList, which
 * findOut searches on each query change before the results go to the adapter.
 */
package com.Pelvovex.Proverb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements SearchView.OnQueryTextListener
{

    public static final String db_name = "proverbs.db";
    public static final String main_table = "proverb_expression";
    public static final String TAG = "datamain";
    AlertDialog.Builder alertBuilder;
    DataHelper dataHelper;
    AlertDialog alertDialog;
    DBloader dbloader;
    /**
     * Set to true only in DBloader.onPostExecute.
     */
    public Boolean dbloaded = false;
    AdView adView;
    RecyclerView mainList;
    Toolbar main_toolbar;
    MainListAdapter mainListAdapter;
    private ArrayList<ProverbModel> proverbMainList;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts submitted searches; here only the log reads it.
     */
    int adcounter = 0;


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Initializes the ads SDK with the app id before any ad request below.
        MobileAds.initialize(this,getString(R.string.Appid));

        // A fresh ad is not loading, so getNewAd replaces it with another new instance and starts
        // loading that one.
        mInterstitialAd = getInterstitialAd();
        getNewAd();

        /*intialize toolbar */
        main_toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(main_toolbar);
        getSupportActionBar().setTitle(R.string.app_header_title);

        subscribeToProverbs();

        /*        Advertise modulation       */
        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                Log.i(TAG, "onAdFailedToLoad: succeffl in banner");

            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                Log.i(TAG, "onAdFailedToLoad: in banner failed "+i);
            }
        });

        /*         Advertise Modulation end     */

        View progressView = LayoutInflater.from(this).inflate(R.layout.dataprogressbar,null);

        alertBuilder = new AlertDialog.Builder(this)
                .setView(progressView)
                .setCancelable(false);
        // The dialog shows only the progress layout and the user cannot dismiss it; DBloader shows
        // it and dismisses it.
        alertDialog = alertBuilder.create();

        // The constructor already copies the asset on this thread when the file is absent, so the
        // check below sees the file missing only if that copy left no file.
        dataHelper = new DataHelper(this, db_name); //calling Datahelper class for created database

        // DB_NAME is the static field set by the constructor just above, equal to db_name.
        File dbpath = getApplicationContext().getDatabasePath(DataHelper.DB_NAME);

        if (!dbpath.exists()){
            dbloader = new DBloader();
            dbloader.execute();
        }

        if (dbpath.exists()){
            //calling showList method to make it work
            showList();

            proverbMainList  = new ArrayList<>();
            // Copies the adapter's current items into a separate list, so changes the adapter
            // makes to its own list leave this full search source unchanged.
            proverbMainList.addAll(mainListAdapter.proverbList);

        }
    }

    public void showList(){
        mainList = findViewById(R.id.mainList);
        mainListAdapter = new MainListAdapter(this, main_table);
        mainList.setAdapter(mainListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);

        MenuItem item = menu.findItem(R.id.search);
        // getActionView returns the SearchView declared as the action view of the search item.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Query text callbacks go to onQueryTextSubmit and onQueryTextChange below.
        searchView.setOnQueryTextListener(this);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.rating:
                rate(getApplicationContext().getPackageName());
                break;
        }

        // Returns true for every item, including items this switch does not handle.
        return true;
    }

    private void rate(String packageName){
        try {
            // The market scheme opens the store app; without one, ActivityNotFoundException falls
            // back to the web page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName)));
        }catch (ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void subscribeToProverbs(){
        // The subscription runs asynchronously and its result is not checked here.
        FirebaseMessaging.getInstance().subscribeToTopic("Proverbs");
    }

    /*      Search Handle       */

    @Override
    public boolean onQueryTextSubmit(String s) {
        Log.i(TAG, "onQueryTextSubmit: "+adcounter);

        adcounter++;

        // Returning false lets SearchView perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Lower-cased and trimmed like the fields in findOut, so matching ignores case and
        // surrounding spaces. proverbMainList must already be filled, which happens right after
        // showList.
        String query = s.toLowerCase().trim();
        mainListAdapter.goSearch(findOut(query));
        return true;
    }

    // prefix matches come first, in order; other substring matches follow
    public ArrayList<ProverbModel> findOut(String query){
        // Inserting at prefixCount keeps prefix matches in their original order ahead of all
        // substring matches. For A (prefix), B (contains), C (prefix) the list goes [A], [A, B],
        // then C is inserted at index 1, giving [A, C, B]. An empty query matches every item as a
        // prefix, so the whole list returns in its original order.
        ArrayList<ProverbModel> filterList = new ArrayList<>();
        int prefixCount = 0;

        for (ProverbModel proverbModel : proverbMainList){
            String proverb = proverbModel.getProverb().toLowerCase().trim();
            String probad = proverbModel.getProbad().toLowerCase().trim();

            if (proverb.startsWith(query) || probad.startsWith(query)){
                filterList.add(prefixCount, proverbModel);
                prefixCount++;

            }else if (proverb.startsWith(query) == false && proverb.contains(query)
                    || probad.startsWith(query) == false && probad.contains(query)){

                // Reached only when neither field starts with query, so the startsWith tests in
                // the condition are always true and it reduces to either field containing query.
                filterList.add(proverbModel);
            }
        }

        return filterList;
    }

    /*    Search handle end     */



    class DBloader extends AsyncTask<Void, String, Boolean> {

        protected void onPreExecute(){
            // Runs on the UI thread before the copy starts.
            alertDialog.show();
        }
        @Override
        protected Boolean doInBackground(Void... values) {
            // Always returns true whatever copyDatabase reports, so onPostExecute always builds
            // the list.
            dataHelper.copyDatabase();
            // The progress message is sent only after the copy has finished, and onProgressUpdate
            // just logs it.
            publishProgress("COPYING DATABASE:::..");
            return true;
        }
        protected void onProgressUpdate(String... values){
                Log.i(TAG, "onProgressUpdate: "+values[0]);
        }

        protected void onPostExecute(Boolean result){
            // Runs on the UI thread, so the dialog and the list views can be touched here.
            alertDialog.dismiss();
            dbloaded= true;
            if (result){
                showList();

                proverbMainList  = new ArrayList<>();
                proverbMainList.addAll(mainListAdapter.proverbList);
            }
        }
    }

    private InterstitialAd getInterstitialAd() {
         InterstitialAd interstitialAd = new InterstitialAd(this);
         // The listener callbacks are empty, so a load, a failure or a close triggers nothing.
         interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
         interstitialAd.setAdListener(new AdListener() {
             @Override
             public void onAdLoaded() {

             }

             @Override
             public void onAdFailedToLoad(int i) {

             }

             @Override
             public void onAdClosed() {

             }
         });
        return interstitialAd;
    }

    private void getNewAd() {
        // Skips creating a new ad while the current one is still loading, so a load in progress is
        // not discarded.
        if (!mInterstitialAd.isLoading()) {
            mInterstitialAd = getInterstitialAd();
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
        }
    }

    private void DisplayAds(){
        // Shows the interstitial only once it has loaded; otherwise nothing happens.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

}
