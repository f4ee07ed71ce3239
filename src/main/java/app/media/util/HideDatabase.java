package app.media.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnetor.brarara.model.HideImageItem;

import java.util.ArrayList;

/**
 * One table of hidden items, one row per HideImageItem. The hidden copy of a row lives at
 * <external storage>/.hideFile/.<name>, so rows are found and removed by name. The list methods
 * return an ArrayList, empty when nothing matches.
 */
public class HideDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "hide.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "hide_items";

    public HideDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "image BLOB, "
                + "imagePath TEXT, "
                + "path TEXT, "
                + "size TEXT, "
                + "name TEXT, "
                + "date TEXT, "
                + "type TEXT, "
                + "ads INTEGER)");
    }

    /**
     * No older version exists yet; the table is simply rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * A plain insert; the id is given by the table, so an id read back from hide.json is not
     * reused.
     */
    public void addItem(HideImageItem item) {
        ContentValues values = new ContentValues();
        values.put("image", item.image);
        values.put("imagePath", item.imagePath);
        values.put("path", item.path);
        values.put("size", item.size);
        values.put("name", item.name);
        values.put("date", item.date);
        values.put("type", item.type);
        values.put("ads", item.ads ? 1 : 0);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Type is one of "image", "video", "audio" or "file". Rows come in insertion order.
     */
    public ArrayList<HideImageItem> getItemsByType(String type) {
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, "type = ?", new String[]{type},
                null, null, "id");
        return readItems(cursor);
    }

    public ArrayList<HideImageItem> getAllItems() {
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "id");
        return readItems(cursor);
    }

    /**
     * Removes every row with this name.
     */
    public void removeItem(String name) {
        getWritableDatabase().delete(TABLE_NAME, "name = ?", new String[]{name});
    }

    /**
     * Reads every row of the cursor and closes it.
     */
    private ArrayList<HideImageItem> readItems(Cursor cursor) {
        ArrayList<HideImageItem> items = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                HideImageItem item = new HideImageItem();
                item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                item.image = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
                item.imagePath = cursor.getString(cursor.getColumnIndexOrThrow("imagePath"));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                item.size = cursor.getString(cursor.getColumnIndexOrThrow("size"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                item.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                item.ads = cursor.getInt(cursor.getColumnIndexOrThrow("ads")) != 0;
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
