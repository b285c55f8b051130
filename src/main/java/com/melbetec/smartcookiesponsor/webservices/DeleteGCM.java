/*
 * Sends the sponsor id to the logout_sopnsor_ws.php endpoint and reports the outcome to listeners.
 * On status 200 the ServerResponse carries the whole raw reply text rather than a parsed array, so
 * listeners must read it as a String. Any other status gives code -1 with an ErrorInfo. fireEvent
 * maps a null to the 601 timed-out failure and delivers the result as event 292 on notifier 10.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteGCM extends SponsorService 
{

	private int _sp_id;
	private String _TAG=this.getClass().getSimpleName();
	

	public DeleteGCM(int id)
	{
		this._sp_id=id;
	}
	
	
	@Override
	protected String formRequest()
	{
	
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/logout_sopnsor_ws.php";
		
	}

	
	@Override
	protected JSONObject formRequestBody()
	{
		JSONObject requestBody = new JSONObject();
		
		try 
		{
				// The id goes out as a number under sp_id.
				requestBody.put("sp_id", _sp_id);
		
			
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
			String statusMessage = objResponseJSON.getString("responseMessage");
			
			Log.i(_TAG, responseJSONString.toString());
			if (statusCode == 200) 
			{
				Log.i(_TAG, responseJSONString.toString());
				String responseText;
				// The payload is the full response string, including responseStatus and
				// responseMessage, not just a data part.
				responseText=responseJSONString.toString();
				serverResponseObj = new ServerResponse(0, responseText);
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
			// Invalid JSON or a missing status or message reaches listeners as the 601 failure;
			// other exceptions are only logged.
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
		if(null == anyObject)
			anyObject = new ServerResponse(-1, 
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
		
	    NotifierFactory.getInstance().getNotifier(10).eventNotify(292,anyObject);
	
	}

}
