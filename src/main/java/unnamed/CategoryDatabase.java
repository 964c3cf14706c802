/*
 * One SQLite file at schema version 1 holds the categories table and three wallpaper tables with
 * identical columns, all created on first open. Callers refill a table with clearTable and then
 * insert rows one at a time. They read back either a whole table or, through findWallpapers, a
 * search across all three wallpaper tables. Readers depend on column order, because getCategories
 * and readWallpapers take values by index in CREATE TABLE order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The offline copy of what the tabs last loaded: tbl_category for the categories, and tbl_popular,
 * tbl_random and tbl_recent for the wallpapers of each tab.
 */
public class CategoryDatabase extends SQLiteOpenHelper {
    /**
     * Every wallpaper table must have the same column list, because findWallpapers joins them with
     * UNION.
     */
    public static final String[] WALLPAPER_TABLES = {"tbl_popular", "tbl_random", "tbl_recent"};

    public CategoryDatabase(Context context) {
        super(context, "superheroes_wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_category (category_id TEXT, category_name TEXT, category_image TEXT, total_wallpaper TEXT)");
        for (String table : WALLPAPER_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (image_id TEXT, image_upload TEXT, image_url TEXT, type TEXT,"
                    + " view_count INTEGER, download_count INTEGER, featured TEXT, tags TEXT, category_id TEXT, category_name TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearTable(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public void insertCategory(Category category, String table) {
        ContentValues values = new ContentValues();
        values.put("category_id", category.id);
        values.put("category_name", category.name);
        values.put("category_image", category.image);
        values.put("total_wallpaper", category.totalWallpaper);
        // The caller names the table, so the same method can fill any table that has these four
        // columns.
        getWritableDatabase().insert(table, null, values);
    }

    public ArrayList<Category> getCategories(String table) {
        ArrayList<Category> categories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 3 follow the CREATE TABLE order: id, name, image, total.
                categories.add(new Category(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return categories;
    }

    public void addWallpaper(Wallpaper wallpaper, String table) {
        ContentValues values = new ContentValues();
        values.put("image_id", wallpaper.imageId);
        values.put("image_upload", wallpaper.imageUpload);
        values.put("image_url", wallpaper.imageUrl);
        values.put("type", wallpaper.type);
        values.put("view_count", wallpaper.viewCount);
        values.put("download_count", wallpaper.downloadCount);
        values.put("featured", wallpaper.featured);
        values.put("tags", wallpaper.tags);
        values.put("category_id", wallpaper.categoryId);
        values.put("category_name", wallpaper.categoryName);
        getWritableDatabase().insert(table, null, values);
    }

    public ArrayList<Wallpaper> getAllWallpapers(String table) {
        // readWallpapers closes the cursor once it has read the rows.
        return readWallpapers(getReadableDatabase().query(table, null, null, null, null, null, null));
    }

    /**
     * The wallpapers stored for any tab, each once, newest first, that meet the condition; its
     * values are given as args.
     */
    public ArrayList<Wallpaper> findWallpapers(String condition, String... args) {
        StringBuilder sql = new StringBuilder();
        // Each SELECT needs its own copy of the args: with two args and three tables, allArgs
        // holds six, laid out as a, b, a, b, a, b.
        String[] allArgs = new String[args.length * WALLPAPER_TABLES.length];
        for (int i = 0; i < WALLPAPER_TABLES.length; i++) {
            // UNION, unlike UNION ALL, drops rows that are identical in every column, so a
            // wallpaper stored for two tabs is listed once; if any column differs, such as
            // view_count, both rows appear.
            sql.append(i == 0 ? "" : " UNION ").append("SELECT * FROM ").append(WALLPAPER_TABLES[i]).append(" WHERE ").append(condition);
            System.arraycopy(args, 0, allArgs, i * args.length, args.length);
        }
        // ORDER BY applies to the whole union, and image_upload is TEXT, so rows are ordered by
        // string comparison.
        return readWallpapers(getReadableDatabase().rawQuery(sql.append(" ORDER BY image_upload DESC").toString(), allArgs));
    }

    public static ArrayList<Wallpaper> readWallpapers(Cursor cursor) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        // try-with-resources closes the cursor the caller passed, even when a read fails.
        try (Cursor c = cursor) {
            while (c.moveToNext()) {
                wallpapers.add(new Wallpaper(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getInt(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)));
            }
        }
        return wallpapers;
    }
}
