/*
 * Callbacks for deleting or editing the service at a list position in ManageServiceAdapter.
 */
package com.velvafen.adapter;

public interface ManageServiceActionListener {
	
	void onDelete(int position);
	void onEdit(int position);
	
}
