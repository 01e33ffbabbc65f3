/*
 * Feeds a grid with Viewers entries, showing at most MainActivity.SHOWUSERS of them in list order.
 * Each cell gets a view holder stored in its tag, so recycled cells skip the lookups. Each cell
 * shows a 1-based rank with the first name, plus a profile image loaded by ImageLoader into one of
 * two image views chosen by the SDK level.
 */
package com.cytalor.stalkers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.waycreon.facebook_chat.imageloader.ImageLoader;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	ArrayList<Viewers> myList = new ArrayList<Viewers>();
	LayoutInflater inflater;
	Context context;
	String name = "";
	Activity activity;
	SharePreference mSharePreference;

	ImageView imgIcon;
	ImageLoader mProfileImageLoader;
	String fragmentName;

	public ItemAdapter(Activity activity, ArrayList<Viewers> myList) {
		System.out.println("adapter initializing");
		mSharePreference = new SharePreference(activity);
		this.myList = myList;
		this.activity = activity;
		System.out.println("size ad " + myList.size());
		inflater = LayoutInflater.from(this.activity);
		mProfileImageLoader = new ImageLoader(activity);
		System.out.println("adapter initialized");
	}

	@Override
	public int getCount() {
		int size = 0;
		// For example, with SHOWUSERS 10, a list of 25 yields 10 and a list of 4 yields 4, so
		// positions beyond the cap are never requested.
		if (MainActivity.SHOWUSERS <= myList.size()) {
			size = MainActivity.SHOWUSERS;
		} else {
			size = myList.size();
		}
		return size;
	}

	@Override
	public Viewers getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		System.out.println("view initialized");
		MyViewHolder mViewHolder;
		if (view == null) {
			mViewHolder = new MyViewHolder();
			view = inflater.inflate(R.layout.grid_list, null);

			mViewHolder.mTextViewItemName = (TextView) view
					.findViewById(R.id.textview);
			mViewHolder.mImageView = (ImageView) view
					.findViewById(R.id.imageview);
			mViewHolder.mImageView1 = (ImageView) view
					.findViewById(R.id.imageview1);

			// The holder is kept in the tag so that the else branch can recover the child views of
			// a recycled cell without another findViewById.
			view.setTag(mViewHolder);

		} else {
			mViewHolder = (MyViewHolder) view.getTag();
		}

		// On an empty list the cell is returned unfilled, with whatever content a recycled view
		// already had.
		if (myList.size() > 0) {

			// API 10 and lower load into mImageView1, and newer versions load into mImageView. The
			// unused view is set to GONE each time, so a recycled cell never shows both images.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				mProfileImageLoader.DisplayImage(myList.get(position).getImage(),
						mViewHolder.mImageView1);
				mViewHolder.mImageView1.setVisibility(View.VISIBLE);
				mViewHolder.mImageView.setVisibility(View.GONE);
			} else {
				mProfileImageLoader.DisplayImage(myList.get(position).getImage(),
						mViewHolder.mImageView);
				mViewHolder.mImageView.setVisibility(View.VISIBLE);
				mViewHolder.mImageView1.setVisibility(View.GONE);
			}

			// position is zero-based, so the first entry reads "1 " followed by its first name.
			mViewHolder.mTextViewItemName.setText((position + 1) + " "
					+ myList.get(position).getFirstname());
		}

		return view;
	}

	private class MyViewHolder {

		TextView mTextViewItemName;
		ImageView mImageView;
		ImageView mImageView1;
		LinearLayout mLinearLayout;
	}
}
