/*
 * Sets up a hide.json backup of ten entries, then checks which database rows each screen creates
 * from it. The backup is written in setup before any activity starts. One test grants storage
 * before opening home, so home restores everything at once. The other opens home without the
 * grant, grants it, then opens each card's screen in turn and checks the row counts. The helpers
 * imported from HidingSteps build the backup entries, resolve hidden paths, grant storage and open
 * screens.
 */
package com.belnetor.brarara.activity;

import static com.belnetor.brarara.activity.HidingSteps.grantStorage;
import static com.belnetor.brarara.activity.HidingSteps.grid;
import static com.belnetor.brarara.activity.HidingSteps.hidden;
import static com.belnetor.brarara.activity.HidingSteps.item;
import static com.belnetor.brarara.activity.HidingSteps.open;
import static com.belnetor.brarara.activity.HidingSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.model.HideImageItem;
import com.belnetor.galleryvault.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.Utils;

/**
 * With an empty database, rows come back from the hide.json backup for hidden files that
 * still exist; the home screen restores every type, each screen only its own.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    @Before
    public void backupWithOneMissingFilePerType() throws Exception {
        // Six entries get a real file at their hidden path. Four "gone" entries are only in the
        // backup. That gives, per type, present plus missing: image 2+1, video 1+1, audio 1+1,
        // file 2+1.
        List<HideImageItem> backup = new ArrayList<>();
        for (String[] entry : new String[][]{{"a.jpg", "image"}, {"b.jpg", "image"}, {"c.mp4", "video"},
                {"d.mp3", "audio"}, {"e.pdf", "file"}, {"f.txt", "file"}}) {
            backup.add(item(entry[0], entry[1]));
            File file = hidden(entry[0]);
            file.getParentFile().mkdirs();
            // createNewFile returns false if the file is already there, so a file left behind by
            // an earlier run fails setup here rather than hiding a wrong count.
            assertTrue(file.createNewFile());
        }
        for (String[] entry : new String[][]{{"gone.jpg", "image"}, {"gone.mp4", "video"},
                {"gone.mp3", "audio"}, {"gone.pdf", "file"}}) {
            backup.add(item(entry[0], entry[1]));
        }
        // Written after the files exist, so the restore sees the six present files.
        Utils.writeInternalFile("hide.json", new Gson().toJson(backup));
    }

    @Test
    public void homeRestoresEveryTypeAndSkipsMissingFiles() {
        // Granted before home is built, so home's own startup restore runs with storage access.
        grantStorage();
        HideActivity home = Robolectric.buildActivity(HideActivity.class).setup().get();

        // Two photos: a.jpg and b.jpg. gone.jpg is in the backup but has no file, so it is
        // skipped.
        assertEquals("2 " + home.getString(R.string.photo), text(home, R.id.text_count_image));
        assertEquals("1 " + home.getString(R.string.video), text(home, R.id.text_count_video));
        assertEquals("1 " + home.getString(R.string.music), text(home, R.id.text_count_music));
        assertEquals("2 " + home.getString(R.string.files), text(home, R.id.text_count_file));
        // None of the four "gone" names appear, so each type drops exactly its missing entry.
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.mp4", "d.mp3", "e.pdf", "f.txt"),
                names(AppController.database.getAllItems()));
    }

    @Test
    public void eachScreenRestoresOnlyItsOwnType() {
        // Home opened before the grant restores nothing; each card then opens its screen.
        HideActivity home = Robolectric.buildActivity(HideActivity.class).setup().get();
        // No grant yet, so opening home restores no row.
        assertTrue(AppController.database.getAllItems().isEmpty());
        grantStorage();

        open(home, R.id.card_music, HideMusicsActivity.class);
        // Only the audio entry is restored, and the music screen adds nothing of the other types.
        assertEquals(Arrays.asList("d.mp3"), names(AppController.database.getAllItems()));
        open(home, R.id.card_image, HideImagesActivity.class);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(AppController.database.getItemsByType("image")));
        // One music row plus two image rows gives 3.
        assertEquals(3, AppController.database.getAllItems().size());
        open(home, R.id.card_file, BraraRaActivity.class);
        assertEquals(Arrays.asList("e.pdf", "f.txt"), names(AppController.database.getItemsByType("file")));
        HideVideosActivity videos = open(home, R.id.card_video, HideVideosActivity.class);
        assertEquals(Arrays.asList("c.mp4"), names(AppController.database.getItemsByType("video")));
        // The video grid shows the one restored row.
        assertEquals(1, grid(videos).getAdapter().getItemCount());
        // 1 music + 2 image + 2 file + 1 video gives 6, the same rows home restores on its own.
        assertEquals(6, AppController.database.getAllItems().size());

        // A second visit finds rows and adds none again.
        open(home, R.id.card_image, HideImagesActivity.class);
        // The images already have rows, so nothing is restored again: still 6, not 8.
        assertEquals(6, AppController.database.getAllItems().size());
    }

    /**
     * Keeps the database's order, so the list assertions also check order.
     */
    private static List<String> names(List<HideImageItem> items) {
        List<String> names = new ArrayList<>();
        for (HideImageItem item : items) names.add(item.name);
        return names;
    }
}
