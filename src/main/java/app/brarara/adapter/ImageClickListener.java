/*
 * Forwards a card tap to the adapter's listener, if one is set, with the item at the position
 * captured when the card was bound.
 */
package app.brarara.adapter;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onImageSelected(adapter.items.get(position));
    }
}
