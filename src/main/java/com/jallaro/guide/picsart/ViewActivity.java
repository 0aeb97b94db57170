/*
 * Shows one string from a list passed by the launching activity and lets the user step through it.
 * onCreate sets up a banner and an optional interstitial, then reads the list and a starting
 * position from the intent. It shows the text at that index and wires four controls to one shared
 * currentIndex: text and image versions of previous and next. The index is clamped to the list's
 * ends, so stepping past either end shows the end text again.
 */
package com.jallaro.guide.picsart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ViewActivity extends AppCompatActivity {
    Toolbar toolbar1;
    String mealId1;
    InterstitialAd interstitialAds;
    /**
     * Index into texts shared by all four navigation listeners. Once it starts at a valid
     * position, it stays between 0 and texts.size() - 1.
     */
    int currentIndex;
    /**
     * Same interstitial flow as the list screen: request with child-directed tagging, then show as
     * soon as the ad loads.
     */
    public void loadads() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().
                tagForChildDirectedTreatment(true).
                build();
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_view);



        // Banner setup errors are caught and ignored so the viewer still builds.
        try {
            AdView adView= new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adView);
            relativeLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().
                    build();
            adView.loadAd(adRequest);
        }catch (Exception e){

        }

        // The interstitial loads only when the stored "bool" preference is true, with false as the
        // default.
        if(preferences.getBoolean("bool",false)){
            loadads();
        }

        final TextView data = (TextView) findViewById(R.id.data);
        final TextView previous = (TextView) findViewById(R.id.previous);
        final TextView next = (TextView) findViewById(R.id.next);
        final ImageView previousimg = (ImageView) findViewById(R.id.previousimg);
        final ImageView nextimg = (ImageView) findViewById(R.id.nextimg);

        toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        toolbar1.setNavigationIcon(R.drawable.backarrow);
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewActivity.this.onSupportNavigateUp();
            }
        });


        // The list comes nested under "BUNDLE", while "Position" is read from the top-level
        // extras. The position is taken only when the nested bundle exists; otherwise it stays 0.
        Intent in = getIntent();
        Bundle b = in.getBundleExtra("BUNDLE");
        int pos = 0;
        Bundle b1 = in.getExtras();
        if (b != null) {
            pos = b1.getInt("Position");
            Log.e("po",String.valueOf(pos));
        }

        currentIndex = pos;

        // The position must be a valid index into texts, because the first get has no range check;
        // with 5 texts, positions 0 to 4 work.
        final List<String> texts = (ArrayList<String>) b.getSerializable("ARRAYLIST");
        Log.e("MAk", String.valueOf(texts));

        final String ab = texts.get(currentIndex).toString();
        data.setText(ab);

        // Decrements only while above 0, then shows the text at the new index. Starting from 2,
        // clicks show 1, 0, then 0 again, so at the first entry the same text is redisplayed.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>0){
                    currentIndex=currentIndex-1;
                }
                Log.e("temppre",currentIndex+":");
                if (currentIndex>=0){
                    Log.e("tempprevious",currentIndex+":");
                    String ab = texts.get(currentIndex).toString();
                    data.setText(ab);
                }else {
                    previous.setFocusable(false);
                    previous.setClickable(false);
                }


            }
        });

        // Mirrors previous at the other end: the index rises only while below the last index, then
        // that text is shown.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int sizeobj;

                // Last valid index: 5 texts give 4. At 4, the index stops rising and next shows the
                // last text again.
                sizeobj = texts.size()-1;

                if (currentIndex<sizeobj){
                    currentIndex=currentIndex+1;
                }
                Log.e("tempnext",currentIndex+":");

                if (sizeobj>=currentIndex){
                    Log.e("tempnext...",currentIndex+":");
                    Log.e("tempnext......si",sizeobj+":");

                    String ab = texts.get(currentIndex).toString();
                    data.setText(ab);
                }else {
                    next.setFocusable(false);
                    next.setClickable(false);
                }

            }
        });

        // Does the same as the previous text control and shares currentIndex, so mixed text and
        // image clicks move through one position.
        previousimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex>0){
                    currentIndex=currentIndex-1;
                }
                Log.e("temppre",currentIndex+":");
                if (currentIndex>=0){
                    Log.e("tempprevious",currentIndex+":");
                    String ab = texts.get(currentIndex).toString();
                    data.setText(ab);
                }else {
                    previousimg.setFocusable(false);
                    previousimg.setClickable(false);
                }


            }
        });

        // Image arrow for next, with the same clamp at texts.size() - 1 as the next text control.
        nextimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int sizeobj;

                sizeobj = texts.size()-1;

                if (currentIndex<sizeobj){
                    currentIndex=currentIndex+1;
                }
                Log.e("tempnext",currentIndex+":");

                if (sizeobj>=currentIndex){
                    Log.e("tempnext...",currentIndex+":");
                    Log.e("tempnext......si",sizeobj+":");

                    String ab = texts.get(currentIndex).toString();
                    data.setText(ab);
                }else {
                    nextimg.setFocusable(false);
                    nextimg.setClickable(false);
                }

            }
        });



    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
