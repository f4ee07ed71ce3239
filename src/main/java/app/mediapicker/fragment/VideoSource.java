package app.mediapicker.fragment;

import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery page of video albums. A tap puts the album's videos in paths (all unchecked) and opens
 * OpenGallery with "FROM" = "Videos", which reads both lists.
 */
public class VideoSource extends AlbumFragment {

    public static List<String> paths = new ArrayList<>();
    public static List<Boolean> checkedStates = new ArrayList<>();

    @Override
    public Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public void openAlbum(int position) {
        openInGallery(position, paths, checkedStates, "Videos");
    }
}
