package com.velvafen.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a cell's image is handed to the grid as a click on that cell.
 */
class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    ImageClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        View cell = v;
        while (cell.getParent() instanceof View && !(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        if (cell.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) cell.getParent();
            int position = grid.getPositionForView(cell);
            grid.performItemClick(cell, position, adapter.getItemId(position));
        }
    }
}
