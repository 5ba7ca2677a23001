/*
 * Lists blog posts from an RSS feed. onCreate finishes the screen if the shared lists are not
 * loaded. Otherwise it starts AsyncXMLData with this activity as its callback, so the fetched
 * Document comes back through onTaskComplete. That method turns each item element into a
 * BlogInfoStorage and binds the ListView. Tapping a row hands that post's title and content to
 * BlogPage through its static fields, then opens it.
 */
package com.evsania.kissy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evsania.kissy.adapters.BlogListAdapter;
import com.evsania.kissy.helpers.UIHelper;
import com.evsania.kissy.info_storage.BlogInfoStorage;
import com.evsania.kissy.network.AsyncTaskCallback;
import com.evsania.kissy.network.AsyncXMLData;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BlogListPage extends Activity implements AsyncTaskCallback<Document>{

	UIHelper helper	= new UIHelper(this);
	AppHelper appHelper = new AppHelper(this);
	
	ListView lv = null;
	
	/**
	 * Filled only in onTaskComplete. Its indices match the ListView positions that the click
	 * handler uses.
	 */
	ArrayList<BlogInfoStorage> blogInfoContent = new ArrayList<BlogInfoStorage>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.general_layout);
		helper.inflateView(R.layout.blog_list_layout, R.id.general_mainFrame_FL);
		
		if (appHelper.goBackToMenuWhenNull()) { finish(); }
		
		else if (blogInfoContent.isEmpty()) {
			// Passing this as the AsyncTaskCallback is what sends the result to onTaskComplete
			// below.
			AsyncXMLData blogContent = new AsyncXMLData(this, BlogListPage.this, "Loading blog...", true);
			
			blogContent.execute("http://blog.example/category/blog/feed/");
		}
		
		// lv has to be assigned before onTaskComplete runs, because that method sets the adapter
		// and click listener on it.
		loadXMLElements();
		action();
	}
	
	/****************************************
	 * 				XML ELEMENTS			*
	 ****************************************/
	
	/**
	 * This method initializes all the xml elements from the layout onto the activity
	 */
	private void loadXMLElements() {
		lv = (ListView) findViewById(R.id.blog_listHolder_LV);

	}
	
	/****************************************
	 * 				MAIN METHODS			*
	 ****************************************/
	
	/**
	 * This method is responsible for activity action and events.
	 */
	private void action() {
		
	}

	@Override
	public void onTaskComplete(Document _result) {
		// Each item element becomes one list entry, in document order; a feed with no items gives
		// an empty list.
		NodeList nl = _result.getElementsByTagName("item");

		for (int i = 0; i < nl.getLength(); i++) {
			// getElementsByTagName returns only element nodes, so the cast to Element holds.
			blogInfoContent.add(new BlogInfoStorage((Element) nl.item(i)));				
		}
		
		lv.setAdapter(new BlogListAdapter(this, blogInfoContent));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The post is passed through BlogPage's static fields rather than the Intent, so
				// these must be set before goTo starts that activity.
				BlogPage.TITLE = blogInfoContent.get(position).getTitle();
				BlogPage.CONTENT = blogInfoContent.get(position).getContent();
				
				helper.goTo(BlogPage.class, null, false);
			}
		});
	}

}
