/*
 * Dialog whose content is chosen in onCreate from type: 0 shows a confirm/cancel layout with an
 * optional custom title and button texts, and 1 shows a layout with select and capture buttons.
 * Title, texts and type are read only in onCreate, so set them before the dialog is first shown.
 * Each button gets a DialogClickListener that reports the choice to listener and dismisses the
 * dialog, so listener must be set before any click.
 */
package com.velvafen.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.velvafen.R;

public class ConfirmDialog extends Dialog {

    Context context;
    private String title= null;
    private String confirmText= null;
    private String cancelText= null;
    
    /**
     * Package-private so that DialogClickListener can call it.
     */
    DialogActionListener listener;
    int type = 0;
    
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
    
    public void setType(int type){
        this.type =  type;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Overloads Dialog.setTitle: a String argument binds here and only stores text for the content
     * view, leaving the window title unchanged.
     */
    public void setTitle(String title) {
        this.title=title;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText=confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText=cancelText;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any type other than 0 or 1 sets no content view.
        switch(type){
            case 0:
                setContentView(R.layout.dialog_confirm);
                TextView title_tv = (TextView) findViewById(R.id.valid_dialog_content);
                
                // A null value keeps the layout's own text; the same holds for both button texts.
                if(this.title!=null){
                    title_tv.setText(this.title);
                }
                
                Button btnConfirm = (Button) findViewById(R.id.dialog_confirm);
                
                if(this.confirmText!=null){
                    btnConfirm.setText(this.confirmText);
                }
                btnConfirm.setOnClickListener(new DialogClickListener(this));   
                
                Button btnCancel = (Button) findViewById(R.id.dialog_cancel);

                if(this.cancelText!=null){
                    btnCancel.setText(this.cancelText);
                }
                btnCancel.setOnClickListener(new DialogClickListener(this));
                break;
                
            case 1:
                setContentView(R.layout.dialog_info_select);
                ((Button) findViewById(R.id.dialog_select)).setOnClickListener(new DialogClickListener(this));
                ((Button) findViewById(R.id.dialog_capture)).setOnClickListener(new DialogClickListener(this));
                break;
                
        }
        
    }

}
