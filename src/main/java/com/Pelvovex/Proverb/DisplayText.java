/*
 * Shows one proverb in two text views, taken from the intent extras engText and bngText and drawn
 * in a font loaded from assets, with a banner ad that appears only after it loads. onCreate joins
 * both texts with a blank line into proverbBuilder. The copy and share buttons both route through
 * onClick, which passes that same combined string to the clipboard or to a plain-text send intent.
 */
package com.Pelvovex.Proverb;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DisplayText extends AppCompatActivity
implements View.OnClickListener
{

    TextView eng,bng;
    String engText, bngText;
    Typeface lightFont;
    AdView adView;
    ImageButton shareBtn;
    ImageButton copyBtn;
    StringBuilder proverbBuilder;
    ClipData clipData;
    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_text);
        proverbBuilder= new StringBuilder();
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        /* Font Loader */

        lightFont = Typeface.createFromAsset(getAssets(),"fonts/HindSiliguri-Light.ttf");

        /* Font Loader end */

        /* Advertise modulation */
        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // The listener toggles visibility; GONE on failure frees the banner's layout space instead
        // of leaving a blank area.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });

        /* Advertise Modulation end */

        /* Text Reciever */

        eng = findViewById(R.id.displayEnglish);
        bng = findViewById(R.id.displayBangla);

        copyBtn = findViewById(R.id.copyBtn);
        shareBtn = findViewById(R.id.shareBtn);

        eng.setTypeface(lightFont);
        bng.setTypeface(lightFont);

        // A missing extra gives null, which setText shows as empty but StringBuilder.append writes
        // as the four letters null.
        engText = getIntent().getStringExtra("engText");
        bngText = getIntent().getStringExtra("bngText");

        eng.setText(engText);
        bng.setText(bngText);

        /* Text Reciever End */

        proverbBuilder.append(engText)
                .append("\n\n")
                .append(bngText);

        /* Buttons set lister */

        copyBtn.setOnClickListener(this);
        // Both buttons share this activity as their listener, so onClick tells them apart by view
        // id.
        shareBtn.setOnClickListener(this);

        /* Buttons set lister end */



    }

    /* Copy text  */

    public void copyText(String texttoCopy){
        // "text" is the clip's label, and the toast repeats the whole copied text.
        clipData = ClipData.newPlainText("text",texttoCopy);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this,texttoCopy+" \n \n Has been copied",Toast.LENGTH_SHORT).show();
    }

    public void shareText(String texttoShare){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,texttoShare);
        shareIntent.setType("text/plain");
        // If no installed app handles ACTION_SEND for text/plain, startActivity throws
        // ActivityNotFoundException.
        startActivity(shareIntent);
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view id fall through with no effect.
        switch (v.getId())
        {
            case R.id.copyBtn:
                copyText(proverbBuilder.toString());
                break;

            case R.id.shareBtn:
                shareText(proverbBuilder.toString());
                break;
        }

    }
}
