/*
 * Fills a list with one row per FileItem, showing a folder or file icon and the item's name. File
 * rows also show a check mark when the matching entry in the checked list is true. The item list
 * and the checked list are read by the same position, so they must stay the same length and order.
 */
package app.folderpicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends ArrayAdapter<FileItem> {

    public ArrayList<FileItem> items;
    public Activity activity;
    public List<Boolean> checked;


    public FileAdapter(Activity context, ArrayList<FileItem> items, List<Boolean> checked) {
        super(context, R.layout.fp_filerow, items);
        this.activity = context;
        this.items = items;
        this.checked = checked;
    }
    @Override
    public int getCount() {
        // A null item list counts as empty, so the list shows no rows instead of failing here.
        if (items!= null)
            return items.size();
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call and convertView is never reused, so no state from an
        // earlier row can carry over.
        View view = inflater.inflate(R.layout.fp_filerow, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.fp_iv_icon);

        RoundedImageView checkView = (RoundedImageView) view.
                findViewById(R.id.check);

        TextViewMedium textView = (TextViewMedium) view.findViewById(R.id.fp_tv_name);

        // Directory rows never set the check view, so it keeps whatever visibility the layout
        // gives it.
        if (items.get(position).directory)
        {
            imageView.setImageResource(R.drawable.ic_folder_24dp);
        }
        else
        {
            imageView.setImageResource(R.drawable.fp_file);
            // The checked list must have an entry at every file position, or get throws; for
            // example, with three items, checked needs indexes 0 to 2.
            if (checked.get(position).equals(true))
            {
                checkView.setVisibility(View.VISIBLE);
            }
            else
            {
                checkView.setVisibility(View.GONE);
            }
        }
        textView.setText(items.get(position).name);
        return view;
    }

}
