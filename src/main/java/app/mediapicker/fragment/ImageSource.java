package app.mediapicker.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.classes.multiple_media_picker.OpenGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery page of photo albums. A tap puts the album's photos in paths (all unchecked) and opens
 * OpenGallery with "FROM" = "Images", which reads both lists.
 */
public class ImageSource extends AlbumFragment {

    public static List<String> paths = new ArrayList<>();
    public static List<Boolean> checkedStates = new ArrayList<>();

    @Override
    public Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public void openAlbum(int position) {
        paths.clear();
        checkedStates.clear();
        paths.addAll(albumPaths.get(position));
        for (int i = 0; i < paths.size(); i++) {
            checkedStates.add(false);
        }
        // Cleared so coming back from the picker does not show the lock screen on Gallery.
        Gallery.wasResumed = false;
        Intent intent = new Intent(getActivity(), OpenGallery.class);
        intent.putExtra("FROM", "Images");
        startActivity(intent);
    }
}
