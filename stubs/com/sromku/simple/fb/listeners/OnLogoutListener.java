// Stand-in for Simple Facebook's logout callback.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
	void onLogout();
}
