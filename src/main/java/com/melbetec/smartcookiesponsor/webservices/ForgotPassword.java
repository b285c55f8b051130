/*
 * Requests a sponsor password reset from the sp_forgot_password.php endpoint, either by email or
 * by phone. The one-argument constructor sets only the email, and the two-argument one sets only
 * the phone and country code, so each request carries one identifier. parseResponse needs
 * responseStatus, responseMessage and a "posts" entry. Status 200 yields a code-0 ServerResponse
 * with the "posts" array, other statuses yield code -1 with an ErrorInfo, and fireEvent sends the
 * result as event 2212 on notifier 10.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends SponsorService
{

	String _email=null;
	String _phone=null;
	String _countrycode=null;
	
	private String _TAG=this.getClass().getSimpleName();

	
	public ForgotPassword(String data)
	{
		
		this._email = data;
	}

	
	public ForgotPassword(String data,String countrycode) 
	{
		
		this._phone=data;
		this._countrycode=countrycode;
	}

	@Override
	protected String formRequest() 
	{
	
	return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/sp_forgot_password.php";
		
	}

	@Override
	protected JSONObject formRequestBody() 
	{
		JSONObject requestBody = new JSONObject();
		
		try 
		{
			
			// Whichever of email and phone was not set is null, and JSONObject.put drops a key
			// given null, so only sp_email or only sp_phone is sent.
			requestBody.put("sp_email",_email);
			requestBody.put("sp_phone",_phone);
		} 

		catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
		}
		
		catch(Exception exception)
		{
			exception.printStackTrace();
		}

		return requestBody;
	}

	@Override
	protected void parseResponse(String responseJSONString) 
	{
		ServerResponse serverResponseObj = null;
		
		Log.i(_TAG, responseJSONString.toString());
		
		Log.i(_TAG, "In parseResponse");
			
    	try 
    	{
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
	
			int statusCode = objResponseJSON.getInt("responseStatus");
			// A missing status, message or "posts" entry throws, and listeners get the 601 failure.
			String statusMessage = objResponseJSON.getString("responseMessage");
			// throws if the response has no "posts" entry
			objResponseJSON.getString("posts");
			Log.i(_TAG, responseJSONString.toString());
			if (statusCode == 200) 
			{
				 // This is null if "posts" exists but is not an array.
				 JSONArray objCommonSmartCookiesResponse=objResponseJSON.optJSONArray("posts");

				serverResponseObj = new ServerResponse(0, objCommonSmartCookiesResponse);
			}
			else 
			{
				serverResponseObj = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
			}
			
			fireEvent(serverResponseObj);
			
		} 
		
		catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
			fireEvent(null);
		}
		
		catch(Exception exception)
		{
			exception.printStackTrace();
		}

	}

	@Override
	public void fireEvent(Object anyObject)
	{
		// Null means the reply failed to parse, so it becomes code 601 with the timed-out message.
		if(null == anyObject)
			anyObject = new ServerResponse(-1, 
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
		
	    NotifierFactory.getInstance().getNotifier(10).eventNotify(2212,anyObject);
	
	}

}
