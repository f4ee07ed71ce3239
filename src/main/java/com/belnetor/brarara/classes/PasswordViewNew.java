/*
 * A numeric lock keypad that arranges its children in a grid of equal cells, collects tapped
 * digits into a string and reports key events to a NumLockListener. The constructor reads the grid
 * shape and spacing from styled attributes. onMeasure then derives buttonWidth and buttonHeight,
 * which onLayout and getFingerDistance read afterwards. onFinishInflate finds the ten digit cells
 * and the cancel and ok buttons and registers this view as their click handler, so onClick and
 * onLongClick can route each press by view id. The setters that touch the button arrays or buttons
 * need onFinishInflate to have run first.
 */
package com.belnetor.brarara.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;

import app.res.ThemeAttrs;
import app.media.core.prefs.PreferenceBuilder;
import app.media.util.AppSettings;
import app.media.util.MediaUtils;
import app.media.util.PasswordNewNotifier;
import app.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as the click and long-click handler for its own keypad children, so every key press passes
 * through onClick or onLongClick below.
 */
public class PasswordViewNew extends ViewGroup implements View.OnClickListener,
        View.OnLongClickListener {
    public int horizontalSpacing;
    public boolean hapticEnabled;
    public NumLockListener listener;
    public int verticalSpacing;
    /**
     * Set by onMeasure, first to the size resolved from the spec and then to the grid's exact
     * size.
     */
    public int measuredWidth;
    public int measuredHeight;
    /**
     * The constructor clamps rows and columns to at least 1, because onMeasure divides by both and
     * onLayout divides by columns.
     */
    public int rows;
    public int columns;
    /**
     * Copies of the padding set in XML, taken in the constructor before the view's own padding is
     * zeroed; onMeasure and onLayout apply these copies themselves.
     */
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * Cell size computed in onMeasure and used as the exact size of every child in onLayout; it
     * stays 0 until the first measure pass.
     */
    public int buttonWidth;
    public int buttonHeight;
    /**
     * A value of 0 means no cap; onMeasure only applies Math.min when the value is non-zero.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Caps on one side's size relative to the other, applied in onMeasure; a square layout
     * replaces them with columns/rows and rows/columns.
     */
    public float maxWidthRatio;
    public float maxHeightRatio;
    public ImageView numberViews[];
    public TextView numberLabels[];
    public RelativeLayout numberLayouts[];
    public ImageButton cancelButton;
    public ImageButton okButton;
    /**
     * The digits entered so far; setPassword maps null to an empty string, so this field never
     * holds null.
     */
    public String currentNumbers = "";
    /**
     * When true the digit cells show no circle image; it is read in onFinishInflate and changed
     * through setShowCreate.
     */
    public boolean showCreate;

    /**
     * Becomes true on the first click or long click, so onFirstInteraction fires at most once for
     * each instance.
     */
    public boolean started;

    public PasswordViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read layout attrs
        rows = 5;
        columns = 3;
        paddingLeft = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;
        maxWidthRatio = 1.2f;
        maxHeightRatio = 1.2f;
        this.hapticEnabled = false;

        // Values are read by position in ThemeAttrs.ATTRS, so each index below must match the
        // order of that array.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ATTRS);
        boolean square = false;
        try {
            horizontalSpacing = a.getDimensionPixelSize(1, 0);
            verticalSpacing = a.getDimensionPixelSize(8, 0);
            rows = a.getInteger(6, rows);
            columns = a.getInteger(0, columns);
            if (rows <= 0) {
                rows = 1;
            }
            if (columns <= 0) {
                columns = 1;
            }
            maxWidth = a.getDimensionPixelSize(5, 0);
            maxHeight = a.getDimensionPixelSize(3, 0);
            maxWidthRatio = a.getFloat(2,
                    1f);
            maxHeightRatio = a.getFloat(
                    4, 1f);
            square = a
                    .getBoolean(7, false);
        } finally {
            // Recycling in finally returns the TypedArray to the pool even when a read throws.
            a.recycle();
        }
        // Store padding (left/right, not start/end)
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // The grid applies the stored copies itself in onMeasure and onLayout; the view's own
        // padding is zeroed so only those copies take effect.
        setPadding(0, 0, 0, 0);
        // If children need to be square, set max width/height ratio using
        // spacing and rows / columns
        if (square && horizontalSpacing == verticalSpacing) {
            // Equal spacing lets the ratio of the whole area fix the cell shape; for example 3
            // columns and 5 rows give maxWidthRatio 0.6 and maxHeightRatio about 1.67, so each
            // cell comes out square.
            maxWidthRatio = ((float) columns) / ((float) rows);
            maxHeightRatio = ((float) rows) / ((float) columns);
        } else if (square) {
            Log.w("NumberLockView",
                    "To get square children, horizontal and vertical spacing should be set to equal!");
        }
    }

    /**
     * Callbacks for key events: onFirstInteraction comes before whichever handler the first press
     * triggers, and onPasswordEntered is not invoked directly by this class.
     */
    public interface NumLockListener {
        void onPasswordEntered(String number);

        void onCancelClick();

        void onCancelLongClick();

        void onOkClick();

        void onOkLongClick();

        void onFirstInteraction();
    }

    public String getCurrentNumbers() {
        return currentNumbers;
    }

    /**
     * Returns the typed length in inches, measured as average cell size over average dpi times
     * digit count. For example 200 px cells at 400 dpi with 4 digits give 0.5 * 4 = 2.0. The cell
     * average uses integer division before the float conversion.
     */
    public float getFingerDistance() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dpi = (metrics.xdpi + metrics.ydpi) / 2;
        float avg = (this.buttonWidth + this.buttonHeight) / 2;
        return avg / dpi * currentNumbers.length();
    }

    /**
     * Same as getCurrentNumbers but with an explicit null guard.
     */
    public String getPassword() {
        return currentNumbers == null ? "" : currentNumbers;
    }

    /**
     * Uses the stored padding copies, because the view's real padding was set to zero.
     */
    public int getUnpaddedWidth() {
        return getWidth() - paddingLeft - paddingRight;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Position all children
        int rowNumber, columnNumber;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            rowNumber = i / columns;
            columnNumber = i % columns;
            View view = getChildAt(i);
            int childLeft = paddingLeft + columnNumber
                    * (horizontalSpacing + buttonWidth);
            int childTop = paddingTop + rowNumber
                    * (verticalSpacing + buttonHeight);
            view.layout(childLeft, childTop, childLeft + buttonWidth,
                    childTop + buttonHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super gives the framework a measured size first; setMeasuredDimension at the end
        // replaces it with the exact grid size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Grab width from MeasureSpec as our width
        int selfWidth = resolveSize(MeasureSpec.getSize(widthMeasureSpec),
                widthMeasureSpec);
        measuredWidth = selfWidth;
        // Grab height from MeasureSpec as our height
        int selfHeight = resolveSize(MeasureSpec.getSize(heightMeasureSpec),
                heightMeasureSpec);
        measuredHeight = selfHeight;
        // Get width/height of children, accounting for layout attributes
        int horizontalSpace = measuredWidth;
        int verticalSpace = measuredHeight;
        // Limit to max width/height when set
        if (maxWidth != 0) {
            horizontalSpace = Math.min(horizontalSpace, maxWidth);
        }
        if (maxHeight != 0) {
            verticalSpace = Math.min(verticalSpace, maxHeight);
        }
        // Limit one axis by its max ratio to the other axis
        float width = horizontalSpace;
        float height = verticalSpace;
        // When the area is narrower than maxWidthRatio, the height is capped instead. For example
        // 900 x 1500 with ratios 1.2: 0.6 <= 1.2, so verticalSpace becomes min(1500, 1080) = 1080.
        if (width / height <= maxWidthRatio) {
            verticalSpace = Math.min(verticalSpace,
                    (int) (width * maxHeightRatio));
        } else if (height / width <= maxHeightRatio) {
            horizontalSpace = Math.min(horizontalSpace,
                    (int) (height * maxWidthRatio));
        }
        // Find total spacing for horizontal/vertical
        int avalHorizontalSpace = horizontalSpace - this.horizontalSpacing
                * (columns - 1);
        int avalVerticalSpace = verticalSpace - this.verticalSpacing
                * (rows - 1);
        // Calculate amount of space each child should be given
        buttonWidth = (avalHorizontalSpace - paddingLeft - paddingRight)
                / columns;
        buttonHeight = (avalVerticalSpace - paddingTop - paddingBottom) / rows;
        // Now that we know our child's size, we can calculate our size
        measuredWidth = (buttonWidth * columns) + paddingLeft + paddingRight
                + horizontalSpacing * (columns - 1);
        measuredHeight = (buttonHeight * rows) + paddingTop + paddingBottom
                + verticalSpacing * (rows - 1);
        // Measure children
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(buttonWidth,
                MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(buttonHeight,
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Set self dimensions
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int len = 6;

        // Device width in dp converted back to pixels, split into six parts
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                displayMetrics.widthPixels / displayMetrics.density, displayMetrics) / len);

        ImageView b0, b1, b2, b3, b4, b5, b6, b7, b8, b9;
        b0 = (ImageView) findViewById(R.id.numlock_b0);
        b1 = (ImageView) findViewById(R.id.numlock_b1);
        b2 = (ImageView) findViewById(R.id.numlock_b2);
        b3 = (ImageView) findViewById(R.id.numlock_b3);
        b4 = (ImageView) findViewById(R.id.numlock_b4);
        b5 = (ImageView) findViewById(R.id.numlock_b5);
        b6 = (ImageView) findViewById(R.id.numlock_b6);
        b7 = (ImageView) findViewById(R.id.numlock_b7);
        b8 = (ImageView) findViewById(R.id.numlock_b8);
        b9 = (ImageView) findViewById(R.id.numlock_b9);
        numberViews = new ImageView[]{b0, b1, b2, b3, b4, b5,
                b6, b7, b8, b9};
        final RelativeLayout v0, v1, v2, v3, v4, v5, v6, v7, v8, v9;
        v0 = (RelativeLayout) findViewById(R.id.numlock_v0);
        v1 = (RelativeLayout) findViewById(R.id.numlock_v1);
        v2 = (RelativeLayout) findViewById(R.id.numlock_v2);
        v3 = (RelativeLayout) findViewById(R.id.numlock_v3);
        v4 = (RelativeLayout) findViewById(R.id.numlock_v4);
        v5 = (RelativeLayout) findViewById(R.id.numlock_v5);
        v6 = (RelativeLayout) findViewById(R.id.numlock_v6);
        v7 = (RelativeLayout) findViewById(R.id.numlock_v7);
        v8 = (RelativeLayout) findViewById(R.id.numlock_v8);
        v9 = (RelativeLayout) findViewById(R.id.numlock_v9);
        numberLayouts = new RelativeLayout[]{v0, v1, v2, v3, v4,
                v5, v6, v7, v8, v9};
        TextView t0, t1, t2, t3, t4, t5, t6, t7, t8, t9;
        t0 = (TextView) findViewById(R.id.numlock_t0);
        t1 = (TextView) findViewById(R.id.numlock_t1);
        t2 = (TextView) findViewById(R.id.numlock_t2);
        t3 = (TextView) findViewById(R.id.numlock_t3);
        t4 = (TextView) findViewById(R.id.numlock_t4);
        t5 = (TextView) findViewById(R.id.numlock_t5);
        t6 = (TextView) findViewById(R.id.numlock_t6);
        t7 = (TextView) findViewById(R.id.numlock_t7);
        t8 = (TextView) findViewById(R.id.numlock_t8);
        t9 = (TextView) findViewById(R.id.numlock_t9);
        numberLabels = new TextView[]{t0, t1, t2, t3, t4, t5, t6,
                t7, t8, t9};
        LayoutParams pv0, pb0, pt0;
        pv0 = numberLayouts[0].getLayoutParams();
        pb0 = numberViews[0].getLayoutParams();
        pt0 = numberLabels[0].getLayoutParams();
        // Only the params of the first cell, image and label are changed, and those three objects
        // are then set on all ten of each kind, so all cells share one params instance.
        pv0.height = width;
        pv0.width = width;
        pb0.height = width;
        pb0.width = width;
        pt0.height = width;
        pt0.width = width;
        for (RelativeLayout numberLayout : numberLayouts) {
            // Only digit cells get a click listener here, not a long-click listener, so long
            // presses on digits never reach onLongClick.
            numberLayout.setOnClickListener(this);
            numberLayout.setLayoutParams(pv0);
        }
        for (ImageView numberView : numberViews) {
            numberView.setLayoutParams(pb0);
        }
        for (TextView numberLabel : numberLabels) {
            // Every label gets the bold font held statically by AppController.
            numberLabel.setTypeface(AppController.fontBold);
            numberLabel.setLayoutParams(pt0);
        }
        MediaUtils.getStringPref(getContext(), "AppTheme", "com.belnetor.prolocker");

        Context context = getContext();

        // load() is called before any getter reads from the builder.
        PreferenceBuilder preferences = new PreferenceBuilder(context);
        preferences.load();
        // Orientation
        String orientation = preferences.getString(
                R.string.pref_key_orientation);
        // Vibrate
        boolean vibrate = preferences.getBoolean(R.string.pref_key_vibrate,
                R.bool.pref_def_vibrate);
        // Info Message
        String private_message = preferences.getString(R.string.pref_key_lock_message);
        String bg = preferences.getStringOrDefault(R.string.pref_key_background,
                R.string.pref_val_bg_default);
        int showType = AppSettings.getAnimationRes(context, preferences
                .getStringOrDefault(R.string.pref_key_anim_show_type,
                        R.string.pref_def_anim_show_type), true);
        int showMillis = preferences.getInteger(
                R.string.pref_key_anim_show_millis,
                R.string.pref_def_anim_show_millis);
        int hideType = AppSettings.getAnimationRes(context, preferences
                .getStringOrDefault(R.string.pref_key_anim_hide_type,
                        R.string.pref_def_anim_hide_type), false);
        int hideMillis = preferences.getInteger(
                R.string.pref_key_anim_hide_millis,
                R.string.pref_def_anim_hide_millis);
        String pin = preferences.getString(R.string.pref_key_password);
        boolean switchButtons = preferences.getBoolean(
                R.string.pref_key_switch_buttons,
                R.bool.pref_def_switch_buttons);
        String pattern = preferences.getString(R.string.pref_key_pattern);
        boolean stealthMode = preferences.getBoolean(
                R.string.pref_key_pattern_stealth,
                R.bool.pref_def_pattern_stealth);
        boolean errorMode = preferences
                .getBoolean(R.string.pref_key_pattern_hide_error,
                        R.bool.pref_def_pattern_error_stealth);
        int size = preferences.getInteger(R.string.pref_key_pattern_size,
                R.string.pref_def_pattern_size);
        String color = preferences.getString(R.string.pref_key_pattern_color);
        if (color != null && !color.equals(context
                .getString(R.string.pref_val_pattern_color_blue))) {
            color.equals(context
                    .getString(R.string.pref_val_pattern_color_green));
        }

        String gal = getContext().getString(R.string.pref_val_bg_gallery);


        // The choice uses showCreate as it stands at inflation; setShowCreate(true) called later
        // clears the images as well.
        if (!showCreate) {
            for (ImageView numberView : numberViews)
                numberView.setImageDrawable(ResourcesCompat.getDrawable(getContext()
                        .getResources(), R.drawable.circle_border_white, getContext().getTheme()));
        } else {
            for (ImageView numberView : numberViews)
                numberView.setImageDrawable(null);
        }
        cancelButton = (ImageButton) findViewById(R.id.numlock_bLeft);
        okButton = (ImageButton) findViewById(R.id.numlock_bRight);

        // Listeners are set on both action buttons now, so setSwitchButtons only has to swap which
        // field points to which view.
        cancelButton.setImageResource(R.drawable.ic_action_cancel);

        cancelButton.setOnClickListener(this);
        cancelButton.setOnLongClickListener(this);

        okButton.setImageResource(R.drawable.ic_action_accept);
        okButton.setOnClickListener(this);
        okButton.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!started) {
            if (listener != null)
                listener.onFirstInteraction();
            started = true;
        }

        if (view.getId() == okButton.getId()) {
            if (listener != null)
                listener.onOkClick();
        } else if (view.getId() == cancelButton.getId()) {
            // Cancel clears the entry only when something was typed, but the listener is notified
            // in both cases.
            if (currentNumbers.length() != 0) {
                setPassword(null);
            }

            if (listener != null) {
                listener.onCancelClick();
            }
        } else {
            final RelativeLayout layout = (RelativeLayout) view;
            String value = currentNumbers;

            // Starts at "0", so a cell whose id matches no case adds a 0.
            String num = "0";

            switch (layout.getId()) {
                case R.id.numlock_v0:
                    num = "0";
                    break;
                case R.id.numlock_v1:
                    num = "1";
                    break;
                case R.id.numlock_v2:
                    num = "2";
                    break;
                case R.id.numlock_v3:
                    num = "3";
                    break;
                case R.id.numlock_v4:
                    num = "4";
                    break;
                case R.id.numlock_v5:
                    num = "5";
                    break;
                case R.id.numlock_v6:
                    num = "6";
                    break;
                case R.id.numlock_v7:
                    num = "7";
                    break;
                case R.id.numlock_v8:
                    num = "8";
                    break;
                case R.id.numlock_v9:
                    num = "9";
                    break;
            }

            // Digits are appended with no length limit; for example "12" followed by a tap on v5
            // becomes "125".
            value += num;
            setPassword(value);
            // Posting runs the notifier after this click handler returns, and passes the string as
            // it stands after this digit.
            post(new PasswordNewNotifier(this, value));
        }
        // Haptics are skipped for one manufacturer's devices on API 27 (O_MR1), and also when
        // reading the build fields throws a NullPointerException.
        boolean hapticAllowed = true;

        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            int apiLevel = android.os.Build.VERSION.SDK_INT;
            // no haptic feedback on Samsung devices running API 27
            if (apiLevel == android.os.Build.VERSION_CODES.O_MR1 && manufacturer.toLowerCase().contains("samsung"))
                hapticAllowed = false;
        } catch (NullPointerException e) {
            hapticAllowed = false;
        }

        if (hapticAllowed)
            if (this.hapticEnabled)
                try {
                    // Both ignore flags make the vibration play even when the system or view
                    // setting turns it off, so hapticEnabled is the only switch; exceptions are
                    // logged so a feedback failure does not break the click.
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                    | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

    @Override
    public boolean onLongClick(View view) {
        if (!started) {
            if (listener != null)
                listener.onFirstInteraction();
            started = true;
        }

        if (view.getId() == okButton.getId()) {
            if (listener != null)
                listener.onOkLongClick();
        } else if (view.getId() == cancelButton.getId()) {
            setPassword(null);

            if (listener != null) {
                listener.onCancelLongClick();
            }
        }
        // Unlike onClick, there is no manufacturer or API check and no try/catch around this
        // feedback call.
        if (hapticEnabled)
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        return true;
    }

    /**
     * The null check lets this be called before inflation has found the button.
     */
    public void setBackButtonVisibility(int visibility) {
        if (cancelButton != null) {
            cancelButton.setVisibility(visibility);
        }
    }

    /**
     * Needs onFinishInflate to have run, since it walks numberViews and uses both buttons without
     * null checks.
     */
    public void setButtonBackgrounds(int resource) {
        for (ImageView imageView : numberViews)
            imageView.setBackgroundResource(resource);

        cancelButton.setBackgroundResource(resource);
        okButton.setBackgroundResource(resource);
    }

    public void setButtonBackgrounds(Bitmap bitmap) {
        // One BitmapDrawable instance is shared by all ten digit views and both buttons.
        Drawable bd = new BitmapDrawable(getResources(), bitmap);
        for (ImageView imageView : numberViews)
            Utils.setBackgroundCompat(imageView, bd);
        Utils.setBackgroundCompat(cancelButton, bd);
        Utils.setBackgroundCompat(okButton, bd);
    }

    public void setButtonBackgrounds(Drawable drawable) {
        for (ImageView numberView : numberViews)
            Utils.setBackgroundCompat(numberView, drawable);

        Utils.setBackgroundCompat(cancelButton, drawable);
        Utils.setBackgroundCompat(okButton, drawable);
    }

    /**
     * Only stores the value; it affects sizes from the next measure pass onward.
     */
    public void setHorizontalSpacing(int p) {
        horizontalSpacing = p;
    }

    public void setListener(NumLockListener listener) {
        this.listener = listener;
    }

    public void setOkButtonVisibility(int visibility) {
        if (okButton != null) {
            okButton.setVisibility(visibility);
        }
    }

    public void setPassword(String password) {
        currentNumbers = password == null ? "" : password;
    }

    /**
     * A value of true clears the digit images at once, so numberViews must already be filled.
     */
    public void setShowCreate(boolean showCreate) {
        this.showCreate = showCreate;
        if (showCreate)
            for (ImageView numberView : numberViews)
                numberView.setImageResource(0);
    }

    public void setSwitchButtons(boolean switchButtons) {
        // Visibility is captured per role before the swap and reapplied after it, so a hidden ok
        // button stays hidden on its new side. Icons are reset because each physical button now
        // plays the other role.
        int leftVisible = okButton.getVisibility();
        int rightVisible = cancelButton.getVisibility();

        if (switchButtons) {
            cancelButton = (ImageButton) findViewById(R.id.numlock_bRight);
            okButton = (ImageButton) findViewById(R.id.numlock_bLeft);
        } else {
            cancelButton = (ImageButton) findViewById(R.id.numlock_bLeft);
            okButton = (ImageButton) findViewById(R.id.numlock_bRight);
        }
        okButton.setImageResource(R.drawable.ic_action_accept);
        cancelButton.setImageResource(R.drawable.ic_action_cancel);

        okButton.setVisibility(leftVisible);
        cancelButton.setVisibility(rightVisible);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        hapticEnabled = enabled;
    }

    public void setVerticalSpacing(int p) {
        verticalSpacing = p;
    }

    private Typeface getFontOfButton() {
        // Returns null for the default theme package named here. Otherwise it looks up a raw
        // resource named sansmedium in the package named by the AppTheme preference.
        String theme = MediaUtils.getStringPref(getContext(), "AppTheme", "com.belnetor.prolocker");
        if (theme.equalsIgnoreCase("com.belnetor.galleryvault"))
            return null;
        Typeface typeface = null;
        InputStream inputStream = null;
        //  try to open font from theme resources. if failed, return null
        try {
            // getIdentifier returns 0 when no resource matches; openRawResource then throws, which
            // the catch below turns into a null typeface.
            int fontid = getResources().getIdentifier("sansmedium", "raw", theme);
            inputStream = getResources().openRawResource(fontid);
            FileOutputStream outputStream;

            // Typeface.createFromFile needs a path, so the raw stream is first copied into the app
            // files directory, overwriting any earlier copy.
            File file = new File(getContext().getFilesDir(), "sansmedium.ttf");

            outputStream = new FileOutputStream(file);

            byte buf[] = new byte[4096];
            int len;
            try {
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.flush();
            } finally {
                // The output stream is closed in finally even when the copy fails; the input
                // stream is closed in the outer finally.
                outputStream.close();
            }
            typeface = Typeface.createFromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return typeface;
    }

    private int getTextColorOfButton() {
        // Falls back to white for the default theme, when the colour lookup fails, or when it
        // throws.
        String theme = MediaUtils.getStringPref(getContext(), "AppTheme", "com.belnetor.prolocker");
        if (theme.equalsIgnoreCase("com.belnetor.galleryvault"))
            return Color.WHITE;
        else {
            int color = Color.WHITE;
            try {
                int colorid = getResources().getIdentifier("button_text_color", "color", theme);
                Log.w("AppTheme ", colorid + "");
                // getColor returns packed ARGB; the hex text of that int, with # in front, goes to
                // parseColor. For example 0xFF112233 becomes #ff112233.
                color = Color.parseColor("#" + Integer.toHexString(getResources().getColor(colorid)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return color;
        }
    }
}
