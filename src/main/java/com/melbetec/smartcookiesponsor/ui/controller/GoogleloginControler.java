/*
 * Reacts to events from notifier 10 on behalf of the Google login screen it is built with, turning
 * each reply into spinner, message and navigation changes on that screen. Each of the four handled
 * events first removes this listener from notifier 10, so one registration serves one reply. Event
 * 213 with error code 0 moves on to LoginActivity, and 214 shows the not-registered message. 1666
 * and 1676 only hide the spinner.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Intent;
import android.util.Log;

import com.melbetec.smartcookiesponsor.ActivityGoogleLogin;
import com.melbetec.smartcookiesponsor.LoginActivity;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

public class GoogleloginControler implements IEventListener {
	
	
	private ActivityGoogleLogin _activitiGoogleLogin = null;
	private final String _TAG = this.getClass().getSimpleName();

	public GoogleloginControler(ActivityGoogleLogin activitiGoogleLogin) {
		_activitiGoogleLogin = activitiGoogleLogin;
	}
	
	@Override
	public int eventNotify(int eventId, Object eventObject) {
		// A null event object leaves the error code at -1, so in case 213 only a non-null response
		// carrying code 0 counts as success.
		ServerResponse errObj = (ServerResponse) eventObject;
		int iErrorCode = -1;
		if (errObj != null) {
			iErrorCode = errObj.getErrorCode();
		}

		Log.i(_TAG, eventId + "");
		switch (eventId) {
		case 213: {
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			// With any other code the event still unregisters the listener but changes nothing on
			// the screen.
			if (iErrorCode == 0) {
				_activitiGoogleLogin.showOrHideLoadingSpinner(false);
				// LoginActivity is started and this screen finished before the success message is
				// shown.
				_loginActivity();
				_activitiGoogleLogin.showSuccesMessage();
				
			}
		}
			break;
			
		case 214: {
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			_activitiGoogleLogin.showOrHideLoadingSpinner(false);
			_activitiGoogleLogin.SponsorNotRegister();
					
		}
			break;
		case 1666:
		{
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			_activitiGoogleLogin.showOrHideLoadingSpinner(false);
		}
		break;
	
	    case 1676:
		{
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			_activitiGoogleLogin.showOrHideLoadingSpinner(false);	}
		break;
		
		
		}
		
		// Every event, handled or not, returns 2.
		return 2;
	}
	
	/**
	 * Opens LoginActivity from the Google login screen and finishes that screen, so back
	 * navigation from the login screen does not return to it.
	 */
	private void _loginActivity() {
		Intent loginIntent = new Intent(_activitiGoogleLogin, LoginActivity.class);
		_activitiGoogleLogin.startActivity(loginIntent);
		_activitiGoogleLogin.finish();
	
	}

}
