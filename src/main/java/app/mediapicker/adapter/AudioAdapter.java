/*
 * Binds audio rows in a RecyclerView, each showing the track's embedded artwork or a headphone
 * icon, a title, and a selection marker. The paths, titles and checked lists are read by the same
 * position. Artwork is read from the file on every bind with MediaMetadataRetriever, and the
 * retriever is released when the bind ends.
 */
package app.mediapicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.classes.custom_font.TextViewLight;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AudioAdapter
        extends RecyclerView.Adapter {

    /**
     * The lists are parallel and indexed by row position; folders is stored but not read during
     * binding.
     */
    public Context context;
    public List<String> paths;
    public List<String> titles;
    public List<String> folders;
    public List<Boolean> checked;

    public AudioAdapter(
            List<String> titles,
            List<String> paths,
            List<String> folders,
            List<Boolean> checked,
            Context context) {
        
        this.paths = paths;
        this.titles = titles;
        this.folders = folders;
        this.context = context;
        this.checked = checked;
    }

    public class AudioViewHolder
            extends RecyclerView.ViewHolder {

        public RoundedImageView thumbnail;
        public TextViewLight titleView;
        public ImageView iconImage;
        public ImageView checkIcon;

        public AudioViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(ir.garrofen.elaanplus.R.id.image);
            titleView = view.findViewById(ir.garrofen.elaanplus.R.id.title);
            checkIcon = view.findViewById(R.id.check);
            iconImage = view.findViewById(R.id.image2);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from paths, so titles and checked must each have at least as many
        // entries, or binding throws for the extra rows.
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(
            ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.audio_item,
                        parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {

        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;

        // A recycled row may still show an earlier row's art, so each bind starts from the default.
        audioViewHolder.thumbnail.setImageResource(R.drawable.ic_headphone);
        // A new retriever is created for each bind and read on the thread that binds the row, so a
        // slow file delays that row.
        MediaMetadataRetriever mmdr = new MediaMetadataRetriever();
        try {
            // Each bound path is logged at error level under "TAG".
            Log.e("TAG", paths.get(position));
            // An unreadable or missing file throws here, and the catch below leaves the default
            // headphone image in place.
            mmdr.setDataSource(paths.get(position));

            byte[] data = mmdr.getEmbeddedPicture();
            // A file without embedded art returns null, and the thumbnail then keeps the default.
            if (data != null) {
                // If the bytes cannot be decoded, decodeByteArray returns null, and setting a null
                // bitmap clears the thumbnail.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                audioViewHolder.thumbnail.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            // Artwork could not be read; the default thumbnail stays
        } finally {
            try {
                // Release runs in finally so the retriever is freed on every path, including a
                // failed read. Errors from release itself are ignored.
                mmdr.release();
            } catch (Exception e) {
            }
        }

        // Both branches set the ring drawable and the check visibility, so a recycled holder never
        // keeps an earlier row's selection look. Selected rows get the green bordered circle with
        // a visible check, and the rest get a transparent circle with the check gone.
        if (checked.get(position).equals(true)) {
            audioViewHolder.iconImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.circle_bordered_green, context.getTheme()));
            audioViewHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        else
            {
            audioViewHolder.iconImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.circle_trans,
                    context.getTheme()));
            audioViewHolder.checkIcon.setVisibility(View.GONE);
            }
        audioViewHolder.titleView.setText(titles.get(position));
    }
}
