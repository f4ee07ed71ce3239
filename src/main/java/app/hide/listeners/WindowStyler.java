package app.hide.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

//  Gives a window (e.g. a dialog's) a plain background colour
public class WindowStyler {
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
