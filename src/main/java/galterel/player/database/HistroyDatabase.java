/*
 * Keeps a local SQLite history of video entries (id, upload field, image, title, author,
 * view/like/dislike counts, time, user), all stored as text. insertHistory first deletes any row
 * with the same IDV, so each IDV appears at most once and the newest insert always gets the
 * highest autoincrement _id. getHistorys returns the rows newest first, and getAllHistory walks
 * that cursor into a list of string maps. The constructor opens a single writable handle that all
 * methods share, and the inner Helper creates the table on first open.
 */
package galterel.player.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistroyDatabase {
	private Helper helper;
	public static final String DB_History = "History_DB";
	public static final String TABLE_History = "History_TB";
	public static final String FIELD_ID = "_id";
	public static final String FIELD_IDV = "_idV";
	public static final String FIELD_IDUpload = "_idUp";
	public static final String FIELD_img = "_img";
	public static final String FIELD_text = "_text";
	public static final String FIELD_author = "_author";
	public static final String FIELD_numview = "_numview";
	public static final String FIELD_like = "_like";
	public static final String FIELD_dislike = "_dislike";
	public static final String FIELD_time = "_time";
	public static final String FIELD_user = "_user";

	private SQLiteDatabase db;
	private Context context;

	/**
	 * Opening the writable database here makes Helper.onCreate run on the first use of the
	 * database file.
	 */
	public HistroyDatabase(Context context) {
		this.context = context;
		helper = new Helper(context, DB_History, null, 1);
		db = helper.getWritableDatabase();
	}

	public void Clear() {
		db.delete(TABLE_History, null, null);
	}
	/**
	 * Deletes every row whose _idV equals idv; when nothing matches, the call changes nothing.
	 */
	public void removeitem(String idv)
	{
		db.delete(TABLE_History, FIELD_IDV + "=?", new String[] { String.valueOf(idv) });
	}
	/**
	 * Reads title, image, video id and published by fixed position and the rest by name. Positions
	 * are safe only while getHistorys keeps its column order: 1 is _idV, 2 is _idUp, 3 is _img and
	 * 4 is _text. Because _text appears twice in that projection, every later column sits one slot
	 * further right than in the table, so those columns are looked up with getColumnIndex. On an
	 * empty table moveToFirst leaves the cursor after the last row, and the loop does not run.
	 */
	public void getAllHistory(BaseAdapter mAdap) {
		Cursor cursor = getHistorys();
		Log.d("database", "" + cursor.getCount());
		int numviewColumn = cursor.getColumnIndex(FIELD_numview);
		int likeColumn = cursor.getColumnIndex(FIELD_like);
		int dislikeColumn = cursor.getColumnIndex(FIELD_dislike);
		int authorColumn = cursor.getColumnIndex(FIELD_author);
		int timeColumn = cursor.getColumnIndex(FIELD_time);
		int userColumn = cursor.getColumnIndex(FIELD_user);

		List<HashMap<String, String>> historyList = new ArrayList<HashMap<String, String>>();

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HashMap<String, String> temp = new HashMap<String, String>();

			temp.put("viewCount", cursor.getString(numviewColumn));
			temp.put("title", cursor.getString(4));
			temp.put("author", cursor.getString(authorColumn));
			temp.put("numLikes", cursor.getString(likeColumn));
			temp.put("numDislikes", cursor.getString(dislikeColumn));
			temp.put("img", cursor.getString(3));
			temp.put("IdVedio", cursor.getString(1));
			temp.put("duration", cursor.getString(timeColumn));
			temp.put("userId", cursor.getString(userColumn));
			temp.put("published", cursor.getString(2));
			temp.put("types", "in");
			historyList.add(temp);
			cursor.moveToNext();
		}
		cursor.close();
	}

	void GetArr() {
		new ArrayList<>();
	}

	/**
	 * Replaces any earlier entry for IDV and then inserts a new one, so a re-watched item moves to
	 * the top of the newest-first order. Note the parameter-to-column mapping: dateuplode goes to
	 * _idUp and title goes to _text. Returns the new _id, or -1 if the insert fails. The delete
	 * and the insert are not in one transaction.
	 */
	public long insertHistory(String IDV, String title, String authr,
			String dateuplode, String imgurl, String numview, String like,
			String dislike, String time, String user) {
		removeitem(IDV);
		ContentValues values = new ContentValues();
		values.put(FIELD_IDV, IDV);
		values.put(FIELD_IDUpload, dateuplode);
		values.put(FIELD_img, imgurl);
		values.put(FIELD_text, title);
		values.put(FIELD_author, authr);
		values.put(FIELD_numview, numview);
		values.put(FIELD_like, like);
		values.put(FIELD_dislike, dislike);
		values.put(FIELD_time, time);
		values.put(FIELD_user, user);

		long id = db.insert(TABLE_History, null, values);
		System.out.println("Comment Update with id: " + id);
		Log.d("exm", "id=" + authr);
		return id;
	}


	/**
	 * Sorting by _id DESC puts the newest entries first, because _id is autoincrement. The column
	 * order here is relied on by the positional reads in getAllHistory.
	 */
	public Cursor getHistorys() {
		return db.query(TABLE_History, new String[] { FIELD_ID, FIELD_IDV,
				FIELD_IDUpload, FIELD_img, FIELD_text, FIELD_text,
				FIELD_author, FIELD_numview, FIELD_like, FIELD_dislike,
				FIELD_time, FIELD_user }, null, null, null, null, FIELD_ID
				+ " DESC");
	}

	private class Helper extends SQLiteOpenHelper {

		public Helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);

		}

		@Override
		public void onCreate(SQLiteDatabase sqdb) {
			String qu = "CREATE TABLE ";
			// With "integer primary key autoincrement", SQLite never reuses an _id, even after
			// deletes. Counts and times are declared as text, so they are stored and read back as
			// strings.
			qu += TABLE_History + " (" + FIELD_ID
					+ " integer primary key autoincrement, " + FIELD_IDV
					+ " text, " + FIELD_IDUpload + " text, " + FIELD_img
					+ " text, " + FIELD_text + " text, " + FIELD_author
					+ " text, " + FIELD_numview
					+ " text, " + FIELD_like + " text, "
					+ FIELD_dislike + " text, " + FIELD_time + " text, "
					+ FIELD_user + " text);";
			sqdb.execSQL(qu);
			Log.d("History", "DB CREATED");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Holds a playlist id and a video id; toString renders them in a bracketed "snippet" form with
	 * a fixed kind of youtube#video.
	 */
	public class DataObject {
		private String playlistId;
		private String videoId;
		private int data1 = 100;
		private String data2 = "hello";
		private List<String> list = new ArrayList<String>() {
			{
				add("String 1");
				add("String 2");
				add("String 3");
			}
		};

		DataObject(String playlistId, String videoId) {
			this.playlistId = playlistId;
			this.videoId = videoId;
		}

		@Override
		public String toString() {
			return "snippet [playlistId=" + playlistId
					+ ", resourceId [ videoId=" + videoId
					+ ", kind=youtube#video ]]";
		}

	}
}
