package com.beldavel.translator.hindiEgDic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavel.translator.hindiEgDic.model.GetSetClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The English-Hindi dictionary. The database is built on first use from the SQL script in the
 * assets, which holds the words table, the favourites table and the history table.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Raising it makes SQLiteOpenHelper run onUpgrade, which rebuilds everything from the script.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "thesaurus_en_hi_en.db";
    private static final String DB_SCRIPT = "thesaurus_en_hi_en.sql";

    private static final String TABLE_WORDS = "words";
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String TABLE_HISTORY = "history";

    private static final String KEY_ID = "id";
    private static final String KEY_ENG_WORD = "eng_word";
    private static final String KEY_HIN_WORD = "hin_word";
    /**
     * Meanings are JSON arrays of {"t","m","s","a"} objects, as the meaning fragments parse them.
     */
    private static final String KEY_ENG_MEANING = "eng_meaning";
    private static final String KEY_HIN_MEANING = "hin_meaning";
    private static final String KEY_FAVOURITE = "favourite";
    private static final String KEY_WORD_ID = "word_id";

    /**
     * At most this many words are listed for a search.
     */
    private static final String SEARCH_LIMIT = "50";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public Database(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A statement may span several lines; it ends with the line that ends in ";". Lines
        // starting with "--" are comments.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                myContext.getAssets().open(DB_SCRIPT), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Only whole lines starting with "--" are skipped; a "--" after code on the same
                // line stays in the statement.
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                // Text after the last ";" in the script is never run.
                if (trimmed.endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // onCreate runs in a transaction, so throwing leaves no half-built database behind.
            throw new android.database.SQLException("Cannot read " + DB_SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Favourites and history go with the tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    /**
     * Opens the database, building it first if it is not there yet.
     */
    public void openDataBase() throws SQLException {
        // The query methods call getWritableDatabase themselves, so they also work without this
        // call; the first open reads the whole script.
        myDataBase = getWritableDatabase();
    }

    /**
     * The word with this id and its English meanings; empty when there is no such word.
     */
    public ArrayList<GetSetClass> GetMeaningsByEngWord(int id) {
        return getWord(id);
    }

    /**
     * The word with this id and its Hindi meanings; empty when there is no such word.
     */
    public ArrayList<GetSetClass> GetMeaningsByHinWord(int id) {
        return getWord(id);
    }

    private ArrayList<GetSetClass> getWord(int id) {
        ArrayList<GetSetClass> list = new ArrayList<>();
        Cursor cursor = getWritableDatabase().query(TABLE_WORDS,
                new String[]{KEY_ID, KEY_ENG_WORD, KEY_HIN_WORD, KEY_ENG_MEANING, KEY_HIN_MEANING, KEY_FAVOURITE},
                KEY_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        // Only the first matching row is read, so the list holds zero or one word.
        if (cursor.moveToFirst()) {
            GetSetClass gsc = new GetSetClass();
            gsc.setId(cursor.getInt(0));
            gsc.setEngWord(cursor.getString(1));
            gsc.setHinWord(cursor.getString(2));
            gsc.setEngMeaning(cursor.getString(3));
            gsc.setHinMeaning(cursor.getString(4));
            // 1 for a favourite, 0 otherwise, as updateFavourite writes it.
            gsc.setFavourite(cursor.getInt(5));
            list.add(gsc);
        }
        cursor.close();
        return list;
    }

    /**
     * Words whose English word starts with the text, ignoring case, in alphabetical order.
     */
    public ArrayList<GetSetClass> searchEngWords(String prefix) {
        // % and _ in the typed text are matched as themselves, not as wildcards.
        String pattern = prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        // Backslash is doubled first so the escapes added for % and _ are not doubled again;
        // "50%_a" becomes "50\%\_a%". LIKE ignores case for ASCII letters only, and the NOCASE
        // order matches it.
        Cursor cursor = getWritableDatabase().query(TABLE_WORDS,
                new String[]{KEY_ID, KEY_ENG_WORD, KEY_HIN_WORD},
                KEY_ENG_WORD + " LIKE ? ESCAPE '\\'", new String[]{pattern},
                null, null, KEY_ENG_WORD + " COLLATE NOCASE", SEARCH_LIMIT);
        // readWords closes the cursor.
        return readWords(cursor);
    }

    /**
     * Sets the favourite flag (1 or 0) of the word with this id.
     */
    public void updateFavourite(int id, int fav) {
        ContentValues values = new ContentValues();
        values.put(KEY_FAVOURITE, fav);
        // An id with no row changes nothing and throws nothing.
        getWritableDatabase().update(TABLE_WORDS, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Adds the word to the favourites; a word already there is written again, not twice.
     */
    public void InsertFav(int id, int fav, String engWord, String hinWord) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_FAVOURITE, fav);
        values.put(KEY_ENG_WORD, engWord);
        values.put(KEY_HIN_WORD, hinWord);
        // The flag in the words table is not touched here; updateFavourite sets it.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the word from the favourites and clears its flag, so the meaning page agrees with
     * the favourites list. True when a favourites row was removed.
     */
    public boolean favDelete(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{String.valueOf(id)};
        // The flag is cleared even when no favourites row existed, so the result says only whether
        // the list changed.
        boolean deleted = db.delete(TABLE_FAVOURITES, KEY_ID + " = ?", args) > 0;
        ContentValues values = new ContentValues();
        values.put(KEY_FAVOURITE, 0);
        db.update(TABLE_WORDS, values, KEY_ID + " = ?", args);
        return deleted;
    }

    /**
     * Empties the favourites and clears every word's flag.
     */
    public void favDeleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_FAVOURITES, null, null);
        ContentValues values = new ContentValues();
        values.put(KEY_FAVOURITE, 0);
        db.update(TABLE_WORDS, values, null, null);
    }

    /**
     * The favourite words with their Hindi word, in word id order.
     */
    public ArrayList<GetSetClass> getFavouriteWords() {
        // The favourites table keeps its own copy of both words, so the list needs no join with
        // words.
        return readWords(getWritableDatabase().query(TABLE_FAVOURITES,
                new String[]{KEY_ID, KEY_ENG_WORD, KEY_HIN_WORD}, null, null, null, null, KEY_ID));
    }

    /**
     * The id, English word and Hindi word of each row, in that column order.
     */
    private ArrayList<GetSetClass> readWords(Cursor cursor) {
        ArrayList<GetSetClass> list = new ArrayList<>();
        // An empty cursor gives an empty list; moveToFirst guards the do-while.
        if (cursor.moveToFirst()) {
            do {
                GetSetClass gsc = new GetSetClass();
                gsc.setId(cursor.getInt(0));
                gsc.setEngWord(cursor.getString(1));
                gsc.setHinWord(cursor.getString(2));
                list.add(gsc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Adds a dictionary history row for a viewed word; every view adds one.
     */
    public void InsertHis(int id, String engWord, String hinWord) {
        ContentValues values = new ContentValues();
        values.put(KEY_WORD_ID, id);
        values.put(KEY_ENG_WORD, engWord);
        values.put(KEY_HIN_WORD, hinWord);
        // No conflict handling, so every call adds a row, even for the same word.
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }
}
