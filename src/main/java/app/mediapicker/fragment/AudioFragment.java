package app.mediapicker.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.classes.multiple_media_picker.OpenAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery page of music folders. A tap fills the four lists OpenAudio copies, paired by index:
 * paths, names (file names, returned as "names"), titles (shown in the grid) and selectedStates
 * (all unchecked), then opens OpenAudio.
 */
public class AudioFragment extends AlbumFragment {

    public static List<String> paths = new ArrayList<>();
    public static List<String> names = new ArrayList<>();
    public static List<String> titles = new ArrayList<>();
    public static List<Boolean> selectedStates = new ArrayList<>();

    @Override
    public Uri getContentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String getSelection() {
        return MediaStore.Audio.Media.IS_MUSIC + " != 0";
    }

    @Override
    public void openAlbum(int position) {
        paths.clear();
        names.clear();
        titles.clear();
        selectedStates.clear();
        paths.addAll(albumPaths.get(position));
        titles.addAll(albumTitlesOfFiles.get(position));
        for (int i = 0; i < paths.size(); i++) {
            names.add(new File(paths.get(i)).getName());
            selectedStates.add(false);
        }
        // Cleared so coming back from the picker does not show the lock screen on Gallery.
        Gallery.wasResumed = false;
        startActivity(new Intent(getActivity(), OpenAudio.class));
    }
}
