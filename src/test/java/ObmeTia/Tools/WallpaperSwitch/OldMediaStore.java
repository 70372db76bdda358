package ObmeTia.Tools.WallpaperSwitch;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore as the app's target version has it, which takes the file path (_data)
 * of a new row; Robolectric's own media provider refuses that, as Android 10 and later do.
 * Rows live in memory, looked up by "_data=?".
 */
public class OldMediaStore extends ContentProvider {
	/**
	 * Each row is the ContentValues object passed to insert, and the tests read the flags from it.
	 */
	final List<ContentValues> rows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Only a "_data=?" selection is supported, with the path in args[0]. Ids are 1-based list
		// positions, matching insert.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).getAsString("_data").equals(args[0]))
				cursor.addRow(new Object[] { i + 1, args[0] });
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(values);
		// The id is the list size after the add, so the first row gets 1.
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n = 0;
		for (ContentValues row : rows)
			if (row.getAsString("_data").equals(args[0])) {
				// New values are merged into every row with that path, keeping its other columns.
				row.putAll(values);
				n++;
			}
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Removes nothing and always reports 0 rows.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
