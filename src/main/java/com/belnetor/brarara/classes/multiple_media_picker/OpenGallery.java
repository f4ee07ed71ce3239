/*
 * Shows a three-column grid of image or video paths and lets the user toggle them, keeping the
 * choices in static lists that outlive the activity. onCreate copies paths and checked states from
 * ImageSource or VideoSource according to the FROM extra. It then recomputes each checked state
 * from selectedPaths, so earlier picks survive reopening. GalleryTouchListener turns taps into
 * toggles and updates selectedPaths, selected, Gallery.selectedCount, the adapter and the count
 * label together. wasResumed and AppController.currentActivity decide when the lock screen check
 * runs.
 */
package com.belnetor.brarara.classes.multiple_media_picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.mediapicker.GalleryPickerCallback;
import app.mediapicker.adapter.MediaAdapter;
import app.mediapicker.fragment.ImageSource;
import app.mediapicker.fragment.VideoSource;
import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery Activity
 * This activity will List down all images or videos from the gallery and allow the user to select them.
 */
public class OpenGallery extends AppCompatActivity {
    /*UI components*/
    public com.belnetor.brarara.classes.custom_font.TextViewMedium titleView;
    public com.belnetor.brarara.classes.custom_font.TextViewMedium countView;
    public String mediaLabel;
    public MediaAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Static, so it holds the FROM value seen by the most recently created instance.
     */
    public static String mediaType;

    /*lists*/
    public List<String> paths = new ArrayList<>();
    /**
     * Shared by reference with MediaAdapter and the touch listener; entry i describes
     * paths.get(i).
     */
    public static List<Boolean> selected = new ArrayList<>();
    /**
     * Picked paths in tap order, shared across instances; onCreate rebuilds the checked flags from
     * it.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * False until an instance's first onResume; a later resume that finds it true runs the lock
     * screen check.
     */
    public static boolean wasResumed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_open_gallery);

        // A null current activity is treated as a fresh start, so the lock screen check runs here.
        // This resets Gallery.wasResumed, not this class's flag.
        if (AppController.currentActivity == null) {
            Utils.launchLockScreenIfNeeded(this);
            Gallery.wasResumed = false;
        }
        AppController.currentActivity = this;


        FloatingActionButton fab = findViewById(R.id.fab);

        // Reference titleView and countView
        titleView = findViewById(ir.garrofen.elaanplus.R.id.title);
        countView = findViewById(R.id.count);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Requires intent extras. Any value other than exactly Images selects video, and a missing
        // FROM leaves mediaType null, so the equals call below throws.
        mediaType = getIntent().getExtras().getString("FROM");

        // Customize titleView
        titleView.setText(Gallery.title);
        mediaLabel = getString(mediaType.equals("Images") ? R.string.photo : R.string.video);
        // With two paths already picked, the label shows 2 followed by mediaLabel; at zero it is
        // hidden and emptied.
        if (selectedPaths.size() > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(selectedPaths.size()) + " " + mediaLabel);

        } else {
            countView.setVisibility(View.GONE);
            countView.setText("");
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //Initializing the RecyclerView
        recyclerView = findViewById(R.id.recycler_view);
        // Both lists are cleared before refilling because selected is static and could still hold
        // another instance's flags; the adapter receives these same list objects.
        paths.clear();
        selected.clear();
        //checking which type of media must loaded into the gallery. IMAGES/VIDEOS
        if (mediaType.equals("Images")) {
            paths.addAll(ImageSource.paths);
            selected.addAll(ImageSource.checkedStates);
        } else {
            paths.addAll(VideoSource.paths);
            selected.addAll(VideoSource.checkedStates);
        }

        // Overrides the source's checked states with membership in selectedPaths. The loop assumes
        // paths is at least as long as selected.
        for (int i = 0; i < selected.size(); i++) {
            selected.set(i , selectedPaths.contains(paths.get(i)));
        }

        //initializing adapter object and gallery object
        adapter = new MediaAdapter(paths, selected, getApplicationContext());


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 3);


        recyclerView.setLayoutManager(gridLayoutManager);

        // A zero change duration lets notifyItemChanged redraw a toggled cell without the default
        // change animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(adapter);

        // The callback wraps this activity, and the touch listener reaches the activity's paths,
        // adapter and label through it.
        recyclerView.addOnItemTouchListener(new GalleryTouchListener(this, recyclerView, new GalleryPickerCallback(this)));

    }


    @Override
    public void onBackPressed() {
        // If finish throws, the Gallery activity is started from the application context instead.
        try {
            finish();
        } catch (Exception e) {
            AppController.appContext.startActivity(new Intent(this, Gallery.class));
        }
    }


    @Override
    public void onDestroy() {
        try {
            // Clears the static flag so the next instance's first onResume does not run the lock
            // screen check.
            wasResumed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.currentActivity = this;
        // The first resume after creation only arms the flag; later resumes, such as a return from
        // the background, run the lock screen check.
        if (wasResumed) {
            Utils.launchLockScreenIfNeeded(this);
        }
        wasResumed = true;
    }


    /**
     * Callback handed to the touch listener.
     */
    public interface OnItemClickListener {

    }

    /**
     * RecyclerView TouchListener Class to track the users clicks on the recyclerView items.
     */
    public static class GalleryTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Must be a GalleryPickerCallback; onInterceptTouchEvent casts it without checking.
         */
        public OnItemClickListener listener;
        public GestureDetector gestureDetector;

        /**
         * The detector reports true only from onSingleTapUp, so onInterceptTouchEvent acts on the
         * up event of a tap and ignores scrolls.
         */
        public GalleryTouchListener(Context context, final RecyclerView recycleView, final OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // Long presses resolve the item but take no action.
                        recycleView.getChildAdapterPosition(child);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);
                OpenGallery activity = ((GalleryPickerCallback) listener).gallery;
                // Toggle the tapped item, respecting the selection limit.
                if (!selected.get(position).equals(Boolean.TRUE) && selectedPaths.size() < Gallery.maxSelection) {
                    selectedPaths.add(activity.paths.get(position));
                    selected.set(position, !selected.get(position));
                    activity.adapter.notifyItemChanged(position);
                } else if (selected.get(position).equals(Boolean.TRUE) && selectedPaths.indexOf(activity.paths.get(position)) != -1) {
                    selectedPaths.remove(selectedPaths.indexOf(activity.paths.get(position)));
                    selected.set(position, !selected.get(position));
                    activity.adapter.notifyItemChanged(position);
                }
                // Gallery.selectedCount is kept equal to the number of picked paths after every
                // tap.
                Gallery.selectedCount = selectedPaths.size();
                if (selectedPaths.size() != 0) {
                    activity.countView.setVisibility(View.VISIBLE);
                    activity.countView.setText(String.valueOf(selectedPaths.size()) + " " + activity.mediaLabel);
                } else {
                    activity.countView.setVisibility(View.GONE);
                    activity.countView.setText("");
                }
            }
            // Returning false leaves every event to RecyclerView, so scrolling still works.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }


}
