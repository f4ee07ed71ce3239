/*
 * Lets the user pick audio tracks from a three-column grid within the media picker. onCreate
 * copies the track paths, names, titles and states that AudioFragment holds statically, then
 * re-marks each row whose path is already in the static selectedPaths, so reopening the screen
 * shows earlier picks. Taps are caught by MusicTouchListener, which toggles a track and keeps
 * selectedPaths, selectedNames and AppController.byteArrays index-paired, one cover-art entry per
 * pick. Each tap also refreshes the count label and Gallery.selectedCount; the floating button
 * here only closes the screen, and Gallery's own button returns the picks.
 */
package com.belnetor.brarara.classes.multiple_media_picker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.mediapicker.AudioPickerCallback;
import app.mediapicker.adapter.AudioAdapter;
import app.mediapicker.fragment.AudioFragment;
import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OpenAudio extends AppCompatActivity {

    /**
     * Static so the static nested MusicTouchListener can reach them; Gallery clears all three on
     * each launch. selectedStates has one entry per grid row, while the two lists below have one
     * entry per pick, in pick order.
     */
    public static List<Boolean> selectedStates = new ArrayList<>();
    public static ArrayList<String> selectedNames = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * False until the first onResume of an instance; onDestroy resets it so the next instance
     * skips the lock check on its first resume.
     */
    public static boolean wasResumed = false;
    public TextViewMedium titleView, countView;
    public AudioAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Instance lists rebuilt in onCreate; the touch listener reads paths and names at the tapped
     * adapter position.
     */
    public List<String> paths = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> names = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_open_gallery);
        if (AppController.currentActivity == null) {
            Utils.launchLockScreenIfNeeded(this);
            Gallery.wasResumed = false;
        }
        AppController.currentActivity = this;

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        titleView = (TextViewMedium) findViewById(ir.garrofen.elaanplus.R.id.title);
        countView = (TextViewMedium) findViewById(R.id.count);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Picks kept from an earlier visit show at once, e.g. 2 saved paths give "2 " followed by
        // the music string.
        titleView.setText(Gallery.title);
        if (selectedPaths.size() > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(selectedPaths.size())
                    + " " + getString(R.string.music));
        } else {
            countView.setText("");
            countView.setVisibility(View.GONE);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        paths.clear();
        selectedStates.clear();
        paths.addAll(AudioFragment.paths);
        names.addAll(AudioFragment.names);
        titles.addAll(AudioFragment.titles);
        selectedStates.addAll(AudioFragment.selectedStates);
        // Requires AudioFragment's lists to be at least as long as its selectedStates, since
        // paths.get(i) runs for every state index; each copied state is then replaced by whether
        // that path is already picked.
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedPaths.contains(paths.get(i)))
                selectedStates.set(i, true);
            else
                selectedStates.set(i, false);
        }
        adapter = new AudioAdapter(titles, paths, names, selectedStates, getApplicationContext());


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // No animation when a selected item is redrawn
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);


        // Register the item touch listener that toggles the selection
        recyclerView.addOnItemTouchListener(
                new MusicTouchListener(OpenAudio.this, recyclerView, new AudioPickerCallback(this)));
    }

    @Override
    public void onDestroy() {
        try {
            wasResumed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
            AppController.appContext.startActivity(new Intent(this, Gallery.class));
        }
    }

    @Override
    public void onResume() {


        super.onResume();
        AppController.currentActivity = this;
        // Resumes after the first one in this instance's life repeat the lock screen check.
        if (wasResumed) {
            Utils.launchLockScreenIfNeeded(this);
        }
        wasResumed = true;
    }


    /**
     * Empty marker type; MusicTouchListener casts it to AudioPickerCallback to reach the screen,
     * so any other implementation would throw at that cast.
     */
    public interface ItemClickCallback {
    }

    /**
     * Turns single taps on grid rows into selection toggles; onInterceptTouchEvent always returns
     * false, so the grid still scrolls normally.
     */
    public static class MusicTouchListener implements RecyclerView.OnItemTouchListener {

        public GestureDetector gestureDetector;
        public ItemClickCallback clickCallback;

        public MusicTouchListener(Context context, final RecyclerView recycleView, final ItemClickCallback clickCallback) {
            this.clickCallback = clickCallback;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                // Returning true makes the detector report the finishing up event of a tap as
                // handled, which is what lets the intercept code act once per tap.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickCallback != null) {
                        recycleView.getChildAdapterPosition(child);

                    }
                }
            });
        }

        // Intercepts single taps on an item and toggles its selection
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // Acts only when the touch lies over a row and the detector reports a finished tap.
            if (childView != null && clickCallback != null && gestureDetector.onTouchEvent(e)) {
                int i = rv.getChildAdapterPosition(childView);
                // The callback holds the picker screen whose lists and views are updated
                OpenAudio activity = ((AudioPickerCallback) clickCallback).audio;
                // An unselected row is picked only while fewer than Gallery.maxSelection paths are
                // held; at the limit, e.g. 3 of 3, the tap changes nothing but the count is still
                // refreshed.
                if (!selectedStates.get(i).equals(true)) {
                    if (selectedPaths.size() < Gallery.maxSelection) {
                        selectedPaths.add(activity.paths.get(i));
                        selectedNames.add(activity.names.get(i));
                        selectedStates.set(i, !selectedStates.get(i));
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            // Cover art is read for each newly picked track. A null result is
                            // added as is, and a failure adds null so the selection still
                            // stands and the lists stay paired.
                            Log.e("TAG", activity.paths.get(i));
                            mmr.setDataSource(activity.paths.get(i));
                            byte[] data = mmr.getEmbeddedPicture();

                            AppController.byteArrays.add(data);
                        } catch (Exception ex) {
                            AppController.byteArrays.add(null);
                        } finally {
                            try {
                                mmr.release();
                            } catch (Exception ex) {
                            }
                        }
                        activity.adapter.notifyItemChanged(i);
                    }
                } else if (selectedStates.get(i).equals(true)) {
                    if (selectedPaths.indexOf(activity.paths.get(i)) != -1) {
                        int index = selectedPaths.indexOf(activity.paths.get(i));
                        selectedPaths.remove(index);
                        selectedNames.remove(index);
                        AppController.byteArrays.remove(index);
                        selectedStates.set(i, !selectedStates.get(i));
                        activity.adapter.notifyItemChanged(i);
                    }

                }

                // Stored for Gallery.onPostResume, which uses it to show the button and count once
                // this screen closes.
                Gallery.selectedCount = selectedPaths.size();
                if (selectedPaths.size() != 0) {
                    activity.countView.setVisibility(View.VISIBLE);
                    activity.countView.setText(String.valueOf(selectedPaths.size())
                            + " " + activity.getString(R.string.music));
                } else {
                    activity.countView.setText("");
                    activity.countView.setVisibility(View.GONE);
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {



        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
