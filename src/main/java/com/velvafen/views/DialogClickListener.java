/*
 * Routes a ConfirmDialog button click, by view id, to the dialog's listener, then dismisses the
 * dialog.
 */
package com.velvafen.views;

import android.view.View;

import com.velvafen.R;

class DialogClickListener implements View.OnClickListener{
    
    final ConfirmDialog dialog;

    DialogClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View btn) {
        // Mapping: confirm gives true, cancel gives false, delete gives index 0, select gives 1
        // and capture gives 2.
        if(btn.getId()== R.id.dialog_confirm){
            this.dialog.listener.onConfirmed(true);
        }else if(btn.getId()== R.id.dialog_cancel){
            this.dialog.listener.onConfirmed(false);
        }else if(btn.getId()==R.id.dialog_delete){
            this.dialog.listener.onIndexSelected(0);
        }else if(btn.getId()==R.id.dialog_select){
            this.dialog.listener.onIndexSelected(1);
        }else if(btn.getId()==R.id.dialog_capture){
            this.dialog.listener.onIndexSelected(2);
        }
        // Runs for every click, including a view id that matches no branch.
        this.dialog.dismiss();
    }

}
