/*
 * Implements OpenGallery's item click listener and holds the OpenGallery instance it was built
 * with.
 */
package app.mediapicker;

import com.belnetor.brarara.classes.multiple_media_picker.OpenGallery;

public class GalleryPickerCallback
        implements OpenGallery.OnItemClickListener {

    public final OpenGallery gallery;

    public GalleryPickerCallback(OpenGallery gallery) {
        this.gallery = gallery;
    }
}
