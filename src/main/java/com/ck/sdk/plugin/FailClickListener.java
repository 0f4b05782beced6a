/*
 * Dialog button handler for the simulated upload test; a click reports a fixed failure message to
 * CKUser's stored callback.
 */
package com.ck.sdk.plugin;

import android.content.DialogInterface;

class FailClickListener implements DialogInterface.OnClickListener {
	final CKUser user;
	
	FailClickListener(CKUser user) {
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		user.sendUserDataCallBack.sendUserDataFail("模拟发送失败");

	}

}
