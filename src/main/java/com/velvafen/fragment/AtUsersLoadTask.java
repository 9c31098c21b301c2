/*
 * Builds the list of users that can be @-mentioned off the UI thread, then appends it to the
 * picker fragment's adapter. The fragment's type field picks the source: 0 reads the current
 * user's friends from the local database, and any other value parses the user list that the
 * nearby-dynamics screen saved as JSON in preferences.
 */
package com.velvafen.fragment;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.velvafen.db.BaseDB;
import com.velvafen.model.ATUser;
import com.velvafen.model.Friend;

import java.util.ArrayList;
import java.util.List;

class AtUsersLoadTask extends AsyncTask<Void, Void, List<ATUser>> {
	
	final FragmentPickAT fragment;

	AtUsersLoadTask(FragmentPickAT at) {
		fragment = at;
	}

	@Override
	protected List<ATUser> doInBackground(Void... params) {
		List<ATUser> atUser = new ArrayList<ATUser>();
		if (fragment.type == 0) {
			List<Friend> listFriend = new BaseDB(fragment.getActivity()).findAllWhere(Friend.class, "Myid = '" + fragment.spUserInfo.getUid() + "'");
			for (Friend f : listFriend) {
				atUser.add(new ATUser(f.getId(), f.getUserName(), f.getNickName(), f.getHeadPhoto()));
			}
			return atUser;
		} else {// 保存的xlistview列表users
			List<ATUser> saved = JSON.parseArray(fragment.spJson.getString(FragmentNearByStatic.ATUSER_JSON), ATUser.class);
			// A missing saved list yields null here, which leaves the result empty.
			if (saved != null) {
				atUser.addAll(saved);
			}
			return atUser;
		}
	}

	@Override
	protected void onPostExecute(List<ATUser> result) {
		super.onPostExecute(result);
		fragment.atAdapter.addItems(result);
	}
}
