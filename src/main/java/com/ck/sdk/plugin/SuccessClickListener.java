/*
 * Dialog button handler for the simulated upload test; a click reports success to the callback
 * that CKUser stored.
 */
package com.ck.sdk.plugin;

import android.content.DialogInterface;

class SuccessClickListener implements DialogInterface.OnClickListener {
	final CKUser user;
	SuccessClickListener(CKUser user) {
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		user.sendUserDataCallBack.sendUserDataSuccess();

	}

}
