/*
 * Opens a tapped service in WebActivity, passing the app's link as "app_url" and its name as
 * "title_name". The app is looked up in the group whose index was fixed when the listener was
 * made.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class AppItemClickListener implements AdapterView.OnItemClickListener {

	final AllAppFragment fragment;

	private int groupIndex;
	public AppItemClickListener(AllAppFragment allAppFragment, int groupPosition) {
		
		this.fragment=allAppFragment;
		this.groupIndex = groupPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.context, WebActivity.class);
		// position indexes the same apps list that AllAppGridAdapter shows for this group.
		intent.putExtra("app_url", fragment.appResponse.getAllapps().get(groupIndex).getApps()
				.get(position).getLinksrc());
		intent.putExtra("title_name", fragment.appResponse.getAllapps().get(groupIndex).getApps()
				.get(position).getBusiname());
        fragment.startActivity(intent);
	}

}
