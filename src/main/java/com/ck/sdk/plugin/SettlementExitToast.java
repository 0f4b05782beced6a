/*
 * Runnable posted by exitSettlement when no user plugin is loaded; it shows a short toast for
 * leaving the settlement page.
 */
package com.ck.sdk.plugin;

import android.widget.Toast;

import com.ck.sdk.CKSDK;

class SettlementExitToast implements Runnable {
	final CKUser user;
	SettlementExitToast(CKUser user) {
		this.user = user;
	}
	@Override
	public void run() {
		Toast.makeText(CKSDK.getInstance().getContext(), "退出结算页", Toast.LENGTH_SHORT).show();
	}

}
