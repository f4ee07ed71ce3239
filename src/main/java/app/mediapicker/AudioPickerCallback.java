/*
 * Implements OpenAudio's item click callback and holds the OpenAudio instance it was built with.
 */
package app.mediapicker;

import com.belnetor.brarara.classes.multiple_media_picker.OpenAudio;

public class AudioPickerCallback
        implements
        OpenAudio.ItemClickCallback {

    public final OpenAudio audio;

    public AudioPickerCallback(OpenAudio audio) {
        this.audio = audio;
    }
}
