/*
 * Helpers that the hiding and restore tests share, built on Robolectric's emulated external
 * storage. They write files, open a screen by clicking a card on a home HideActivity, and feed
 * paths back as a picker's RESULT_OK. They also lay out the grid so its rows exist, tap rows and
 * dialog buttons, and read the hidden-file index. Each click that posts work is followed by idle()
 * so the main looper's queued tasks run before the caller asserts.
 */
package com.belnetor.brarara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.brarara.model.HideImageItem;
import com.belnetor.galleryvault.R;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import app.util.Utils;

/**
 * Steps shared by HidingJobsTest and RestoreTest: files on Robolectric's external storage, the
 * picker's hand-over, taps on the grid and dialogs.
 */
final class HidingSteps {

    /**
     * The read and write storage permissions, granted together through the shadow Application by
     * grantStorage.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private HidingSteps() {
    }

    /**
     * Robolectric gives every test a new external storage folder, while FileProvider keeps the
     * root it read first for the whole process; the cache is emptied so it reads this test's root.
     */
    static void forgetFileProviderRoots() throws Exception {
        // The field is static, so get(null) reads it without an instance; once the map is cleared,
        // the next lookup for an authority builds its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * Creates any missing parent folders under external storage, then writes the content as UTF-8,
     * replacing a file already there.
     */
    static File newFile(String relative, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    static File hidden(String name) {
        // Where a hidden copy is expected: inside ".hideFile" with a dot put before the name, so
        // "a.png" maps to ".hideFile/.a.png".
        return new File(Environment.getExternalStorageDirectory(), ".hideFile/." + name);
    }

    static byte[] png() {
        // Only the first four bytes match the start of the PNG signature; the three bytes after
        // them are filler.
        return new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    }

    static HideImageItem item(String name, String type) {
        HideImageItem item = new HideImageItem();
        item.name = name;
        item.type = type;
        // Every item made here carries the same path, "/Download".
        item.path = "/Download";
        return item;
    }

    static ArrayList<String> backupNames() {
        ArrayList<String> names = new ArrayList<>();
        // Parses the internal "hide.json" as a JSON array of items and keeps only their names, in
        // file order.
        for (HideImageItem i : new Gson().fromJson(Utils.readInternalFile("hide.json"),
                HideImageItem[].class)) {
            names.add(i.name);
        }
        return names;
    }

    /** Home, then the card, then the screen built from the intent the card started. */
    static <T extends Activity> T openFromHome(int card, Class<T> screen) {
        return open(Robolectric.buildActivity(HideActivity.class).setup().get(), card, screen);
    }

    static <T extends Activity> T open(HideActivity home, int card, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees the
        // next one; the screen is built from that same intent so its extras reach it.
        home.findViewById(card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The FAB starts the picker; the picker hands the paths (and names) back as RESULT_OK. */
    static void handOver(Activity screen, Class<?> picker, ArrayList<String> names, File... files) {
        // The FAB must start the picker for a result; otherwise getNextStartedActivityForResult
        // has nothing for receiveResult to answer.
        screen.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // "data" gets each file's path in argument order, and "names" is added only when a list is
        // given, so a null list leaves that extra out.
        for (File f : files) paths.add(f.getPath());
        Intent data = new Intent().putStringArrayListExtra("data", paths);
        if (names != null) data.putStringArrayListExtra("names", names);
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    static RecyclerView grid(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The grid is measured at exactly 720 by 1280 and laid out; without a layout pass no view
        // holders exist and findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        return grid;
    }

    static void tapItem(Activity screen, int position) {
        // Only positions that fit in the 720 by 1280 layout have a holder to click.
        grid(screen).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void assertSheet(Activity screen, String name, String path) {
        assertEquals(name, text(screen, R.id.txt_file_name));
        assertEquals(path, text(screen, R.id.txt_file_Path));
        assertFalse(text(screen, R.id.txt_file_size).isEmpty());
        // The size need only be non-empty; the date must be a four-digit year, two-digit month and
        // day split by slashes, then hours and minutes.
        assertTrue(text(screen, R.id.txt_date).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs every task queued on the main looper at this moment, including ones posted by the
        // click just made.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
