/*
 * Lists category names read from a bundled SQLite database and opens a detail screen for the
 * tapped row. On first run, onCreate copies the asset database into the app's database path. It
 * then opens that file read-write and fills a ListView from the second column of table cat. A tap
 * reads every data_full value from table completedetail in row order and sends that list, plus the
 * tapped position, to ViewActivity. The open handle stays in mDatabase for the click handler, and
 * onDestroy closes it.
 */
package com.jallaro.guide.picsart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallaro.guide.picsart.database.DatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Main_List extends AppCompatActivity {
    private DatabaseHelper mDBHelper;
    private SQLiteDatabase mDatabase;
    Context context = this;
    private ListView listview;
    ArrayAdapter<String> adp;

    Toolbar toolbar1;
    InterstitialAd interstitialAds;

    /**
     * Requests an interstitial tagged for child-directed treatment and shows it from onAdLoaded.
     * The ad therefore appears as soon as loading finishes. A failed load goes only to the
     * superclass, so the screen simply has no interstitial.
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
        setContentView(R.layout.activity_main__list);
        // Any exception while building or attaching the banner is caught and dropped, so the rest
        // of onCreate still runs.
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

        // The interstitial is requested only when the stored boolean "bool" is true; a missing key
        // counts as false.
        if(preferences.getBoolean("bool",false)){
            loadads();
        }

        listview = (ListView) findViewById(R.id.listView);
        mDBHelper = new DatabaseHelper(this);

        toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        toolbar1.setNavigationIcon(R.drawable.backarrow);
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_List.this.onSupportNavigateUp();
            }
        });

        //Check exists database
        File database=getApplicationContext().getDatabasePath(DBNAME);
        // When no file exists at the database path, the bundled asset is copied there. If the copy
        // fails, onCreate returns early: no list or click handler is set up, and mDatabase stays
        // null.
        if(false==database.exists()) {
            mDBHelper.getReadableDatabase();
            //Copy db
            if(copyDatabase(this))
            {
                Toast.makeText(this, "Copy database succes", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Copy data error", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //Open db
        mDBHelper.openDatabase();
        // This read-write handle on the copied file serves both the category query and every later
        // click query.
        final String DB_PATH = getDatabasePath(DBNAME).getPath();
        mDatabase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE );
        final Cursor c = mDatabase.rawQuery("SELECT * FROM cat", null);
        c.moveToFirst();
        final ArrayList<String> arraylist = new ArrayList<String>();
        // Walks the cursor from last to first and inserts each name at index 0, so the list ends
        // in cursor order. Rows A, B, C are visited C, B, A and build [A], [B, A], [A, B, C]. An
        // empty table leaves the list empty.
        if (c.moveToLast()) {
            do {
                String name = c.getString(1);
                arraylist.add(0,name);
            } while (c.moveToPrevious());

            Log.d("gef",arraylist.toString()+":");
        }

        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arraylist) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates list_item for each row and sets white text from arraylist at the same
                // position.
                LayoutInflater inflater = (LayoutInflater) Main_List.this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.list_item, null);
                TextView tv = (TextView) view.findViewById(R.id.text1);
                tv.setTextColor(Color.WHITE);
                tv.setText(arraylist.get(position));
                return view;
            }
        };
        listview.setDivider(null);
        listview.setDividerHeight(0);
        listview.setAdapter(adapter);
        // Closing the cursor here is fine because the adapter holds copied strings, not the
        // cursor.
        c.close();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each tap requeries completedetail and builds the list from data_full only, using
                // the same last-to-first prepend. ViewActivity then uses the tapped position as
                // the index of its first entry, so row n of the category list opens row n of
                // completedetail.
                final Cursor data_full = mDatabase.rawQuery("SELECT catid,data_full FROM completedetail", null);
                data_full.moveToFirst();
                 ArrayList<String> arraylist = new ArrayList<String>();
                ArrayList<String> arraylist_catid = new ArrayList<String>();

                if (data_full.moveToLast()) {
                    do {
                        String name = data_full.getString(1);
                        String cat_id = data_full.getString(0);
                        arraylist.add(0,name);
                    } while (data_full.moveToPrevious());
                    Log.d("gef",arraylist.toString()+":");
                }
                data_full.close();
                Intent i = new Intent(Main_List.this, ViewActivity.class);

                // Send list to pasive in array list
                Bundle bundle = new Bundle();
                // The list travels as a Serializable inside a nested bundle under "BUNDLE", while
                // "Position" goes directly into the intent extras. ViewActivity reads each from
                // those places.
                bundle.putSerializable("ARRAYLIST", arraylist);
                i.putExtra("BUNDLE", bundle);

                Log.e("posiotion",String.valueOf(position));
                i.putExtra("Position", position);
                startActivity(i);
            }
        });

    }
    public static final String DBNAME = "test.sqlite";
    public static final String DBLOCATION = "/data/data/com.jallaro.guide.picsart/databases/";

    /**
     * Streams the DBNAME asset to the database path in 1024-byte chunks until read returns 0 or
     * -1; a 2500-byte asset is written as 1024, 1024 and 452 bytes. Any exception is printed and
     * reported as false.
     */
    private boolean copyDatabase(Context context) {
        String outFileName = context.getDatabasePath(DBNAME).getPath();
        try (InputStream inputStream = context.getAssets().open(DBNAME);
             OutputStream outputStream = new FileOutputStream(outFileName)) {

            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
            outputStream.close();

            Log.w("xyz", "DB copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // mDatabase is null when the copy failed and onCreate returned early. mDBHelper is created
        // before that point, so it can be closed unconditionally.
        if (mDatabase != null) {
            mDatabase.close();
        }
        mDBHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
