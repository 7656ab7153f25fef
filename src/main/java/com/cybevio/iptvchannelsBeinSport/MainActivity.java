/*
 * Shows channel entries read from the "Bien" node of the Realtime Database as a three-column grid,
 * and opens an entry's URL in an outside viewer when it is tapped. onCreate sets up an empty grid
 * and calls loadPrograms, which attaches the database listener and then sets up the interstitial
 * ad. A countdown runs alongside: startGame requests an ad when none is loading or loaded and
 * restarts the timer, and both closing an ad and tapping with no ad ready call startGame. onPause
 * cancels the timer, onResume restarts it from the remaining time if it had not finished, and
 * onDestroy detaches the database listener.
 */
package com.cybevio.iptvchannelsBeinSport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevio.iptvchannelsBeinSport.adepters.GridViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Used both as the app id passed to MobileAds.initialize and as the interstitial's unit id.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Length of each countdown started by startGame; resumeGame can instead be given only the time
     * that is left.
     */
    private static final long GAME_LENGTH_MILLISECONDS = 5000;
    EditText EditTsearch;
    RecyclerView.Adapter adapter;
    /**
     * Only one timer exists at a time, because createTimer cancels the old one before it replaces
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to true by resumeGame and to false only by onFinish, so a countdown that onPause
     * interrupts still counts as in progress for onResume.
     */
    private boolean gameIsInProgress;
    private InterstitialAd interstitialAd;
    /**
     * Replaced by a new list on every data change, and item clicks index into whichever list is
     * current.
     */
    List<com.cybevio.iptvchannelsBeinSport.modeles.Iptv> list = new ArrayList<>();
    DatabaseReference myRef;
    RecyclerView recyclerView;
    /**
     * Updated on each 20 ms tick, so after onPause it holds the time that was left at the last
     * tick.
     */
    private long timerMilliseconds;
    private Toast toast;
    /**
     * Holds only the listener from the latest loadPrograms call, which is the one onDestroy
     * removes.
     */
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Sport");
        getSupportActionBar().setSubtitle("Bien");
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the fixed link to whatever app handles ACTION_VIEW for it.
                MainActivity.this.openLink("https://blog.example/2020/08/server.html");
            }
        });
        this.recyclerView = findViewById(R.id.recyclerView);
        // Three columns, vertical, not reversed.
        GridLayoutManager verticalLayout = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(verticalLayout);
        // An adapter is attached while the list is still empty, before the first snapshot arrives;
        // the snapshot callback replaces it.
        this.recyclerView.setAdapter(new GridViewAdapter(getApplicationContext(), this.list, false, 2));
        this.myRef = FirebaseDatabase.getInstance().getReference("Bien");
        // Keeps the local copy of this node current even when no listener is attached, working
        // together with the persistence turned on at app start.
        this.myRef.keepSynced(true);
        loadPrograms(1, null);
    }

    private void openLink(String link) {
        Uri newsUri = Uri.parse(link);
        Intent miIntent = new Intent(Intent.ACTION_VIEW, newsUri);
        startActivity(miIntent);
    }

    public void loadPrograms(int pos, String cat_name) {
        // The listener stays attached until onDestroy and fires on every change below "Bien". Each
        // call to loadPrograms adds another listener.
        this.valueEventListener = this.myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A new list is built rather than clearing the old one, so the previous adapter
                // keeps its own data until it is replaced below.
                MainActivity.this.list = new ArrayList<>();
                for (DataSnapshot singleSnapshot : snapshot.getChildren()) {
                    // Every child must have Nom, UrlImage and Url, because if one is missing
                    // getValue() returns null and toString() throws.
                    String Nom = singleSnapshot.child("Nom").getValue().toString();
                    String image = singleSnapshot.child("UrlImage").getValue().toString();
                    String Url = singleSnapshot.child("Url").getValue().toString();
                    // Each toast replaces the one before, so a long list does not queue them all.
                    if (MainActivity.this.toast != null) {
                        MainActivity.this.toast.cancel();
                    }
                    MainActivity.this.toast = Toast.makeText(MainActivity.this, "name :" + Nom, Toast.LENGTH_SHORT);
                    MainActivity.this.toast.show();
                    MainActivity.this.list.add(new com.cybevio.iptvchannelsBeinSport.modeles.Iptv(Nom, image, Url));
                }
                // A new adapter is built for each snapshot, so the whole grid redraws; rowType 2
                // selects the row_item2 layout, whose description text is also filled.
                GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this.getApplicationContext(), MainActivity.this.list, false, 2);
                MainActivity.this.recyclerView.setAdapter(gridAdapter);
                // ViewHolders copy the listener when they are created, which happens on the next
                // layout pass after setAdapter, so setting it here still reaches every row.
                gridAdapter.setOnItemclickListener(new GridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Uri newsUri = Uri.parse(MainActivity.this.list.get(position).getUrl());
                        Intent miIntent = new Intent(Intent.ACTION_VIEW, newsUri);
                        MainActivity.this.startActivity(miIntent);
                        // Runs after the external viewer is launched; when no ad is loaded,
                        // showInterstitial calls startGame instead.
                        MainActivity.this.showInterstitial();
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Runs on every loadPrograms call, after the listener is attached; the ad callbacks below
        // lead back into startGame.
        MobileAds.initialize(this, AD_UNIT_ID);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AD_UNIT_ID);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad restarts the full countdown and, through startGame, requests the
                // next ad.
                MainActivity.this.startGame();
            }
        });
        // The first startGame sends the first ad request, because a new InterstitialAd is neither
        // loading nor loaded.
        startGame();
    }

    /**
     * Cancels any running timer before replacing it, so only one countdown writes the fields; with
     * ticks every 20 ms, a 5000 ms countdown gives about 250 ticks.
     */
    private void createTimer(long milliseconds) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Only built here, not started; resumeGame starts it.
        this.countDownTimer = new CountDownTimer(milliseconds, 20) {
            @Override
            public void onTick(long millisUntilFinished) {
                MainActivity.this.timerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                MainActivity.this.gameIsInProgress = false;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts with the time left when the timer was cancelled, so 3120 ms left gives a new
        // 3120 ms countdown; a countdown that finished is not restarted.
        if (this.gameIsInProgress) {
            resumeGame(this.timerMilliseconds);
        }
    }

    @Override
    public void onPause() {
        // Cancelling stops the ticks, so timerMilliseconds keeps its last value for onResume; the
        // timer already exists here because onCreate reaches startGame through loadPrograms.
        this.countDownTimer.cancel();
        super.onPause();
    }

    private void showInterstitial() {
        // With no loaded ad, the countdown restarts anyway and startGame asks for an ad for the
        // next tap.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            startGame();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the listener from the most recent loadPrograms call is removed.
        this.myRef.removeEventListener(this.valueEventListener);
        super.onDestroy();
    }

    private void startGame() {
        // Skips the request while one is pending or an ad is already ready, so repeated calls do
        // not stack requests.
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        }
        // Always starts a full 5000 ms countdown and drops any time that was left.
        resumeGame(GAME_LENGTH_MILLISECONDS);
    }

    private void resumeGame(long milliseconds) {
        // Both fields are set before the timer starts, so a pause before the first tick still
        // resumes with the full length.
        this.gameIsInProgress = true;
        this.timerMilliseconds = milliseconds;
        createTimer(milliseconds);
        this.countDownTimer.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item opens its link and returns true, so the selection counts as consumed;
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.item1:
                getPlayStorUrl("https://play.google.com/store/apps/details?id=com.cybevio.iptvchannelsBeinSport");
                return true;
            case R.id.item2:
                getPlayStorUrl("https://play.google.com/store/apps/details?id=com.cybevio.iptv");
                return true;
            case R.id.item3:
                getPlayStorUrl("https://www.gulf-up.com/jesxq7c66nsj");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Works the same as openLink: the link is opened through ACTION_VIEW.
     */
    private void getPlayStorUrl(String link) {
        Uri newsUri = Uri.parse(link);
        Intent miIntent = new Intent(Intent.ACTION_VIEW, newsUri);
        startActivity(miIntent);
    }
}
