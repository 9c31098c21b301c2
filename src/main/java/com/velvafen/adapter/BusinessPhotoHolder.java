/*
 * Binds one BusinessPhotoManage to a swipeable photo row. It shows a new tag for new photos and
 * loads the small photo from a local file or through the image helper. The adapter's edit mode
 * decides whether the description appears as an edit field or as plain text, and whether swiping
 * is on. The delete button reports the row's view and position to the adapter's listener.
 */
package com.velvafen.adapter;

import android.net.Uri;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.model.BusinessPhotoManage;
import com.example.swp.SwipeLayout;

import java.io.File;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class BusinessPhotoHolder implements ItemHolder<BusinessPhotoManage>
{
	@ViewInject(id = R.id.business_photo_swipe)
	private SwipeLayout swipeLayout;

	@ViewInject(id = R.id.business_edit_photo_delete)
	private ImageView deleteButton;

	@ViewInject(id = R.id.business_edit_photo_imageview)
	private ImageView photo;

	@ViewInject(id = R.id.business_edit_photo_new_textview)
	private TextView newTag;

	@ViewInject(id = R.id.business_edit_photo_description_edittext)
	private EditText descriptionEdit;

	@ViewInject(id = R.id.business_edit_photo_description_textview)
	private TextView descriptionText;

	final BusinessPhotoAdapter adapter;

	BusinessPhotoHolder(BusinessPhotoAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void initView(View view)
	{
		FinalActivity.initInjectedView(this, view);
	}

	@Override
	public void bindView(int position, View view, final BusinessPhotoManage item)
	{
		if (item.isNewPhoto())
		{
			newTag.setVisibility(View.VISIBLE);
		}
		else
		{
			newTag.setVisibility(View.GONE);
		}

		if (!(item.getPhotoPath_small().contains("http://") || item.getPhotoPath_small().contains("https://")))
		{
			photo.setImageURI(Uri.fromFile(new File(item.getPhotoPath_small())));
		}
		else
		{
			adapter.imageLoader.displayImage(item.getPhotoPath_small(), photo);
		}

		swipeLayout.setSwipeEnabled(!adapter.editMode);
		descriptionText.setText(item.getDescription());

		descriptionEdit.setCursorVisible(adapter.editMode);
		if (adapter.editMode)
		{
			swipeLayout.close(true);
			descriptionEdit.setVisibility(View.VISIBLE);
			descriptionText.setVisibility(View.GONE);
		}
		else
		{
			descriptionEdit.setVisibility(View.GONE);
			descriptionText.setVisibility(View.VISIBLE);
		}

		// If this field was bound before, the watcher stored on its tag is removed first;
		// otherwise the earlier watcher, made with an earlier position, would stay attached beside
		// the new one.
		TextWatcher textWatcher = (TextWatcher) descriptionEdit.getTag();
		if (textWatcher != null)
		{
			descriptionEdit.removeTextChangedListener(textWatcher);
		}

		textWatcher = new DescriptionTextWatcher(adapter, position);
		descriptionEdit.setTag(textWatcher);
		// The text is set before the new watcher is added, so filling the field does not trigger
		// it; the cursor then moves to the end.
		descriptionEdit.setText(item.getDescription());
		descriptionEdit.setSelection(descriptionEdit.getText().length());
		descriptionEdit.addTextChangedListener(textWatcher);

		deleteButton.setOnClickListener(new PhotoClickListener(this, view, position));
	}
}
