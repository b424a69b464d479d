package pl.calsator.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pl.calsator.spanish.R;

/**
 * The dictionary: Spanish words with their Polish translations and sound tags. The database is
 * created on first open and seeded from the dictionary string array. open must run before the
 * reads, and close after them.
 */
public class DBAdapter {

    private static final String DATABASE_NAME = "dictionary.db";
    private static final String TABLE = "dictionary";

    private final Context context;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public DBAdapter(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (word TEXT PRIMARY KEY, translation TEXT NOT NULL, sound_tag TEXT)");
                // Each item is word|translation|sound tag.
                for (String item : DBAdapter.this.context.getResources().getStringArray(R.array.dictionary)) {
                    String[] fields = item.split("\\|");
                    ContentValues values = new ContentValues();
                    values.put("word", fields[0]);
                    values.put("translation", fields[1]);
                    values.put("sound_tag", fields[2]);
                    db.insert(TABLE, null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DBAdapter open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * The word's sound tag, or null for a word that is not in the dictionary.
     */
    public String getSoundTagByWord(String word) {
        Cursor c = db.rawQuery("SELECT sound_tag FROM " + TABLE + " WHERE word = ?", new String[]{word});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Every word with its translation, as {word, translation}, in alphabetical order.
     */
    public List<String[]> getWords() {
        return query("SELECT word, translation FROM " + TABLE + " ORDER BY word");
    }

    /**
     * One word picked at random, as {word, translation}.
     */
    public String[] getRandomWord() {
        return query("SELECT word, translation FROM " + TABLE + " ORDER BY RANDOM() LIMIT 1").get(0);
    }

    private List<String[]> query(String sql) {
        List<String[]> words = new ArrayList<>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            words.add(new String[]{c.getString(0), c.getString(1)});
        }
        c.close();
        return words;
    }
}
