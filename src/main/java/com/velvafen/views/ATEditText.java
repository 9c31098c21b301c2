package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velvafen.model.ATUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * EditText that collects @mentioned users: addAtUser writes "@name " at the cursor, and
 * getListAT gives the users whose mention is still in the text.
 */
public class ATEditText extends EditText {

	private final List<ATUser> listAT = new ArrayList<ATUser>();

	public ATEditText(Context context) {
		super(context);
	}

	public ATEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addAtUser(ATUser user) {
		int index = Math.max(0, getSelectionEnd());
		getText().insert(index, "@" + user.getName() + " ");
		listAT.add(user);
	}

	public List<ATUser> getListAT() {
		String text = getText().toString();
		for (Iterator<ATUser> it = listAT.iterator(); it.hasNext();) {
			if (!text.contains("@" + it.next().getName())) {
				it.remove();
			}
		}
		return listAT;
	}
}
