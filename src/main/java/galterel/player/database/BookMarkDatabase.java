/*
 * Saves one number per text key in a local SQLite table and reads it back; the key goes in the
 * Bookmark column and the number in the _id column. The constructor opens one writable handle that
 * every method reuses, and the inner Helper creates the table the first time the database file is
 * opened. insertBookmark must run before getBookmarks can return anything other than 0.
 */
package galterel.player.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BookMarkDatabase {
	private SQLiteDatabase db;
	public static final String DB_Bookmark = "Bookmark_DB";
	public static final String TABLE_Bookmark = "Bookmark_TB";
	public static final String FIELD_Bookmark = "Bookmark";
	public static final String FIELD_ID = "_id";
	private Helper helper;
	private int i;

	public BookMarkDatabase(Context context) {
		helper = new Helper(context, DB_Bookmark, null, 1);
		db = helper.getWritableDatabase();
	}

	public void Clear()
	{
		db.delete(TABLE_Bookmark, null, null);
	}
	/**
	 * Inserts or updates by first checking for a row whose Bookmark equals idv. The return value
	 * differs by branch: a new row gives the SQLite rowid (or -1 if the insert fails), and an
	 * existing key gives the number of rows updated. For example, a first call with "abc" and 5000
	 * returns a rowid, and a second call with "abc" and 7000 returns 1. The check and the write
	 * are not in one transaction.
	 */
	public long insertBookmark(String idv, long dauration) {
		Cursor re = db.query(TABLE_Bookmark, new String[] {
				 FIELD_ID, FIELD_Bookmark }, FIELD_Bookmark + " = ?",
				new String[] { String.valueOf(idv) }, null, null, null);
		if (!re.moveToFirst()) {
			re.close();
			ContentValues values = new ContentValues();
			values.put(FIELD_Bookmark, idv);
			values.put(FIELD_ID, dauration);
			return db.insert(TABLE_Bookmark, null, values);
		} else {
			re.close();
			ContentValues values = new ContentValues();
			values.put(FIELD_Bookmark, idv);
			values.put(FIELD_ID, dauration);
			return db.update(TABLE_Bookmark, values, FIELD_Bookmark + " = ?",
					new String[] { String.valueOf(idv) });
		}

	}

	/**
	 * Returns the stored number of the first row whose Bookmark equals idv, cast to int, so values
	 * beyond the int range are truncated. When no row matches it returns 0, because the field i is
	 * reset at the start of every call.
	 */
	public int getBookmarks(String idv) {
		i = 0;
		Cursor re = db.query(TABLE_Bookmark, new String[] {  FIELD_ID,
				FIELD_Bookmark }, FIELD_Bookmark + " = ?", new String[] { String.valueOf(idv) },
				null, null, null);
		if (re.moveToFirst()) {
			i = (int) re.getLong(0);
			re.close();
			Log.d("database", "ok");
		} 
		else
		{
			Log.d("database", "no");
		re.close();
	}
		return i;
	}

	private class Helper extends SQLiteOpenHelper {

		public Helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);

		}

		@Override
		public void onCreate(SQLiteDatabase sqdb) {
			// The _id column is declared only as "long", with no primary key or unique constraint,
			// so one row per key is kept only by the check in insertBookmark.
			String qu = "CREATE TABLE ";
			qu += TABLE_Bookmark + " (" + FIELD_ID
					+ " long , " + FIELD_Bookmark + " text);";
			
			sqdb.execSQL(qu);
			Log.d("Bookmark", "DB CREATED");
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
