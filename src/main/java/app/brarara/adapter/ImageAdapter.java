/*
 * Binds hidden media items to thumbnail cards whose height is a three-column width derived from
 * the screen. Non-audio items load their thumbnail from the stored file in the hidden folder;
 * audio items decode their embedded art bytes, falling back to an image path. Taps go through
 * ImageClickListener, which hands the item at the bound position to the optional
 * OnImageClickListener.
 */
package app.brarara.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.model.HideImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    public List<HideImageItem> items;
    public OnImageClickListener listener;
    public int itemWidth;
    public Activity activity;

    public interface OnImageClickListener {
        void onImageSelected(HideImageItem item);
    }

    public ImageAdapter(Activity activity, List<HideImageItem> items) {
        this.items = items;
        this.activity = activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Same sizing as the file list: screen width less four 8dp gaps over three columns, e.g.
        // (1080 - 4 × 24) / 3 = 328px at density 3.
        itemWidth = (int) (displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics) * 4) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hide_image_item, parent, false);

        return new ImageHolder(itemView);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ImageHolder imageHolder = (ImageHolder) holder;
        HideImageItem item = items.get(position);

        if(!item.type.equals("audio")) {
            // Stored files sit in the .hideFile folder of external storage under the item name
            // prefixed with a dot, so the name alone locates the file.
            File file = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + item.name);

            try {
                Glide.with(activity).load(file.getPath()).into(imageHolder.thumbnail);
            }catch (Exception e){e.printStackTrace();}
        }else{


            try {
                byte[] albumArt = item.image;
                // decodeByteArray returns null for bytes it cannot decode, which leaves the
                // thumbnail empty without reaching the fallback.
                Bitmap bitmap = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.length);
                imageHolder.thumbnail.setImageBitmap(bitmap);
            }catch (Exception e){
                // Only a thrown exception, such as from a null art array, leads to the fallback: a
                // fixed 153×160 centre-cropped load of imagePath that is not kept in the memory
                // cache.
                e.printStackTrace();
                // fall back to loading the image file with a cross-fade
                Glide.with(activity)
                        .load("file://"+item.imagePath)
                        .apply(new RequestOptions()
                                .override(153, 160)
                                .centerCrop()
                                .dontAnimate().skipMemoryCache(true))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(imageHolder.thumbnail);
            }



        }
        imageHolder.cardView.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type stops holders from being reused across
        // positions.
        return position;
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public LinearLayout cardView;

        public ImageHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            thumbnail = itemView.findViewById(R.id.img_view);

            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            // Only the thumbnail height is set, to itemWidth, so all thumbnails share one height.
            params.height = itemWidth;
            thumbnail.requestLayout();
        }
    }
}
