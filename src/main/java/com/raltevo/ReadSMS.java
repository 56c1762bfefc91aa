/*
 * Queries the inbox provider once in onCreate for the body and sender columns. It fills the list
 * with one two-line row per message and keeps the bodies in a parallel list. A tap puts the tapped
 * body on the result and finishes. An empty or unavailable inbox gives an empty list.
 */
package com.raltevo;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the messages of the SMS inbox. The picked message's body is returned as the action of the
 * result Intent.
 */
public class ReadSMS extends ListActivity {

	/**
	 * Message bodies in list order; position i here matches row i of the adapter.
	 */
	private ArrayList<String> bodies = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> items = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body", "address" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				bodies.add(cursor.getString(0));
				// Column 0 is the body and column 1 the address, following the projection order
				// above.
				items.add(cursor.getString(1) + "\n" + cursor.getString(0));
			}
			cursor.close();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, new Intent(bodies.get(position)));
		finish();
	}
}
