/*
 * Runnable that opens CKUser's simulated user-data result dialog when run.
 */
package com.ck.sdk.plugin;

class SendUserResultTestTask implements Runnable {
	final CKUser user;

	SendUserResultTestTask(CKUser user) {
		this.user = user;
	}

	@Override
	public void run() {
		user.sendUserResultTest();
	}
}
