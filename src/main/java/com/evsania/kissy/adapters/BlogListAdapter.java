/*
 * Turns a list of posts parsed from the blog feed into list rows. The list asks getView for each
 * visible position, and each row gets that post's title and date in two text views of one inflated
 * layout.
 */
package com.evsania.kissy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsania.kissy.R;
import com.evsania.kissy.info_storage.BlogInfoStorage;

import java.util.ArrayList;

/**
 * Shows each blog post as its title above its date.
 */
public class BlogListAdapter extends ArrayAdapter<BlogInfoStorage> {

	public BlogListAdapter(Context context, ArrayList<BlogInfoStorage> posts) {
		super(context, R.layout.blog_list_item, posts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// Recycled rows are reused, so scrolling inflates only the rows that fit on screen.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.blog_list_item, parent, false);

		((TextView) row.findViewById(R.id.blog_listItem_mainText_TV)).setText(getItem(position).getTitle());
		((TextView) row.findViewById(R.id.blog_listItem_dateText_TV)).setText(getItem(position).getDate());

		return row;
	}
}
