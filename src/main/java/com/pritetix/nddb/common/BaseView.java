/*
 * Contract a screen implements for its presenters and observers: loading and dialog display,
 * no-network and server-error texts, network state, and permission, preference and analytics
 * helpers. It also has callbacks for logout time, user location, form edits and audit-trail
 * switching.
 */
package com.pritetix.nddb.common;

import android.content.DialogInterface;

import com.pritetix.nddb.permission.PermissionHelper;
import com.pritetix.nddb.utils.PreferencesHelper;

public interface BaseView
{
	void showLoading();

	void hideLoading();

	void showDialog(int type, String header, String message, String button_positive, String button_negative, DialogInterface.OnClickListener yes_ClickListener, DialogInterface.OnClickListener no_ClickListener);

	String getNoInternetMessage();

	String getServerErrorMessage();

	boolean isNetworkAvailable();

	PermissionHelper getPermission();

	void sendLogoutTime();

	void sendUserLocation();
	
	void onFormEdited(String id, String data);

	PreferencesHelper getPreferences();

    AnalyticsHelper getAnalyticsHelper();

    void enableAuditTrail(Boolean enable);
}
