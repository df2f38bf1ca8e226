/*
 * Builds the page error alert from string resources. Each call returns a new Dialog that is not
 * yet shown, so the caller must show it.
 */
package com.mivorio.dev331365.app399835;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class DialogFactory {

	private DialogFactory() {
	}

	// Dialog 0 of a page: the page could not be loaded. OK closes it.
	public static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.error_dialog_message)
				.setPositiveButton(R.string.error_dialog_ok, null)
				.create();
	}
}
