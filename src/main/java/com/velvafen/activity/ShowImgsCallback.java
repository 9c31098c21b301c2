/*
 * When the delete confirmation returns OK, asks the server to delete the album photo being viewed,
 * sending the user id and photo id in a map and reporting through the screen's HTTP callback.
 */
package com.velvafen.activity;

import java.util.HashMap;

import com.velvafen.http.ServerApi;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.DialogActionListener;

class ShowImgsCallback implements DialogActionListener {
	final ActivityShowImgs owner;

	ShowImgsCallback(ActivityShowImgs activityShowImgs) {
		this.owner = activityShowImgs;
	}

	@Override
	public void onIndexSelected(int index) {
	}

	@Override
	public void onConfirmed(boolean isOk) {
		if (isOk) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", new UserPrefs(owner.context).getUserId());
			// With a single album entry index 0 is used; otherwise the photo at currentIndex is
			// deleted.
			if (owner.albums.size() == 1) {
				map.put("id",
						owner.albums.get(0).getId());
			} else {
				map.put("id",
						owner.albums.get(owner.currentIndex).getId());
			}
			ServerApi.deleteAlum(owner.context,
					owner.httpCallback, map);
		}
	}
}
