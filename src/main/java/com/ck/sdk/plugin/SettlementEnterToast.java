/*
 * Runnable posted by toSettlement when no user plugin is loaded; it shows a short toast for
 * entering the settlement page.
 */
package com.ck.sdk.plugin;

import android.widget.Toast;

import com.ck.sdk.CKSDK;

class SettlementEnterToast implements Runnable {

	final CKUser user;

	SettlementEnterToast(CKUser user) {
		this.user = user;
	}

	@Override
	public void run() {
		Toast.makeText(CKSDK.getInstance().getContext(), "进入结算页", Toast.LENGTH_SHORT).show();

	}

}
