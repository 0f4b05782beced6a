/*
 * Runnable posted by exitMainView when no user plugin is loaded; it shows a short toast for
 * leaving the main view.
 */
package com.ck.sdk.plugin;

import android.widget.Toast;

import com.ck.sdk.CKSDK;

class MainViewExitToast implements Runnable {

	
	final CKUser user;
	MainViewExitToast(CKUser user){
		this.user = user;
	}
	@Override
	public void run() {
		Toast.makeText(CKSDK.getInstance().getContext(), "退出主界面",
		Toast.LENGTH_SHORT).show();
	}
	
	

}
