/*
 * Plays a set of bundled tracks in a VideoView, picked from a grid of labels, alongside four
 * banner ads, an interstitial ad and an exit-or-share dialog. onCreate wires the ads and the grid,
 * then starts the chained "play all" mode from "Music 1". A grid tap goes through playSaxo, which
 * either restarts the chain through playAll or loads one track set to loop. playAll stores the
 * label that follows the current one in judulSaxo2, and its completion listener calls playAll
 * again, so tracks advance 1 to 8 and wrap back to 1. The gridClick flag, set by grid taps and
 * cleared by Back, decides whether closing the interstitial opens the exit dialog.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {

    private VideoView myVideoView1;
    private MediaController mediaControls1;
    /**
     * Millisecond offset passed to seekTo in both prepared listeners; at 0 the prepared track
     * starts playing, and any other value seeks there and leaves it paused.
     */
    private int position = 0;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView, mAdView2, mAdView3, mAdView4;
    /**
     * Grid item texts. Index 0, "Play All", restarts the chain. Every other string must match a
     * case label in playSaxo and playAll exactly, because the click handler passes the cell's
     * text; a string with no match falls to the default case and the view keeps its previous
     * source.
     */
    static final String[] labels = new String[] { "Play All","Music 1", "Music 2", "Music 3"
            ,"Music 4","Music 5","Music 6","Music 7","Music 8" };
    /**
     * judulSaxo holds the label last requested; judulSaxo2 holds the label playAll will load when
     * the current track completes.
     */
    private String judulSaxo, judulSaxo2;
    private Handler handler = new Handler();
    private TextView tv_message;
    private int widthLayar;
    private Animation animSlide;
    private LinearLayout layoutInduk;
    private GridView gridView;
    private TextView tvCLicked;
    /**
     * True after a grid tap and false after Back; onAdClosed opens the exit dialog only when it is
     * false, so closing an ad shown after a tap returns to the player, while closing one shown
     * after Back leads to the exit dialog.
     */
    private boolean gridClick;
    /**
     * Adapter position of the highlighted cell, or -1 when none is highlighted; read by both
     * getView and the click listener so the highlight survives view recycling.
     */
    private int previousSelectedPosition = -1;
    float posisiX=0;
    private int nomorJudul;
    private Drawable[] backgrounds = new Drawable[3];
    /**
     * Converts density-independent pixels to pixels with the display metrics and truncates toward
     * zero, e.g. 10 dp at density 1.5 gives 15 px and 7 dp at 1.5 gives 10 px (10.5 truncated).
     */
    public static int getPixelsFromDPs(Activity activity, int dps){
        Resources r = activity.getResources();
        int  px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
        return px;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_saxindo4);

        // Stops the display from timing out while this window is showing, since playback runs
        // without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        nomorJudul = 1;

        //iklan utama
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loads the first interstitial here so one can be ready for the first grid tap or Back
        // press.
        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
        // Reloads right after each close so the next show() call has an ad; the gridClick check
        // then picks between returning to playback and asking to exit.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                requestNewInterstitial();
                if (!gridClick){
                    showDialogFinish();
                }
            }
        });

        // Each banner gets its own request; the lifecycle methods below pause, resume and destroy
        // all four.
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView2 = findViewById(R.id.ad_view2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        mAdView3 = findViewById(R.id.ad_view3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        mAdView3.loadAd(adRequest3);

        mAdView4 = findViewById(R.id.ad_view4);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);

        gridView = findViewById(R.id.gridView1);

        tv_message = findViewById(R.id.tv_message);

        //grid view
        List<String> labelList = new ArrayList<String>(Arrays.asList(labels));
        // Recycled cells can arrive already amber, so each call first resets the text to white and
        // recolors only the cell at previousSelectedPosition; styling is reapplied every time for
        // the same reason.
        gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,labelList){
            public View getView(int position, View convertView, ViewGroup parent){

                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;

                tv.setTextColor(Color.WHITE);

                if(position == previousSelectedPosition) {
                    tv.setTextColor(Color.parseColor("#FFC107"));
                }
                    tv.setGravity(Gravity.CENTER);
                    tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv.setText(labelList.get(position));


                    return tv;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent,View view,int position,long id ){
            // The title is read from the cell's text, so it is one of the strings in labels.
            judulSaxo = ((TextView)view).getText().toString();

            // getChildAt indexes only the visible children, so the first visible position is
            // subtracted, e.g. selected position 5 with first visible 3 gives child 2; a cell
            // scrolled off screen yields null and is recolored by getView when it returns.
            TextView previousSelectedView = (TextView) gridView.getChildAt(previousSelectedPosition - gridView.getFirstVisiblePosition());
            if (previousSelectedPosition != -1 && previousSelectedView != null){
                previousSelectedView.setSelected(false);
                previousSelectedView.setTextColor(Color.WHITE);

            }
            // The new position is recorded before recoloring so that getView, if the grid redraws,
            // highlights the same cell this handler paints amber.
            previousSelectedPosition = position;
            tvCLicked = (TextView)view;
            tvCLicked.setTextColor(Color.parseColor("#FFC107"));

            // The track is loaded before the ad is shown, and gridClick is set before show() so
            // that onAdClosed skips the exit dialog for this tap.
            playSaxo(judulSaxo);

                    gridClick=true;
            //iklan bagian klick
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

            }
        });

        // Must be assigned before playAll runs below, because playAll anchors the controller to
        // this view and sets its URI.
        myVideoView1 = findViewById(R.id.video_view1);

        judulSaxo = "Music 1";
        // Starts the chain at the first track; the title set on the next line is the same text
        // playAll sets for "Music 1".
        playAll(judulSaxo);
        tv_message.setText("Title : Too much heaven - Saxophone 1");

    }

    /**
     * Takes a View so it can serve as a click handler; sends a plain-text store link through a
     * chooser, and share2 builds the same intent for the dialog.
     */
    public void share(View view){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.sampleapp");
        startActivity(Intent.createChooser(share, "Share TOO MUCH HEAVEN"));
    }

    /**
     * Opens a store search through the market: scheme, handled by whatever store app claims it.
     */
    public void otherApps(View view){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://search?q=samplepublisher"));
        startActivity(i);
    }

    /**
     * Each call builds a fresh request; it runs at startup and after every ad close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * "Play All" hands off to playAll starting from "Music 1"; any other label loads a single
     * track that loops. The controller is created once on first use and reused on later calls.
     */
    public void playSaxo(String judul){

        if (judul.equals("Play All")){
            judulSaxo = "Music 1";
            playAll(judulSaxo);

        } else {

            // Set the media controller buttons
            if (mediaControls1 == null) {
                mediaControls1 = new MediaController(MainActivity_Saxindo4.this);

            }

            try {
                // Set the videoView that acts as the anchor for the MediaController.
                mediaControls1.setAnchorView(myVideoView1);
                myVideoView1.setMediaController(mediaControls1);

                //Untuk memanggil video lokal
                switch (judul) {
                    case "Music 1":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone1));
                        tv_message.setText("Title : Too much heaven - Saxophone 1");
                        break;

                    case "Music 2":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.electric_guitar));
                        tv_message.setText("Title : Too much heaven - Electric guitar");
                        break;

                    case "Music 3":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.instrumental1));
                        tv_message.setText("Title : Too much heaven - Instrumental 1");
                        break;

                    case "Music 4":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano));
                        tv_message.setText("Title : Too much heaven - Piano");
                        break;

                    case "Music 5":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone2));
                        tv_message.setText("Title : Too much heaven - Saxophone 2");
                        break;

                    case "Music 6":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.instrumental2));
                        tv_message.setText("Title : Too much heaven - Instrumental 2");
                        break;

                    case "Music 7":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.flute));
                        tv_message.setText("Title : Too much heaven - Flute");
                        break;

                    case "Music 8":
                        myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.harmonica));
                        tv_message.setText("Title : Too much heaven - Harmonica");

                        break;

                    default:
                        break;
                }

            } catch (Exception e) {

            }

            myVideoView1.requestFocus();
            // Replaces any listener set by playAll, so the newly loaded track gets looping
            // behaviour instead of the chain's completion handler.
            myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Loop the track and play it
                public void onPrepared(MediaPlayer mp) {
                    // With looping on, the track repeats and the chain does not advance.
                    mp.setLooping(true);
                    myVideoView1.seekTo(position);
                    if (position == 0) {
                        myVideoView1.start();
                    } else {
                        myVideoView1.pause();
                    }
                }

            });


        }
    }

    /**
     * Loads one track and records its successor in judulSaxo2; the completion listener below feeds
     * that successor back into this method, forming the play-all cycle.
     */
    public void playAll(String judul){

        // Set the media controller buttons
        if (mediaControls1 == null) {
            mediaControls1 = new MediaController(MainActivity_Saxindo4.this);

        }

        try {
            // Set the videoView that acts as the anchor for the MediaController.
            mediaControls1.setAnchorView(myVideoView1);
            myVideoView1.setMediaController(mediaControls1);

            //Untuk memanggil video lokal

            switch (judul) {
                // Each case names the next label, e.g. "Music 3" queues "Music 4", and "Music 8"
                // queues "Music 1" so the cycle wraps.
                case "Music 1":
                    judulSaxo2 = "Music 2";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone1));
                    tv_message.setText("Title : Too much heaven - Saxophone 1");
                    break;

                case "Music 2":
                    judulSaxo2 = "Music 3";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.electric_guitar));
                    tv_message.setText("Title : Too much heaven - Electric guitar");
                    break;

                case "Music 3":
                    judulSaxo2 = "Music 4";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.instrumental1));
                    tv_message.setText("Title : Too much heaven - Instrumental 1");
                    break;

                case "Music 4":
                    judulSaxo2 = "Music 5";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano));
                    tv_message.setText("Title : Too much heaven - Piano");
                    break;

                case "Music 5":
                    judulSaxo2 = "Music 6";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.saxophone2));
                    tv_message.setText("Title : Too much heaven - Saxophone 2");
                    break;

                case "Music 6":
                    judulSaxo2 = "Music 7";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.instrumental2));
                    tv_message.setText("Title : Too much heaven - Instrumental 2");
                    break;

                case "Music 7":
                    judulSaxo2 = "Music 8";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.flute));
                    tv_message.setText("Title : Too much heaven - Flute");
                    break;

                case "Music 8":
                    judulSaxo2 = "Music 1";
                    myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.harmonica));
                    tv_message.setText("Title : Too much heaven - Harmonica");

                    break;

                default:
                    break;
            }


        } catch (Exception e) {

        }

        myVideoView1.requestFocus();
        // Looping is left off here so the player reaches completion, which is what drives the
        // advance to judulSaxo2.
        myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
            // Play the track, then move on to the next one when it completes
            public void onPrepared(MediaPlayer mp) {

                myVideoView1.seekTo(position);
                if (position == 0) {
                    myVideoView1.start();
                } else {
                    myVideoView1.pause();
                }

                // Registered on the prepared player each time a track loads; completion calls
                // playAll with the stored successor, which sets a new URI and this listener again
                // for the following track.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mp){
                        playAll(judulSaxo2);
                    }
                });



            }

        });
    }

    @Override
    public void onPause() {
        // Null checks guard against a banner view missing from the layout; banners are paused
        // before super.onPause, and onResume mirrors this by resuming them after super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (mAdView2 != null){
            mAdView2.pause();
        }
        if (mAdView3 != null){
            mAdView3.pause();
        }
        if (mAdView4 != null){
            mAdView4.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (mAdView2 != null){
            mAdView2.resume();
        }
        if (mAdView3 != null){
            mAdView3.resume();
        }
        if (mAdView4 != null){
            mAdView4.resume();
        }

    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Banners are destroyed before the activity tears down its views.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdView2 != null){
            mAdView2.destroy();
        }
        if (mAdView3 != null){
            mAdView3.destroy();
        }
        if (mAdView4 != null){
            mAdView4.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is consumed: gridClick is cleared so closing the ad leads to the exit dialog, and
        // with no ad loaded the dialog opens directly; returning true keeps the default finish
        // from running, leaving the dialog to decide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gridClick=false;
            if (mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            } else {

                showDialogFinish();
            }

            // The exit dialog decides whether to finish
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * SHARE dismisses the dialog and opens the share chooser with the activity left running; EXIT
     * finishes the activity. Being cancelable, the dialog can also be dismissed without either
     * choice, and playback continues.
     */
    private void showDialogFinish() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder1.setTitle("TOO MUCH HEAVEN");
        builder1.setMessage("Do you want to EXIT or SHARE ?");

        builder1.setCancelable(true);

        builder1.setPositiveButton("SHARE",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                share2();
            }
        });
        builder1.setNegativeButton("EXIT",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        AlertDialog alert11= builder1.create();
        alert11.show();

    }

    /**
     * Same plain-text share as share(View), without the View parameter so the dialog's button
     * handler can call it.
     */
    private void share2(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.sampleapp");
        startActivity(Intent.createChooser(share, "Share TOO MUCH HEAVEN"));
    }
}
