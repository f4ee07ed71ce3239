/*
 * Binds a list of hidden-file items to cards, each showing the item's name and a generic file
 * icon. Card height comes from a three-column width worked out once from the screen in the
 * constructor. Each bind gives the card a HideItemClickListener holding this adapter and the bound
 * position, and that listener acts only when the listener field is set.
 */
package app.brarara.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.model.HideImageItem;

import java.io.File;
import java.util.List;

public class HideFileAdapter extends RecyclerView.Adapter {
    public List<HideImageItem> items;
    public FileSelectionListener listener;
    public int itemWidth;
    public Activity activity;

    /**
     * Has no methods; a tap only checks whether a listener is set.
     */
    public interface FileSelectionListener {
    }

    public HideFileAdapter(Activity activity, List<HideImageItem> items) {
        this.items = items;
        this.activity = activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width minus four 8dp gaps, split three ways; e.g. 1080px at density 3 gives 8dp =
        // 24px, so (1080 - 96) / 3 = 328px.
        itemWidth = (int) (displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics) * 4) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hide_file_item, parent, false);

        return new ItemHolder(itemView);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ItemHolder itemHolder = (ItemHolder) holder;
        HideImageItem item = items.get(position);
        itemHolder.nameView.setText(item.name);
        File file = new File(Environment.getExternalStorageDirectory()+"/.hideFile","." + item.name);
        try{
            // The thumbnail is always the generic file icon, not the file's content; load errors
            // are printed and the card still binds.
            com.bumptech.glide.Glide.with(activity).load(R.mipmap.ic_insert_drive_file_white_24dp).into(itemHolder.thumbnail);
        }catch (Exception e){e.printStackTrace();}

        itemHolder.cardView.setOnClickListener(new HideItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder made for one position is only reused for
        // that same position.
        return position;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CardView cardView;
        public TextView nameView;

        public ItemHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_view);
            nameView = itemView.findViewById(R.id.txt_name);
            nameView.setTypeface(AppController.fontRegular);
            cardView = itemView.findViewById(R.id.cardView);

            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            // Setting the card height to itemWidth before layout keeps every card the same height.
            params.height = itemWidth;
            cardView.requestLayout();
        }
    }
}
