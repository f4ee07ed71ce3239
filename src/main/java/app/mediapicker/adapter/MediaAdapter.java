/*
 * Binds media thumbnails in a RecyclerView grid. Each row loads its image from a local path
 * through MediaUtils and shows a selection ring and check mark from the parallel checked list.
 * Rows have no title and no click handling here.
 */
package app.mediapicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.media.util.MediaUtils;

import java.util.List;

public class MediaAdapter
        extends RecyclerView.Adapter {

    public Context context;
    public List<String> paths;
    /**
     * The checked list is read by the same position as paths and must be at least as long.
     */
    public List<Boolean> checked;

    public MediaAdapter(
            List<String> paths,
            List<Boolean> checked,
            Context context) {

        this.paths = paths;
        this.context = context;
        this.checked = checked;
    }

    public class MediaViewHolder
            extends RecyclerView.ViewHolder {

        public RoundedImageView thumbnail;
        public ImageView iconImage;
        public ImageView checkIcon;

        public MediaViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(ir.garrofen.elaanplus.R.id.image);
            checkIcon = view.findViewById(R.id.check);
            iconImage = view.findViewById(R.id.image2);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from paths alone.
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(
            ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.media_item,
                        parent, false);

        return new MediaViewHolder(view);

    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {

        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;

        try {
            // The path is passed as a file URI; the remaining arguments are handed to
            // MediaUtils.loadImage unchanged.
            MediaUtils.loadImage(context,
                    "file://" +
                            paths.get(position),
                    0,
                    mediaViewHolder.thumbnail,
                    false);

            // Both branches set the ring drawable and the check visibility, so a recycled holder
            // does not keep an earlier row's selection state.
            if (checked.get(position).equals(true)) {
                mediaViewHolder.iconImage.setImageDrawable(ResourcesCompat.
                        getDrawable(context.getResources(),
                                R.drawable.circle_bordered_green,
                                context.getTheme()));
                mediaViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                mediaViewHolder.iconImage.setImageDrawable(ResourcesCompat.
                        getDrawable(context.getResources(),
                                R.drawable.circle_trans,
                                context.getTheme()));
                mediaViewHolder.checkIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
