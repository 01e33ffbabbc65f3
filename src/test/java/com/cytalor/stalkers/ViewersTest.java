/*
 * Checks the viewers grid and its detail screen against the stub app server, which serves
 * stubs/appserver/viewers.csv on the port in server_url. grid stores a user id, then builds
 * MainActivity, which reads that id in onCreate. The first test waits for the list and a first
 * picture, checks the count, order and first label, then opens and closes one viewer's detail
 * screen. The second checks that a user with no records gets an empty grid.
 */
package com.cytalor.stalkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
	/**
	 * Static, so the server is bound once per JVM; binding the same port a second time would fail.
	 */
	private static boolean serverStarted;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		if (!serverStarted) {
			// The data file path is relative, so the tests must run from the project directory.
			AppServer.start(Uri.parse(app.getString(R.string.server_url)).getPort(),
					new File("stubs/appserver/viewers.csv"));
			serverStarted = true;
		}
	}

	private GridView grid(String userId) {
		new SharePreference(app).setmStringUserId(userId);
		return (GridView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gridview);
	}

	@Test
	public void gridShowsTheNewestTenViewersWithPictures() throws Exception {
		GridView grid = grid("1001");
		// A drawable on the first cell means both the list fetch and that cell's picture download
		// have finished.
		assertTrue(Device.waitFor(() -> grid.getChildCount() > 0
				&& ((ImageView) grid.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null, 5000));
		ItemAdapter adapter = (ItemAdapter) grid.getAdapter();
		assertEquals(10, adapter.getCount());
		// Viewids that the data file holds for user 1001, in the order the adapter must show them.
		int[] newest = { 31, 27, 25, 22, 19, 14, 12, 10, 8, 5 };
		for (int i = 0; i < newest.length; i++) {
			assertEquals(newest[i], adapter.getItem(i).getViewid());
		}
		assertEquals("1 Emma", ((TextView) grid.getChildAt(0).findViewById(R.id.textview)).getText().toString());

		// Clicking position 1 must start RulesAndInfo with that Viewers; the recorded intent is
		// then built by hand, since Robolectric does not launch it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Activity main = (Activity) grid.getContext();
		Intent detail = Device.nextStarted(main, 1000);
		Activity rules = Robolectric.buildActivity(RulesAndInfo.class, detail).setup().get();
		assertEquals("Clara Diaz", ((TextView) rules.findViewById(R.id.rules_textview_name)).getText().toString());
		// the Graph picture cannot be had here: once the loader gives up the view stays empty
		assertTrue(Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertNull(((ImageView) rules.findViewById(R.id.rules_image_full)).getDrawable());
		// A tap on the layout must finish the detail screen.
		rules.findViewById(R.id.main_layout).performClick();
		assertTrue(rules.isFinishing());
	}

	@Test
	public void userWithNoViewersGetsAnEmptyGrid() throws Exception {
		GridView grid = grid("1003");
		// The server answers user 1003 with an empty array, so the adapter stays empty for the
		// whole second.
		assertFalse(Device.waitFor(() -> grid.getAdapter().getCount() > 0, 1000));
		assertEquals(0, grid.getChildCount());
	}
}
