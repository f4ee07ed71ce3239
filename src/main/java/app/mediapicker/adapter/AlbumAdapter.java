/*
 * Binds album rows in a RecyclerView, each showing a title and a 300 by 300 cover loaded from a
 * local path with Glide. Titles and paths are matched by position. Every row gets the same click
 * listener, which the album page sets on the public field.
 */
package app.mediapicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.classes.custom_font.TextViewLight;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AlbumAdapter
        extends RecyclerView.Adapter {

    public Context context;
    public List<String> paths;
    public List<String> titles;
    /**
     * Set by the album page; receives the tap on a row.
     */
    public View.OnClickListener listener;

    public AlbumAdapter(
            List<String> titles,
            List<String> paths,
            Context context) {

        this.titles = titles;
        this.paths = paths;
        this.context = context;
    }

    public class AlbumViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextViewLight titleView;

        public AlbumViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ir.garrofen.elaanplus.R.id.title);
            coverImage = view.findViewById(ir.garrofen.elaanplus.R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone, so paths must have at least as many entries or
        // the cover load fails for the extra rows.
        return titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.album_item,
                        parent, false);

        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        // The listener is set again on each bind, so a listener assigned after rows are shown
        // takes effect as rows rebind. A null listener leaves rows with no tap handling.
        albumViewHolder.itemView.setOnClickListener(listener);

        titles.get(position);

        try {
            // A failure to set the title is printed and does not stop the cover from loading.
            albumViewHolder.titleView.setText(titles.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The path is turned into a file URI. The decoded image is sized to 300 by 300 pixels
            // and center-cropped, so covers with other aspect ratios fill the square and their
            // edges are trimmed.
            Glide.with(context).
                    load("file://" + paths.get(position)).
                    apply(new RequestOptions().
                            override(300, 300).
                            centerCrop()).
                    into(albumViewHolder.coverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
