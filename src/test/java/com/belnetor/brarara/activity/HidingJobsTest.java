/*
 * Runs the hiding flows end to end on Robolectric activities: the home screen's counts, cards and
 * permission dialogs, then hiding and restoring photos, videos, music and files. Each test creates
 * real files, grants storage, opens a screen, and feeds it a picker result through handOver, then
 * checks the files on disk, the rows in AppController.database, the grid's item count and the
 * names hidden and backupNames report. Items are acted on by tapping them, which opens a bottom
 * sheet whose open, visible, share and delete buttons do the work. Sheet behaviours, the database
 * and byteArrays are static, so tests read them directly.
 */
package com.belnetor.brarara.activity;

import static com.belnetor.brarara.activity.HidingSteps.STORAGE;
import static com.belnetor.brarara.activity.HidingSteps.assertSheet;
import static com.belnetor.brarara.activity.HidingSteps.backupNames;
import static com.belnetor.brarara.activity.HidingSteps.click;
import static com.belnetor.brarara.activity.HidingSteps.forgetFileProviderRoots;
import static com.belnetor.brarara.activity.HidingSteps.grantStorage;
import static com.belnetor.brarara.activity.HidingSteps.grid;
import static com.belnetor.brarara.activity.HidingSteps.handOver;
import static com.belnetor.brarara.activity.HidingSteps.hidden;
import static com.belnetor.brarara.activity.HidingSteps.idle;
import static com.belnetor.brarara.activity.HidingSteps.item;
import static com.belnetor.brarara.activity.HidingSteps.newFile;
import static com.belnetor.brarara.activity.HidingSteps.open;
import static com.belnetor.brarara.activity.HidingSteps.openFromHome;
import static com.belnetor.brarara.activity.HidingSteps.png;
import static com.belnetor.brarara.activity.HidingSteps.tapItem;
import static com.belnetor.brarara.activity.HidingSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.folderpicker.FolderPicker;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.model.HideImageItem;
import com.belnetor.galleryvault.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.media.util.MediaUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 4 to 9: the home screen, then hiding photos, videos, music and files through each screen's
 * FAB and the picker's hand-over (request 3001), and acting on a hidden item from the bottom sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HidingJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so file URIs in the share and open checks are built for that
        // test's storage.
        forgetFileProviderRoots();
    }

    @Test
    public void homeCountsCardsAndPermissionDialogs() {
        // No permission yet: the dialog's cancel only dismisses it; the next start asks again,
        // and its OK asks for both storage permissions.
        Robolectric.buildActivity(HideActivity.class).setup();
        // With no storage permission the home screen shows this dialog as soon as it is set up.
        Dialog first = ShadowDialog.getLatestDialog();
        click(first, R.id.txt_cancel);
        assertFalse(first.isShowing());
        HideActivity home = Robolectric.buildActivity(HideActivity.class).setup().get();
        // A second start, still without permission, shows a new dialog rather than the dismissed
        // one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        click(ShadowDialog.getLatestDialog(), R.id.card_ok);
        // The dialog's OK requests both storage permissions together.
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(HideActivity.permissionDialog.isShowing());
        // A refusal shows the second dialog, whose OK opens the app's settings page.
        home.onRequestPermissionsResult(6, STORAGE, new int[]{-1, -1});
        Dialog second = ShadowDialog.getLatestDialog();
        click(second, R.id.card_ok);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names the app's own package, so the app's details page opens.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        assertFalse(second.isShowing());

        grantStorage();
        ActivityController<HideActivity> controller = Robolectric.buildActivity(HideActivity.class).setup();
        home = controller.get();
        // Five rows over four types, added after the screen is up, so the counts are not yet
        // shown.
        AppController.database.addItem(item("a.jpg", "image"));
        AppController.database.addItem(item("b.jpg", "image"));
        AppController.database.addItem(item("c.mp4", "video"));
        AppController.database.addItem(item("d.mp3", "audio"));
        AppController.database.addItem(item("e.pdf", "file"));
        // Pausing and resuming makes the home screen read the counts again: 2 images, then 1 each
        // for video, audio and file.
        controller.pause().resume();
        assertEquals("2 " + home.getString(R.string.photo), text(home, R.id.text_count_image));
        assertEquals("1 " + home.getString(R.string.video), text(home, R.id.text_count_video));
        assertEquals("1 " + home.getString(R.string.music), text(home, R.id.text_count_music));
        assertEquals("1 " + home.getString(R.string.files), text(home, R.id.text_count_file));

        // Cards and screens are listed in the same order, and each click must start exactly the
        // screen at its index.
        int[] cards = {R.id.card_image, R.id.card_video, R.id.card_music, R.id.card_file};
        Class<?>[] screens = {HideImagesActivity.class, HideVideosActivity.class,
                HideMusicsActivity.class, BraraRaActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void hidePhotosListOpenAndUnhideWithTheVisibleButton() throws Exception {
        grantStorage();
        File a = newFile("DCIM/Camera/a.jpg", "aaa");
        File b = newFile("DCIM/Camera/b.jpg", "bbbb");
        HideImagesActivity screen = openFromHome(R.id.card_image, HideImagesActivity.class);
        // No names list is passed, so the photos keep their own names when hidden.
        handOver(screen, Gallery.class, null, a, b);

        // Hiding moves the originals away rather than copying them.
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(hidden("a.jpg").exists());
        assertEquals(2, grid(screen).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_nothing).getVisibility());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // The success dialog is 90% of the screen's width, for example 648 pixels on a 720-pixel
        // display, truncated to an int.
        assertEquals((int) (screen.getResources().getDisplayMetrics().widthPixels * 0.9f),
                success.getWindow().getAttributes().width);
        click(success, R.id.text_ok);
        assertFalse(success.isShowing());

        tapItem(screen, 0);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, HideImagesActivity.bottomSheetBehavior.getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_fade).getVisibility());
        // The sheet shows the file's name and the folder it came from, relative to storage.
        assertSheet(screen, "a.jpg", "/DCIM/Camera");
        // The video icon is shown only for video items.
        assertEquals(View.GONE, screen.findViewById(R.id.img_video_icon).getVisibility());
        // Back collapses the open sheet first and keeps the screen.
        screen.onBackPressed();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, HideImagesActivity.bottomSheetBehavior.getState());
        assertEquals(View.GONE, screen.findViewById(R.id.img_fade).getVisibility());
        assertFalse(screen.isFinishing());

        tapItem(screen, 0);
        screen.findViewById(R.id.img_open).performClick();
        // Opening hands the hidden copy to a viewer, with read permission on its URI.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("/.hideFile/.a.jpg"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        tapItem(screen, 0);
        // Making it visible moves the file back to its first path, removes the hidden copy and its
        // row, and drops it from the backup list.
        screen.findViewById(R.id.img_visible).performClick();
        assertTrue(a.exists());
        assertFalse(hidden("a.jpg").exists());
        assertEquals(1, grid(screen).getAdapter().getItemCount());
        assertEquals(Arrays.asList("b.jpg"), backupNames());
        // This time back finishes the screen instead of collapsing a sheet.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The preview loader hands the outcome of its load to the listener it is given. */
    @Test
    public void previewLoadTellsItsListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView preview = new ImageView(host);
        // A fixed size lets the image loader start the load without waiting for layout.
        preview.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        boolean[] failed = {false};
        // The path names no file, so the load must fail and reach this listener.
        MediaUtils.loadImageWithListener(host, "/missing.jpg", 0, preview, false, new RequestListener<Drawable>() {
            @Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                // Returning true tells the loader the failure was handled here.
                return failed[0] = true;
            }
            @Override public boolean onResourceReady(Drawable d, Object model, Target<Drawable> target, DataSource source, boolean first) {
                return false;
            }
        });
        // Polls up to 500 times, 10 ms apart, idling the main looper each time, because the loader
        // delivers its outcome on the main thread.
        for (int i = 0; i < 500 && !failed[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(failed[0]);
    }

    @Test
    public void twoFilesWithOneNameKeepTheirOwnHiddenCopies() throws Exception {
        grantStorage();
        File beach = newFile("Pictures/Beach/cover.png", "beach");
        File flyers = newFile("Download/Flyers/cover.png", "flyers");
        HideImagesActivity screen = openFromHome(R.id.card_image, HideImagesActivity.class);
        handOver(screen, Gallery.class, null, beach, flyers);
        // The second file of the same name gets a suffix, cover_1.png, so neither hidden copy
        // overwrites the other.
        assertEquals(Arrays.asList("cover.png", "cover_1.png"), backupNames());

        tapItem(screen, 0);
        assertSheet(screen, "cover.png", "/Pictures/Beach");
        screen.findViewById(R.id.img_visible).performClick();
        // Restoring the first item returns the beach file, with its own content, to its own
        // folder.
        assertEquals("beach", new String(Files.readAllBytes(beach.toPath()), "UTF-8"));
        assertFalse(flyers.exists());
        assertEquals(1, grid(screen).getAdapter().getItemCount());
        assertEquals(Arrays.asList("cover_1.png"), backupNames());
        // The other file's hidden copy still holds its own content.
        assertEquals("flyers", new String(Files.readAllBytes(hidden("cover_1.png").toPath()), "UTF-8"));
    }

    @Test
    public void hideVideosListAndUnhide() throws Exception {
        grantStorage();
        File clip = newFile("Movies/clip.mp4", "video");
        HideVideosActivity screen = openFromHome(R.id.card_video, HideVideosActivity.class);
        handOver(screen, Gallery.class, null, clip);
        assertFalse(clip.exists());
        assertEquals(1, grid(screen).getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tapItem(screen, 0);
        // The video screen keeps its own static sheet behaviour, separate from the photo screen's.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, HideVideosActivity.sheetBehavior.getState());
        assertSheet(screen, "clip.mp4", "/Movies");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_video_icon).getVisibility());

        screen.findViewById(R.id.img_visible).performClick();
        assertTrue(clip.exists());
        List<Intent> broadcasts = shadowOf(screen.getApplication()).getBroadcastIntents();
        // The last broadcast sent names the restored file's URI.
        assertEquals(Uri.fromFile(clip), broadcasts.get(broadcasts.size() - 1).getData());
        assertEquals(0, grid(screen).getAdapter().getItemCount());
        // With the list empty, the empty view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nothing).getVisibility());
        assertTrue(backupNames().isEmpty());
    }

    @Test
    public void hideMusicWithNamesAndCoverArtThenUnhide() throws Exception {
        grantStorage();
        File track = newFile("Music/track01.mp3", "music");
        HideMusicsActivity screen = openFromHome(R.id.card_music, HideMusicsActivity.class);
        // Cleared and refilled so the one hidden track gets this picture as its cover art.
        AppController.byteArrays.clear();
        AppController.byteArrays.add(png());
        // The names list renames the track: track01.mp3 is hidden as Song.mp3.
        handOver(screen, Gallery.class, new ArrayList<>(Arrays.asList("Song.mp3")), track);
        assertFalse(track.exists());
        assertTrue(hidden("Song.mp3").exists());
        HideImageItem row = AppController.database.getItemsByType("audio").get(0);
        // The cover art is stored in the row with the item.
        assertArrayEquals(png(), row.image);
        assertEquals(1, grid(screen).getAdapter().getItemCount());

        tapItem(screen, 0);
        assertSheet(screen, "Song.mp3", "/Music");
        assertNotNull(((ImageView) screen.findViewById(R.id.img_file_icon)).getDrawable());
        screen.findViewById(R.id.img_open).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        tapItem(screen, 0);
        screen.findViewById(R.id.img_visible).performClick();
        // Restoring keeps the new name, putting Song.mp3 in the track's first folder.
        assertTrue(new File(track.getParentFile(), "Song.mp3").exists());
        assertTrue(AppController.database.getAllItems().isEmpty());
        assertTrue(backupNames().isEmpty());
    }

    @Test
    public void hideFilesThenUnhideOneShareAndDeleteTheOther() throws Exception {
        grantStorage();
        File doc = newFile("Documents/doc.pdf", "pdf");
        File notes = newFile("Documents/notes.txt", "txt");
        // The home screen is kept through its controller so it can be paused and resumed around
        // the file screen.
        ActivityController<HideActivity> home = Robolectric.buildActivity(HideActivity.class).setup();
        BraraRaActivity screen = open(home.get(), R.id.card_file, BraraRaActivity.class);
        // Paused as it would be while another screen covers it, so its later resume counts again.
        home.pause();
        handOver(screen, FolderPicker.class, null, doc, notes);
        assertFalse(doc.exists());
        assertEquals(2, grid(screen).getAdapter().getItemCount());
        // Home, shown again, counts what the database now holds.
        home.resume();
        assertEquals("2 " + screen.getString(R.string.files), text(home.get(), R.id.text_count_file));
        home.pause();

        tapItem(screen, 0);
        assertSheet(screen, "doc.pdf", "/Documents");
        screen.findViewById(R.id.img_visible).performClick();
        assertTrue(doc.exists());
        assertEquals(Arrays.asList("notes.txt"), backupNames());

        tapItem(screen, 0);
        assertSheet(screen, "notes.txt", "/Documents");
        screen.findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser wrapping a send intent of any type, whose stream is a content
        // URI from the app's file provider pointing at the hidden copy.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.belnetor.galleryvault.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/.hideFile/.notes.txt"));

        tapItem(screen, 0);
        screen.findViewById(R.id.img_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirmation keeps the hidden file.
        click(confirm, R.id.txt_cancel);
        assertTrue(hidden("notes.txt").exists());
        screen.findViewById(R.id.img_delete).performClick();
        confirm = ShadowDialog.getLatestDialog();
        // Confirming deletes the hidden copy, its row and its backup entry; the original does not
        // come back.
        click(confirm, R.id.card_delete);
        assertFalse(confirm.isShowing());
        assertFalse(hidden("notes.txt").exists());
        assertFalse(notes.exists());
        assertTrue(AppController.database.getAllItems().isEmpty());
        assertTrue(backupNames().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nothing).getVisibility());
        home.resume();
        // The resumed home screen now counts no files.
        assertEquals("0 " + screen.getString(R.string.files), text(home.get(), R.id.text_count_file));
    }

    @Test
    public void grantBeforePickerAndFailedStepsLeaveRowsAndBackupAlone() throws Exception {
        // Opened without permission: the FAB asks first, and the grant opens the folder picker.
        BraraRaActivity screen = Robolectric.buildActivity(BraraRaActivity.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.card_ok);
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        grantStorage();
        // Request code 6 with both results 0, the value Android uses for a granted permission.
        screen.onRequestPermissionsResult(6, STORAGE, new int[]{0, 0});
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FolderPicker.class.getName(), picker.getComponent().getClassName());
        // The picker is started for a result in mode 2.
        assertEquals(2, picker.getIntExtra("mode", 0));

        // A path that cannot be moved stops the hand-over: no row, no success dialog.
        File kept = newFile("Download/kept.txt", "k");
        // The first path names no file, the second an existing one, in that order.
        Intent data = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(
                new File(kept.getParentFile(), "missing.txt").getPath(), kept.getPath())));
        Dialog before = ShadowDialog.getLatestDialog();
        // The failure on the missing path stops the hand-over before the kept file is moved.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
        assertTrue(kept.exists());
        assertTrue(AppController.database.getAllItems().isEmpty());
        // No new dialog was shown, so no success dialog followed the failure.
        assertSame(before, ShadowDialog.getLatestDialog());

        // With its hidden copy gone, unhide and delete leave the row and the backup as they were.
        handOver(screen, FolderPicker.class, null, kept);
        // The hidden copy is removed by hand so the unhide and delete below have no file to act
        // on.
        assertTrue(hidden("kept.txt").delete());
        tapItem(screen, 0);
        screen.findViewById(R.id.img_visible).performClick();
        screen.findViewById(R.id.img_delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.card_delete);
        // The unhide failed, so the original is not restored.
        assertFalse(kept.exists());
        // The row and the backup entry stay when there is no hidden file to act on.
        assertEquals(1, AppController.database.getItemsByType("file").size());
        assertEquals(Arrays.asList("kept.txt"), backupNames());
    }
}
