/*
 * Drives the blog screens with the stub server's feed. openBlogList goes from start to menu to
 * list, and the tests then read rows from the list's adapter, tap items, and check the BlogPage
 * statics a tap fills and the HTML the page loads.
 */
package com.evsania.kissy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BlogTest extends KissyTest {

	/** Opens the blog list from the menu and waits until the feed has been handed to it. */
	static BlogListPage openBlogList() throws Exception {
		MenuPage menu = next(startApp(), MenuPage.class);
		menu.findViewById(R.id.menu_kissyBlogBTN_IV).performClick();
		final BlogListPage blogList = next(menu, BlogListPage.class);
		idleUntil(() -> blogList.lv.getAdapter() != null);
		return blogList;
	}

	static String textOf(ListAdapter adapter, int position, int textViewId) {
		// A null convertView makes the adapter inflate a fresh row, and the null parent is
		// accepted because the row is not attached to it.
		View row = adapter.getView(position, null, null);
		return ((TextView) row.findViewById(textViewId)).getText().toString();
	}

	@Test
	public void blogListShowsThePostsInFeedOrderAndOpensTheTappedOne() throws Exception {
		BlogListPage blogList = openBlogList();
		ListAdapter posts = blogList.lv.getAdapter();

		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading blog...", shadowOf(loading).getMessage());
		// The loading dialog must already be dismissed by the time the adapter is set.
		assertFalse(loading.isShowing());
		assertEquals(3, posts.getCount());
		assertEquals("A new butterfly every week", textOf(posts, 0, R.id.blog_listItem_mainText_TV));
		assertEquals("Hello", textOf(posts, 2, R.id.blog_listItem_mainText_TV));
		assertEquals("Mon, 09 Jul 2012 10:00:00 +0000", textOf(posts, 1, R.id.blog_listItem_dateText_TV));

		// Tapping position 1, the middle of the three posts, fills BlogPage.TITLE and CONTENT;
		// next then checks that BlogPage was the page started.
		shadowOf(blogList.lv).performItemClick(1);
		assertEquals("Thank you", BlogPage.TITLE);
		assertTrue(BlogPage.CONTENT.startsWith("<p>Thanks to everyone who helped us start.</p>"));
		next(blogList, BlogPage.class);
	}

	@Test
	public void blogPageShowsTheTitleAndPostWithTheAppStyle() throws Exception {
		BlogListPage blogList = openBlogList();

		shadowOf(blogList.lv).performItemClick(0);
		String html = shadowOf(next(blogList, BlogPage.class).mainWV).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("{font-family: IndieFlower; color: #4a148c;}"));
		assertTrue(html.contains("<h1>A new butterfly every week</h1><p>Do your weekly task"));
		assertTrue(html.contains("<img src=\"file:///android_asset/images/butterfly_foundation.png\"/>"));
	}

	@Test
	public void blogListStaysOpenAndEmptyWhenTheFeedCannotBeHad() throws Exception {
		MenuPage menu = next(startApp(), MenuPage.class);
		// The menu is opened with working start data first, and only then is the proxy pointed at
		// a closed port, so just the feed request fails.
		System.setProperty("http.proxyPort", closedPort());
		try {
			menu.findViewById(R.id.menu_kissyBlogBTN_IV).performClick();
			final BlogListPage blogList = next(menu, BlogListPage.class);
			// Even a failed fetch ends with an adapter set, built from the empty Document, holding
			// zero posts.
			idleUntil(() -> blogList.lv.getAdapter() != null);

			assertEquals(0, blogList.lv.getAdapter().getCount());
			assertFalse(blogList.isFinishing());
		} finally {
			// Restored in finally, so that a failed assertion does not leave later tests of the
			// class without the stub server.
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	@Test
	public void blogPagesFinishWithoutTheStartUpData() throws Exception {
		// the start-up chain ends first, so that none of its answers comes in later
		next(startApp(), MenuPage.class);
		// as after a process restart
		AppHelper.staticsContainer = null;
		BlogPage.TITLE = null;
		BlogPage.CONTENT = null;
		// Built without an intent, as after a restart, both pages end themselves when their data
		// are missing.
		assertTrue(Robolectric.buildActivity(BlogListPage.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(BlogPage.class).setup().get().isFinishing());
	}
}
