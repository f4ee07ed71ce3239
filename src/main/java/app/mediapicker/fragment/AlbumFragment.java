package app.mediapicker.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mediapicker.adapter.AlbumAdapter;

import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.classes.multiple_media_picker.OpenGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the Gallery pages. Lists the device's albums of one media kind from the MediaStore with
 * AlbumAdapter; an album is the folder (bucket) its files lie in. A tap on an album goes to
 * openAlbum with its position.
 */
public abstract class AlbumFragment extends Fragment {

    /**
     * One entry per album, in the order the albums are first met (newest file first).
     */
    public List<String> albumTitles = new ArrayList<>();
    /**
     * The newest file of each album, shown as its cover.
     */
    public List<String> albumCovers = new ArrayList<>();
    /**
     * The file paths of each album, newest first.
     */
    public List<List<String>> albumPaths = new ArrayList<>();
    /**
     * The MediaStore titles of each album's files, paired with albumPaths by index.
     */
    public List<List<String>> albumTitlesOfFiles = new ArrayList<>();
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;

    /**
     * The MediaStore table to list, for example MediaStore.Images.Media.EXTERNAL_CONTENT_URI.
     */
    public abstract Uri getContentUri();

    /**
     * A fixed selection on that table, or null for every row.
     */
    public String getSelection() {
        return null;
    }

    /**
     * Hands the files of the tapped album to its picker screen.
     */
    public abstract void openAlbum(int position);

    /**
     * Puts the album's files in paths, each unchecked in checkedStates, and opens OpenGallery with
     * "FROM" = from, which reads both lists.
     */
    public void openInGallery(int position, List<String> paths, List<Boolean> checkedStates, String from) {
        paths.clear();
        checkedStates.clear();
        paths.addAll(albumPaths.get(position));
        for (int i = 0; i < paths.size(); i++) {
            checkedStates.add(false);
        }
        // Cleared so coming back from the picker does not show the lock screen on Gallery.
        Gallery.wasResumed = false;
        Intent intent = new Intent(getActivity(), OpenGallery.class);
        intent.putExtra("FROM", from);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        loadAlbums();
        adapter = new AlbumAdapter(albumTitles, albumCovers, getContext());
        adapter.listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) {
                    openAlbum(position);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Groups the table's files by folder, newest first. DATA and TITLE exist on every API level;
     * a file without a title is listed under its file name. A failed query (no permission, no
     * provider) leaves the lists empty.
     */
    public void loadAlbums() {
        albumTitles.clear();
        albumCovers.clear();
        albumPaths.clear();
        albumTitlesOfFiles.clear();
        Map<String, Integer> albumIndex = new HashMap<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE};
        Cursor cursor = null;
        try {
            cursor = requireContext().getContentResolver().query(getContentUri(), projection,
                    getSelection(), null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int titleColumn = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                String folder = file.getParent();
                Integer index = albumIndex.get(folder);
                if (index == null) {
                    index = albumTitles.size();
                    albumIndex.put(folder, index);
                    albumTitles.add(new File(folder).getName());
                    albumCovers.add(path);
                    albumPaths.add(new ArrayList<String>());
                    albumTitlesOfFiles.add(new ArrayList<String>());
                }
                String title = titleColumn < 0 ? null : cursor.getString(titleColumn);
                albumPaths.get(index).add(path);
                albumTitlesOfFiles.get(index).add(title != null ? title : file.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
