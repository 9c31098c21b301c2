/*
 * Returns the decoded barcode text to the caller with RESULT_OK under the extra key
 * resultkey_string_scanresult, then closes.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.CaptureActivity;
import com.google.zxing.Result;

public class ActivityScanner extends CaptureActivity
{
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode)
	{
		super.handleDecode(rawResult, barcode);
		Intent intent = new Intent();
		intent.putExtra("resultkey_string_scanresult", rawResult.getText());
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
}
