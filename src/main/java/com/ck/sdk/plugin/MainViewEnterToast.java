/*
 * Runnable that toMainView posts to the UI thread when no user plugin is loaded; it shows a short
 * enter-main-view toast.
 */
package com.ck.sdk.plugin;

import android.widget.Toast;

import com.ck.sdk.CKSDK;

class MainViewEnterToast implements Runnable{
	final CKUser user;
	MainViewEnterToast(CKUser user) {
		this.user = user;
	}

	@Override
	public void run() {
		 Toast.makeText(CKSDK.getInstance().getContext(), "进入主界面",
	     Toast.LENGTH_SHORT).show();
	}
	
	
}
