package parsec.appexpert.db;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * A provider request read from its URI: content://parsec.appexpert.jiajia/&lt;table&gt;[/&lt;_id&gt;]
 * [?groupBy=&lt;columns&gt;]. A row id is added to the selection as "_id=?" with its value first in
 * the arguments.
 */
final class UriRequest {
	final String table;
	final String selection;
	final String[] selectionArgs;
	final String groupBy;

	UriRequest(Uri uri) {
		this(uri, null, null);
	}

	UriRequest(Uri uri, String where, String[] whereArgs) {
		List<String> segments = uri.getPathSegments();
		table = segments.get(0);
		groupBy = uri.getQueryParameter("groupBy");
		if (segments.size() > 1) {
			selection = TextUtils.isEmpty(where) ? "_id=?" : "_id=? AND (" + where + ")";
			int n = whereArgs == null ? 0 : whereArgs.length;
			selectionArgs = new String[n + 1];
			selectionArgs[0] = segments.get(1);
			if (n > 0)
				System.arraycopy(whereArgs, 0, selectionArgs, 1, n);
		} else {
			selection = where;
			selectionArgs = whereArgs;
		}
	}
}
