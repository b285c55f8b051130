/*
 * Keeps one shared controller that sends a new send request to the server and turns the reply into
 * follow-up events on notifier 10. getSendRequestListFromServer registers the controller as a
 * listener and then sends the request. The notifier later calls eventNotify, which unregisters the
 * controller, reads the ServerResponse and either raises a result event or calls the send
 * fragment. The selected colour is a separate value held only through its getter and setter.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.ui.SendFragment;
import com.melbetec.smartcookiesponsor.webservices.NewSendRequest;

public class SendRequestFeatureControllerold implements IEventListener
{
	
/**
 * Made on the first getInstance call and reused after that; the field is public, so other code can
 * also read or replace it directly.
 */
public static SendRequestFeatureControllerold _sendRequestFeatureController =null;

private SendFragment _sendrequestfragment;

private final String _TAG = getClass().getSimpleName();

/**
 * Kept only for callers of the accessor pair below; no request or event handling in this class
 * reads it.
 */
private String _selectColor=null;



public String get_selectColor() {
	return _selectColor;
}

public void set_selectColor(String _selectColor) {
	this._selectColor = _selectColor;
}
    	
	/**
	 * Lazy creation: the first call builds the controller and every later call returns that same
	 * object.
	 */
	public static SendRequestFeatureControllerold getInstance()
	{
		if(_sendRequestFeatureController == null)
		{
			_sendRequestFeatureController=new SendRequestFeatureControllerold();
		}
		return _sendRequestFeatureController;
	}
	
	
	/**
	 * Registration has to come before send() so that the reply event reaches eventNotify; the
	 * twelve strings go to NewSendRequest in the same order they arrive.
	 */
	public void getSendRequestListFromServer(String sendreMemberId,String  senderEntityId,String  recivEntityId,String  countrycode,String  mobile,
			String  email,String  fname,String  mname,String  lanme,String platform,String  sendstatus,String  invitationName )
	{
		NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
		NewSendRequest sendrequest = new NewSendRequest(sendreMemberId,senderEntityId,recivEntityId, countrycode, mobile, email, fname, mname, lanme, platform, sendstatus, invitationName );
		sendrequest.send();
	}

@Override
public int eventNotify(int eventType, Object eventObject) 
{
	// Any delivered event, whatever its type, removes this listener, so each further request needs
	// a new call to getSendRequestListFromServer.
	EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
	
	eventNotifier.unRegisterListener(this);
	
	
	
	// Every event object is assumed to be a ServerResponse; any other type throws
	// ClassCastException here.
	ServerResponse serverResponse =(ServerResponse) eventObject;
	
	int errorCode = serverResponse.getErrorCode();
	
	Object responseObject = serverResponse.getResponseObject();

	switch(eventType) 
	{
	case 5008:
		
		// An error code of 0 means success, and the same response object is passed on unchanged as
		// event 5009.
		if(errorCode ==  0)
		{
			NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(5009, serverResponse);
		}
		else
		{
			// On a nonzero code the response object is read as ErrorInfo, and its code picks the
			// event: 204 raises 5010, 400 raises 1666, 409 raises 5011, 1000 raises 5012. Any other
			// code raises nothing.
			ErrorInfo errorInfo = (ErrorInfo) responseObject;
			
			int statusCode = errorInfo.getErrorCode();
			
			if(statusCode == 204)
			{
				NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(5010, serverResponse);
			}
			else if(statusCode == 400 )
			{
				NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
			}
			else if(statusCode == 409)
			{
				NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(5011, serverResponse);
			}
			else if(statusCode == 1000)
			{
				NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(5012, serverResponse);
			}
		}			
	break;	
		
		
		// user already registered
		case 5011:
		{
			EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
			
			eventNotifierlogin.unRegisterListener(this);
			// _sendrequestfragment has to be non-null by this point, or this call throws
			// NullPointerException.
			_sendrequestfragment.usealreadyregister();
		}
		break;
		
		// invalid input
	case 5012:
	{
		EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
		
		eventNotifierlogin.unRegisterListener(this);
		// Same rule as the 5011 branch: the fragment field must already be set before this event
		// arrives.
		_sendrequestfragment.sendrequestinvalidinput();
	}
		break;

	}
	
	// Returns 2 whatever the event type or outcome.
	return 2;
}




}
