/*
 * Keeps one shared controller that sends sponsor profile updates and handles the server's reply.
 * UpdateSponsorDataToserver registers the controller on notifier 10 and then sends an
 * UpdateProfile request. When event 215 arrives, a success stores the returned Sponsor in this
 * controller and in LoginFeatureController, saves it as JSON in shared preferences and raises 216.
 * A failure is turned into 217, 1666 or 1676 according to the ErrorInfo code. close() drops the
 * cached Sponsor.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.UpdateProfile;
import com.google.gson.Gson;

public class UpdateprofileFeatureController implements IEventListener
{
	
/**
 * Made on the first getInstance call and then reused; it is public, so other code can also reach
 * it directly.
 */
public static UpdateprofileFeatureController _updateprofileFeatureController =null;
private final String _TAG = getClass().getSimpleName();
 /**
  * Held only for callers of its accessors; the update request built below does not read it.
  */
 private String updateProfileImg = null;

    	
/**
 * Holds the Sponsor from the most recent successful update until close() clears it.
 */
Sponsor _Sponsor =null;

	public static UpdateprofileFeatureController getInstance()
	{
		if(_updateprofileFeatureController == null)
		{
			_updateprofileFeatureController=new UpdateprofileFeatureController();
		}
		return _updateprofileFeatureController;
	}
	
	
	
	public void UpdateSponsorDataToserver(int sp_id,String compony, String occupation,
            String name,String password, String website, String address,
            String state, String city, 
            String country, String email, String mobile, String userImage,String base64String,String shopleveldiscountupdate,
            String shoplevelpointupdate, String revenuepervisitupdate,
            String revenuepercentageupdate)
	{
		// The listener must be registered before send() so that the reply reaches eventNotify.
		_registerEventListeners();

		UpdateProfile UpdateProfile = new UpdateProfile(sp_id, compony, occupation, name, password, website, address, city, state, country, email, mobile, userImage,base64String,shopleveldiscountupdate, shoplevelpointupdate, revenuepervisitupdate, revenuepercentageupdate);
		UpdateProfile.send();
	}
	
private void _registerEventListeners()
{
	NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
}

@Override
public int eventNotify(int eventType, Object eventObject) 
{
	EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
	
	// The listener is removed on any event, so each update needs its own call to
	// UpdateSponsorDataToserver before another reply is handled.
	eventNotifierReviews.unRegisterListener(this);
	
	// Logs the event type and then the error code, which helps trace which reply arrived.
	Log.i(_TAG, " "+eventType);
	
	ServerResponse serverResponse =(ServerResponse) eventObject;
	
	int errorCode = serverResponse.getErrorCode();
			
	Log.i(_TAG, "Error code id:"+errorCode);
	
	Object responseObject = serverResponse.getResponseObject();
	
	switch(eventType) 
	{
	
	
	
	case 215:
	{
		// Error Free
		
		if(errorCode ==  0)
		{
			   // If the response object is null, both LoginFeatureController setters still receive
			   // null, while shared preferences are left untouched by the check below.
			   _Sponsor = (Sponsor ) responseObject;
			   
				      // save logged in sponser object in controller
			   LoginFeatureController.getInstance().set_loggedInSponser(_Sponsor);
			   
			        //Selected Sponsor 
			   LoginFeatureController.getInstance().setSeletedSponsor(_Sponsor);
		
			  if(_Sponsor!=null)
			  {
				  // save logged in sponser object in shared preferences
				   SmartCookieSharedPreferences.setSponsorInfo(new Gson().toJson(_Sponsor));
				  // The sponsor JSON and the login flag are written together, and only when a
				  // Sponsor was returned.
				  SmartCookieSharedPreferences.setLoginFlag(true);
			  }
			    
			    
			   
			   // Event 216 is raised even when the returned Sponsor was null.
			   NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(216, serverResponse);
		}
		
		else
		  {
			
			   
		 // On a nonzero code the response is read as ErrorInfo: 204 raises 217, 400 raises 1666,
		 // and any other code, such as 409, raises 1676, so every failure produces an event.
		 ErrorInfo errorInfo = (ErrorInfo) responseObject;
				
			 int statusCode =	errorInfo.getErrorCode();
			 
			 if(statusCode==204)
			 {
		      NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(217, serverResponse);
			 }
			 
			 else if(statusCode==400 )
			 {
		      NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
			 }
			 
			 else
			 {
				  NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);

			 }
		}
	
	 }
	 break;
		
												
	}
	
	// Returns 2 for every event type and outcome.
	return 2;
}



public Sponsor get_Sponsor() {
	return _Sponsor;
}


/**
 * After this call get_Sponsor returns null until the next successful update; the copies held by
 * LoginFeatureController and shared preferences stay as they are.
 */
public void close() {
if(_Sponsor!=null)
{
	_Sponsor=null;
}
	
}


public String getUpdateProfileImg() {
    return updateProfileImg;
}

public void setUpdateProfileImg(String updateProfileImg) {
    this.updateProfileImg = updateProfileImg;
}
}
