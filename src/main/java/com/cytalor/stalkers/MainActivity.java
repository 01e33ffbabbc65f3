/*
 * Lists the people who viewed the signed-in user's profile in a grid. onCreate binds an
 * ItemAdapter over mViewers to the grid, then starts a background thread. That thread fetches the
 * list for the stored user id, parses each JSON object into a Viewers, sorts the list with
 * MyComparator and posts it to the UI thread, which appends it and refreshes the adapter. Tapping
 * a cell opens RulesAndInfo with the tapped Viewers as the "profile" extra.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

public class MainActivity extends Activity {
	/**
	 * The grid shows at most this many viewers.
	 */
	public static final int SHOWUSERS = 10;
	private static final String TAG = "MainActivity";
	/**
	 * Backing list shared with mItemAdapter; in this class it is changed only on the UI thread, at
	 * the hand-off below.
	 */
	ArrayList<Viewers> mViewers = new ArrayList<Viewers>();
	ItemAdapter mItemAdapter;
	GridView mGridView;
	SharePreference mSharePreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mSharePreference = new SharePreference(this);
		mItemAdapter = new ItemAdapter(this, mViewers);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setAdapter(mItemAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(MainActivity.this, RulesAndInfo.class);
				mIntent.putExtra("profile", mItemAdapter.getItem(position));
				startActivity(mIntent);
			}
		});

		// Uri.encode keeps the id a single query value: an id of 1001 gives server_url +
		// "viewers?user_id=1001", and with no stored id the value is empty.
		final String url = getString(R.string.server_url) + "viewers?user_id="
				+ Uri.encode(mSharePreference.getmStringUserId());
		new Thread() {
			@Override
			public void run() {
				final ArrayList<Viewers> viewers = new ArrayList<Viewers>();
				try {
					InputStream in = new URL(url).openStream();
					try {
						// The \A delimiter matches only at the start of input, so next() returns
						// the whole body as one token; an empty body makes next() throw, which the
						// catch below handles.
						JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
						for (int i = 0; i < array.length(); i++) {
							viewers.add(new Viewers(array.getJSONObject(i)));
						}
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Log.e(TAG, "could not load the viewers from " + url, e);
					return;
				}
				Collections.sort(viewers, new MyComparator());
				// The sort runs off the UI thread, so only the append and the refresh run here, on
				// the thread that draws the grid.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mViewers.addAll(viewers);
						mItemAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}
}
