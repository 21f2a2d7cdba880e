/*
 * Loads every row of one SQLite table into ProverbModel objects when the adapter is built, and
 * shows each as a two-text RecyclerView row. Tapping a row builds an Intent for DisplayText
 * carrying both texts. The adapter-wide adcount sends every other tap through an interstitial ad
 * first, and the ad's close listener then opens the Intent. goSearch replaces the shown list.
 */
package com.Pelvovex.Proverb;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.MainViewHolder>{
    public static final String TAG = "menuname";
    Context mContext;

    SQLiteDatabase DB;

    LayoutInflater inflater;
    String table_name;

    public ArrayList<ProverbModel> proverbList;

    String eng;
    String bng;


    /**
     * Counts taps across every holder of this adapter; its parity decides whether a tap goes
     * through an ad.
     */
    private int adcount=0;
    /**
     * Holds the last Intent built by any holder's click; the ad close listener reads it, so
     * closing an ad opens the most recently tapped proverb.
     */
    Intent intent;
    DataHelper dataHelper;

    public MainListAdapter(Context mContext, String table_name) {
        this.mContext =mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.table_name = table_name;
        dataHelper = new DataHelper(mContext,MainActivity.db_name);
        // The list is filled once here; later changes come only through goSearch.
        proverbList = getData(this.table_name);
    }

    @Override
    public MainListAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_list_item,parent,false);
        MainViewHolder holder = new MainViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MainListAdapter.MainViewHolder holder, int position) {
        // Stores both texts on the holder so a later click sends this row's values, not those of a
        // row the recycled view showed before.
        holder.setProverbAndProbad(proverbList.get(position).getProverb(),proverbList.get(position).getProbad());
        holder.setPos(position);
    }

    @Override
    public int getItemCount() {
        return proverbList.size();
    }


    public void openProverb(Intent intent){
        mContext.startActivity(intent);
    }

    class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView proverb;
        TextView probad;

        Typeface lightFont;

        private MainViewHolder (View view) {
            super(view);
            view.setOnClickListener(this);

            // getInterstitialAd returns an ad that is not loading, so getNewAd replaces it with a
            // fresh one and starts loading that.
            mInterstitialAd =getInterstitialAd();
            getNewAd();

            proverb = view.findViewById(R.id.proverb);
            probad = view.findViewById(R.id.probad);
           lightFont = Typeface.createFromAsset(mContext.getAssets(),"fonts/HindSiliguri-Light.ttf");

        }
        private String provb;
        private String provd;
        int itemPos;
        @Override
        public void onClick(View v) {

            // The listener is set on the item's root view, so this acts only when that root has
            // the mainItem id.
            if(v.getId()==R.id.mainItem){


                intent= new Intent(mContext.getApplicationContext(),DisplayText.class);
                intent.putExtra("bngText",provd);
                intent.putExtra("engText",provb);


                // Every other click goes through an interstitial ad first
                if (adcount%2==0){
                    adcount=adcount+1;
                    DisplayAds(intent);
                    // Requests a replacement ad after each show attempt, so the next even-count
                    // tap can find one loaded.
                    getNewAd();
                }

                else {
                    adcount=adcount+1;
                    openProverb(intent);
                }

            }

        }

        void setProverbAndProbad (String provb, String provd){
            this.provb= provb;
            this.provd= provd;

            proverb.setText(this.provb);
            probad.setText(this.provd);

            proverb.setTypeface(lightFont);
            probad.setTypeface(lightFont);
        }

        public void setPos(int pos){
            itemPos =pos;

        }

        private InterstitialAd mInterstitialAd;
        /**
         * Builds an ad with the unit id from resources; only onAdClosed acts, and it opens the
         * adapter's intent field.
         */
        private InterstitialAd getInterstitialAd(){
            InterstitialAd ad = new InterstitialAd(mContext);
            ad.setAdUnitId(mContext.getResources().getString(R.string.interstitialAd));
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    // Open the proverb once the interstitial ad is closed.
                    openProverb(intent);

                }

            });
            return ad;
        }
        private void getNewAd(){
            // Skips when the current ad is still loading, so a pending request is not replaced.
            if (!mInterstitialAd.isLoading()) {
                mInterstitialAd = getInterstitialAd();
                AdRequest adRequest = new AdRequest.Builder()
                        .setRequestAgent("android_studio:ad_template").build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
        private void DisplayAds(Intent intent){
            // If no ad has loaded yet, the proverb opens at once instead of waiting.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                openProverb(intent);
            }
        }
    }

    /**
     * Reads every row of the table, taking column 0 for proverb and column 2 for probad and
     * ignoring column 1. An empty table yields an empty list, because the cursor is already past
     * the end.
     */
    public ArrayList<ProverbModel> getData(String table_name) {
        ArrayList<ProverbModel>  dataList = new ArrayList<>();

        DB = dataHelper.getReadableDatabase();


        Cursor cursor = DB.query(table_name,null,null,null,null,null,null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()){

            String[] columnNames = cursor.getColumnNames();

            for (int i=0; i<columnNames.length; i++){
                switch (i){
                    case 0:
                        eng =cursor.getString(i).trim();
                        break;
                    case 1:
                        break;

                    case 2:
                        bng =cursor.getString(i).trim();
                        break;
                }
            }


            ProverbModel proverbModel = new ProverbModel();

            if(eng!=null)
                proverbModel.setProverb(eng);
            if (bng!=null)
                proverbModel.setProbad(bng);
            dataList.add(proverbModel);
            cursor.moveToNext();
        }
        cursor.close();
        DB.close();
        return dataList;
    }

    /**
     * Copies the given list into a new one, so later changes to the argument do not alter what is
     * shown, then redraws every row.
     */
    public void goSearch(ArrayList<ProverbModel> proverbList) {
        this.proverbList = new ArrayList<>();
        this.proverbList.addAll(proverbList);
        notifyDataSetChanged();
    }
}
