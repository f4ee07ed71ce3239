/*
 * Drives each hiding screen through its picker in Robolectric. Files are written under the
 * emulated external storage root. A test-only content provider registered under the "media"
 * authority answers the app's MediaStore queries. Helpers press a screen's FAB and take the
 * started request, walk Gallery and the picker it opens with real touch taps, or tap FolderPicker
 * rows by name. The result is then handed to the screen under the same request intent. Afterwards
 * the tests check the picked paths, the ".hideFile" copies, and the permission and toast paths.
 * Two more tests cover AudioAdapter rebinding and MediaUtils closing an empty cursor.
 */
package com.belnetor.brarara.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.BraraRaActivity;
import com.belnetor.brarara.activity.HideImagesActivity;
import com.belnetor.brarara.activity.HideMusicsActivity;
import com.belnetor.brarara.activity.HideVideosActivity;
import com.belnetor.brarara.classes.folderpicker.FolderPicker;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.galleryvault.R;

import app.media.util.MediaUtils;
import app.mediapicker.adapter.AudioAdapter;
import app.mediapicker.fragment.ImageSource;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 5, 7, 8 and 9, the picking half: each screen's FAB opens its picker (Gallery's album page,
 * then OpenGallery or OpenAudio; or FolderPicker), the choice comes back to the screen under request
 * code 3001 and the screen hides the files.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {

    /** Test-only media store: keeps the inserted rows per table and serves the asked columns. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows keyed by URI path, so the images, video and audio content URIs each act as a
         * separate table.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * Every cursor handed out, in query order, so a test can check afterwards which ones the
         * caller closed.
         */
        final List<Cursor> served = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored: every stored row of the table is
         * returned, holding only the projected columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            served.add(cursor);
            // A table nothing was inserted into gives an empty cursor, not null.
            for (ContentValues row : tables.getOrDefault(uri.getPath(), new ArrayList<>())) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                // A column the row was not inserted with comes back as null.
                for (String column : projection) builder.add(row.get(column));
            }
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Returns the table URI itself rather than a per-row URI.
            tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>()).add(values);
            return uri;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Read and write storage, in that order. The result arrays passed to
     * onRequestPermissionsResult below have one entry per permission here.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;
    private MediaProvider media;
    /**
     * Robolectric's external storage directory. addFile, hidden and the FolderPicker path checks
     * all resolve against it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // "media" is MediaStore's authority, so the app's queries on MediaStore URIs reach this
        // provider.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Robolectric reports external storage as removed; on a device it is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Writes folder/name on external storage and, when table is set, lists it in the media store. */
    private String addFile(Uri table, String folder, String name) throws Exception {
        File file = new File(new File(root, folder), name);
        file.getParentFile().mkdirs();
        // One byte, so the file exists with content before it is moved.
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(1); }
        if (table != null) {
            ContentValues values = new ContentValues();
            // The DATA path stored here is the same string the test later expects in the result's
            // "data" list.
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            values.put(MediaStore.MediaColumns.TITLE, name);
            app.getContentResolver().insert(table, values);
        }
        return file.getPath();
    }

    /** Presses the screen's FAB with storage granted and returns its request for the picker. */
    private IntentForResult pressFab(Activity screen) {
        // Expects storage to be granted already. Without it the FAB shows a permission dialog
        // first and no request with code 3001 is started.
        screen.findViewById(R.id.fab).performClick();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3001, request.requestCode);
        return request;
    }

    /**
     * Opens Gallery from the request, taps its first album, taps the given items in the picker it
     * opens (a second tap on an item unticks it), comes back, presses Gallery's FAB and hands the
     * result to the screen as the framework would.
     */
    private Intent pickInGallery(Activity screen, IntentForResult request, int... taps) throws Exception {
        // Built with the screen's request intent, so Gallery gets the screen's "mode" extra.
        ActivityController<Gallery> galleryController = Robolectric.buildActivity(Gallery.class, request.intent).setup();
        Gallery gallery = galleryController.get();
        // Nothing is picked yet, so Gallery's FAB is hidden. The next line taps the first album in
        // the first page's grid, which starts the picker.
        assertEquals(View.GONE, gallery.findViewById(R.id.fab).getVisibility());
        ((RecyclerView) ((ViewPager) gallery.findViewById(R.id.viewpager)).getChildAt(0)).getChildAt(0).performClick();
        Intent toPicker = shadowOf(gallery).getNextStartedActivity();
        // Paused and stopped, as when the picker covers Gallery.
        galleryController.pause().stop();
        ActivityController<? extends Activity> pickerController = Robolectric.buildActivity(
                Class.forName(toPicker.getComponent().getClassName()).asSubclass(Activity.class), toPicker).setup();
        Activity picker = pickerController.get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // One counter per laid-out row. Tap positions must therefore be rows the grid has laid
        // out.
        int[] tapsOn = new int[grid.getChildCount()];
        for (int position : taps) {
            View child = grid.getChildAt(position);
            // Centre of the row in the grid's own coordinates, which is where the touch events are
            // aimed.
            float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart reach the grid as a tap through its
            // normal touch dispatch.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Runs work posted by the tap before the next tap or the checks.
            shadowOf(Looper.getMainLooper()).idle();
            tapsOn[position]++;
        }
        int chosen = 0;
        for (int i = 0; i < tapsOn.length; i++) {
            // An odd tap count means ticked. For taps 0, 1, 2, 0 the counters are {2, 1, 1}, so
            // chosen is 2 and row 0's check is GONE.
            chosen += tapsOn[i] % 2;
            assertEquals(tapsOn[i] % 2 == 1 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.check).getVisibility());
        }
        // The picker's count label must begin with the chosen number followed by a space.
        assertTrue(((TextView) picker.findViewById(R.id.count)).getText().toString().startsWith(chosen + " "));
        picker.findViewById(R.id.fab).performClick();
        assertTrue(picker.isFinishing());
        pickerController.pause().stop().destroy();
        // Gallery comes back to the front after the picker is destroyed. Its FAB and count must
        // now reflect the picker's choice.
        galleryController.restart().start().resume();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.fab).getVisibility());
        assertTrue(((TextView) gallery.findViewById(R.id.count)).getText().toString().startsWith(chosen + " "));
        gallery.findViewById(R.id.fab).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        // Delivers the result as the framework would for request.intent, so the screen's result
        // handling runs with code 3001.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        return result;
    }

    private File hidden(String name) {
        // Hidden copies live in ".hideFile" under root, with a dot before the file name.
        return new File(root, ".hideFile/." + name);
    }

    @Test
    public void photosPickedInGalleryAreHandedBackAndHidden() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        String a = addFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM", "a.jpg");
        String b = addFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM", "b.jpg");
        HideImagesActivity screen = Robolectric.buildActivity(HideImagesActivity.class).setup().get();
        IntentForResult request = pressFab(screen);
        // The image screen asks for mode 2. The video and music screens ask for 3 and 4 below.
        assertEquals(2, request.intent.getIntExtra("mode", 0));
        Intent result = pickInGallery(screen, request, 0, 1);
        // After handing back, every tick state is false again.
        assertEquals(Arrays.asList(false, false), ImageSource.checkedStates);
        assertEquals(Arrays.asList(a, b), result.getStringArrayListExtra("data"));
        // The picked file no longer exists at its old path; it was moved.
        assertFalse(new File(a).exists());
        assertTrue(hidden("a.jpg").exists() && hidden("b.jpg").exists());
    }

    @Test
    public void videosPickedInGalleryAreHandedBackAndHidden() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        String a = addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "a.mp4");
        String b = addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "b.mp4");
        HideVideosActivity screen = Robolectric.buildActivity(HideVideosActivity.class).setup().get();
        IntentForResult request = pressFab(screen);
        assertEquals(3, request.intent.getIntExtra("mode", 0));
        Intent result = pickInGallery(screen, request, 1);
        assertEquals(Arrays.asList(b), result.getStringArrayListExtra("data"));
        // Only b was ticked, so a stays in place.
        assertTrue(hidden("b.mp4").exists() && new File(a).exists());
    }

    /** An unticked track takes its name and cover art out with its path, so the lists stay paired. */
    @Test
    public void musicPickedWithNamesStaysPairedAfterUntick() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        String a = addFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "a.mp3");
        String b = addFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "b.mp3");
        String c = addFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "c.mp3");
        HideMusicsActivity screen = Robolectric.buildActivity(HideMusicsActivity.class).setup().get();
        IntentForResult request = pressFab(screen);
        assertEquals(4, request.intent.getIntExtra("mode", 0));
        // a is ticked and then unticked by the fourth tap, which leaves b and c.
        Intent result = pickInGallery(screen, request, 0, 1, 2, 0);
        assertEquals(Arrays.asList(b, c), result.getStringArrayListExtra("data"));
        assertEquals(Arrays.asList("b.mp3", "c.mp3"), result.getStringArrayListExtra("names"));
        // One entry per remaining track: 2, not 3. It stays in step with the two paths and two
        // names.
        assertEquals(2, AppController.byteArrays.size());
        assertTrue(hidden("b.mp3").exists() && hidden("c.mp3").exists() && new File(a).exists());
    }

    /** A music row bound again for a file without cover art shows the default cover, not the last row's. */
    @Test
    public void reboundMusicRowDropsTheEarlierCover() {
        // One row whose path does not exist, so no cover art can be read for it.
        AudioAdapter adapter = new AudioAdapter(Arrays.asList("a.mp3"), Arrays.asList("/none/a.mp3"),
                Arrays.asList("Music"), Arrays.asList(false), app);
        AudioAdapter.AudioViewHolder row = (AudioAdapter.AudioViewHolder) adapter.onCreateViewHolder(new FrameLayout(app), 0);
        Bitmap earlierCover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A bitmap already on the thumbnail, as a recycled row showing an earlier track's cover
        // would have.
        row.thumbnail.setImageBitmap(earlierCover);
        adapter.onBindViewHolder(row, 0);
        // The thumbnail's drawable is a RoundedDrawable. Its source bitmap is compared by identity
        // with the earlier cover.
        assertNotSame(earlierCover, ((RoundedDrawable) row.thumbnail.getDrawable()).getSourceBitmap());
    }

    /** A path the external media store lacks is looked up in the internal one, and the empty cursor is closed. */
    @Test
    public void mediaLookupsCloseTheEmptyExternalCursor() {
        // Nothing was inserted in this test, so both lookups find no rows.
        assertEquals(0, MediaUtils.queryImages(app, "/none.jpg").getCount());
        assertEquals(0, MediaUtils.queryVideos(app, "/none.mp4").getCount());
        // Two lookups, each querying the external store and then the internal one, give 4 cursors.
        assertEquals(4, media.served.size());
        // Indexes 0 and 2 are the empty external cursors. Indexes 1 and 3 are the ones returned to
        // the caller.
        assertTrue(media.served.get(0).isClosed() && media.served.get(2).isClosed());
    }

    @Test
    public void filesPickedInFolderPickerAfterBrowsingAndNewFolder() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // A null table keeps these files out of the media store. FolderPicker lists the file
        // system directly.
        String x = addFile(null, "Docs", "x.txt");
        String y = addFile(null, "Docs", "y.txt");
        BraraRaActivity screen = Robolectric.buildActivity(BraraRaActivity.class).setup().get();
        IntentForResult request = pressFab(screen);
        FolderPicker picker = Robolectric.buildActivity(FolderPicker.class, request.intent).setup().get();
        assertFalse(picker.isFinishing());
        assertEquals(root.getPath(), picker.currentPath);
        // Tapping a folder enters it; tapping a file ticks it.
        tapRow(picker, "Docs");
        tapRow(picker, "x.txt");
        tapRow(picker, "y.txt");
        assertEquals(View.VISIBLE, rowCheck(picker, "y.txt"));
        // Back returns to root. The ticks survive, since the final result still holds x and y.
        picker.findViewById(R.id.fp_btn_back).performClick();
        assertEquals(root.getPath(), picker.currentPath);

        assertEquals(View.VISIBLE, picker.findViewById(R.id.fp_btn_new).getVisibility());
        picker.findViewById(R.id.fp_btn_new).performClick();
        // The dialog's view is the EditText for the new folder's name. Idling afterwards lets any
        // posted list refresh run before the folder is looked up.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Fresh");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(root, "Fresh").isDirectory());
        // The new folder is listed at root and can be entered.
        tapRow(picker, "Fresh");
        assertEquals(new File(root, "Fresh").getPath(), picker.currentPath);

        // Select is pressed inside the empty "Fresh" folder, yet it still returns the files ticked
        // in Docs.
        picker.findViewById(R.id.fp_btn_select).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(x, y), result.getStringArrayListExtra("data"));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(hidden("x.txt").exists() && hidden("y.txt").exists());
    }

    /** A cancelled pick leaves nothing ticked for the next opening, whose empty choice only toasts. */
    @Test
    public void emptyChoiceShowsToastAndKeepsPickerOpen() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        addFile(null, "Docs", "x.txt");
        BraraRaActivity screen = Robolectric.buildActivity(BraraRaActivity.class).setup().get();
        IntentForResult request = pressFab(screen);
        FolderPicker first = Robolectric.buildActivity(FolderPicker.class, request.intent).setup().get();
        tapRow(first, "Docs");
        tapRow(first, "x.txt");
        // The first picker is cancelled with x still ticked.
        first.findViewById(R.id.fp_btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        // A fresh picker from the same intent shows x unticked, so the earlier ticks were not
        // carried over.
        FolderPicker again = Robolectric.buildActivity(FolderPicker.class, request.intent).setup().get();
        tapRow(again, "Docs");
        assertEquals(View.GONE, rowCheck(again, "x.txt"));
        again.findViewById(R.id.fp_btn_select).performClick();
        // Selecting with nothing ticked leaves the picker open and shows exactly one toast.
        assertFalse(again.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast uses a custom view. Its text view, found by that R id, must show a non-empty
        // message.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(ir.garrofen.elaanplus.R.id.text)).length() > 0);
    }

    /** Without storage permission the FAB asks first; a denial opens nothing, the grant opens the picker. */
    @Test
    public void permissionIsAskedFirstAndTheGrantOpensThePicker() {
        HideImagesActivity screen = Robolectric.buildActivity(HideImagesActivity.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        // Pressing OK on the explanation dialog makes the screen ask the system for both storage
        // permissions with request code 6.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_ok).performClick();
        assertEquals(6, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // The only thing started so far is the system's permission request.
        assertEquals(6, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // Nothing beyond the permission request was started, so the picker does not open before
        // the answer comes.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // -1 is PERMISSION_DENIED for both permissions, and nothing is started.
        screen.onRequestPermissionsResult(6, STORAGE, new int[]{-1, -1});
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Granted in the shadow too, so any permission check the screen makes agrees with the 0
        // (PERMISSION_GRANTED) results passed next.
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(6, STORAGE, new int[]{0, 0});
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3001, request.requestCode);
        assertEquals(Gallery.class.getName(), request.intent.getComponent().getClassName());
        // The grant opens Gallery in the image screen's mode 2, just as the FAB does when storage
        // is already granted.
        assertEquals(2, request.intent.getIntExtra("mode", 0));
    }

    /**
     * Searches only the folder currently listed in picker.items. The failure message names that
     * folder.
     */
    private static int rowIndex(FolderPicker picker, String name) {
        for (int i = 0; i < picker.items.size(); i++) if (picker.items.get(i).name.equals(name)) return i;
        throw new AssertionError(name + " is not listed in " + picker.currentPath);
    }

    private static void tapRow(FolderPicker picker, String name) {
        // The item click passes a null view, so the picker's click handling must work from the
        // position alone.
        int i = rowIndex(picker, name);
        ((ListView) picker.findViewById(R.id.fp_listView)).performItemClick(null, i, i);
    }

    private static int rowCheck(FolderPicker picker, String name) {
        ListView list = picker.findViewById(R.id.fp_listView);
        // Builds a fresh row from the adapter with no view to reuse, so the result reflects the
        // adapter's state rather than an on-screen row.
        return list.getAdapter().getView(rowIndex(picker, name), null, list).findViewById(R.id.check).getVisibility();
    }
}
