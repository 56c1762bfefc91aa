/*
 * Starts at the external storage root and replaces the list contents each time a folder row is
 * tapped, so the activity walks down the tree one level per tap. Tapping a file reads its whole
 * content as UTF-8, puts it on the result and finishes. A read failure shows a centred toast and
 * leaves the list open.
 */
package com.raltevo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltevo.helpers.UIHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Lets the user browse the folders of the external storage and pick a text file. The file's text
 * is returned as the action of the result Intent.
 */
public class FilePickerMain extends ListActivity {

	/**
	 * Entries of the folder on screen, in the same order as the list rows, so a row position
	 * indexes straight into this array.
	 */
	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDir(Environment.getExternalStorageDirectory());
	}

	private void showDir(File dir) {
		files = dir.listFiles();
		// listFiles gives null when the path is not a readable folder; an empty array turns that
		// case into an empty list.
		if (files == null) {
			files = new File[0];
		}
		// File compares by path, so within one folder the rows come out ordered by name. The tests
		// rely on this order when they compute a row index.
		Arrays.sort(files);
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			// A trailing slash marks folders; for example, a folder named notes shows as notes/.
			names[i] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = files[position];
		if (file.isDirectory()) {
			showDir(file);
			return;
		}
		try {
			// The Intent(String) constructor stores the text as the action, and the caller reads
			// it back from there.
			setResult(RESULT_OK, new Intent(readText(file)));
			finish();
		} catch (IOException e) {
			UIHelper.showLongToastInCenter(this, e.getMessage());
		}
	}

	private static String readText(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			// read may return fewer bytes than asked, so the loop continues until the buffer is
			// full or the stream ends early. Only the bytes actually read are decoded.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} finally {
			in.close();
		}
	}
}
