/*
 * Builds one page of an emoji picker grid. The constructor copies the drawable ids from the
 * application's emoticon map into a list. Each page then shows limit emoji cells, starting at
 * offset limit times page, followed by one delete cell. Cells whose index reaches 107 stay blank.
 */
package com.velvafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.app.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmojiGridAdapter extends BaseAdapter {

    /**
     * Drawable ids in the order the map's entry set iterates; the list is filled once, so later
     * changes to the map are not seen.
     */
    private List<Integer> indexes = new ArrayList<>();

    /**
     * Selects which slice of indexes this page shows; pages start at 0.
     */
    private int page = 0;

    private Map<String, Integer> emojiMap;

    private LayoutInflater inflater;

    public EmojiGridAdapter(Context context, int page) {
        this.inflater = LayoutInflater.from(context);
        this.page = page;

        this.emojiMap = MyApplication.getInstance()
                .getEmoticonMap();
        loadIndexes();
    }

    /**
     * Stores only the values; the keys are not kept.
     */
    private void loadIndexes() {
        for (Map.Entry<String, Integer> entry : emojiMap
                .entrySet()) {
            indexes.add(entry.getValue());
        }
    }

    @Override
    public int getCount() {
        // One cell more than limit, the last one being the delete button.
        return MyApplication.limit + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete cell carries no emoji, so it yields null.
        if (position == MyApplication.limit) {
            return null;
        }
        int index = MyApplication.limit * page + position;
        // With limit 20, page 5 and position 7 the index is 107, which yields null. Any smaller
        // index must exist in indexes, or get throws.
        return index < 107 ? indexes.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder holder;

        if (convertView == null) {
            holder = new EmojiViewHolder();
            // Inflated without attaching to a parent; the grid adds the cell itself.
            convertView = inflater.inflate(R.layout.emoji_item_layout, null,
                    false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.emoji_imageview);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }

        // the last cell of each page is the delete button
        if (position == MyApplication.limit) {
            holder.imageView.setImageResource(R.drawable.delete_face);
            // The delete cell is drawn with no background.
            holder.imageView.setBackgroundDrawable(null);
        } else {
            // With limit 20, page 2 and position 3, the index
            // is 43.
            int index = MyApplication.limit * page + position;
            if (index < 107) {
                holder.imageView.setImageResource(indexes.get(index));
            } else {
                // Past the last emoji the cell shows nothing, and clearing the drawable stops a
                // recycled cell from showing its old emoji.
                holder.imageView.setImageDrawable(null);
            }
        }

        return convertView;
    }

}
