/*
 * Starts the app as a launch would, with the application class the manifest names and the launcher
 * activity its launch intent points at, and checks that with no PIN stored the launcher opens in
 * PIN creation. It then renders the whole window into a 720 by 1280 bitmap, which is 360 by 640 dp
 * at the xhdpi density of 2 set in the qualifiers, writes it as a PNG and prints each visible
 * non-empty text. Native graphics mode lets the drawing produce real pixels.
 */
package com.belnetor.brarara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetor.brarara.activity.LauncherActivity;
import com.belnetor.galleryvault.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: AppController, then the MAIN/LAUNCHER activity the manifest names. It prints
 * the texts on the screen and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void freshInstallOpensPinCreation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class the manifest names, so this checks the app's
        // own start ran.
        assertTrue(context instanceof AppController);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();

        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        // With no PIN stored the launcher chooses the create action and shows the steps and the
        // fifth keypad view.
        assertEquals(LauncherActivity.actionCreate, activity.action);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.steps).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.numlock_v5).getVisibility());

        View root = activity.getWindow().getDecorView();
        // Measured exactly to the screen's pixels, so layout matches the configured 360 by 640 dp
        // at density 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not visible, whether gone or invisible, is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
