/*
 * Asks the sponsor_coupon_accept_ws.php endpoint to accept one sponsor coupon, identified by
 * coupon id and sponsor id, and reports the outcome to listeners. The request body holds just
 * those two values. parseResponse turns status 200 into a code-0 ServerResponse carrying the
 * "posts" array, and any other status into code -1 with the server's status and message. fireEvent
 * sends the result as event 171 on notifier 10.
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

public class AcceptSponsorCoupon extends SponsorService
{
	private String _couponid;
	private int _sponsorid;
	private String _TAG=this.getClass().getSimpleName();

	
	public AcceptSponsorCoupon(String coupon_id,int sponsor_id)
	{
		this._couponid=coupon_id;
		this._sponsorid=sponsor_id;
	}
	
	@Override
	protected String formRequest() 
	{
	
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/sponsor_coupon_accept_ws.php";
		
	}

	@Override
	protected JSONObject formRequestBody() 
	{
		JSONObject requestBody = new JSONObject();
		
		try 
		{
	
			// The server reads these as sponsor_cp_id and sp_id, and the sponsor id goes out as a
			// number.
			requestBody.put("sponsor_cp_id",_couponid);
			requestBody.put("sp_id",_sponsorid);
			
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
		
		Log.i(_TAG,responseJSONString.toString());
		
		Log.i(_TAG, "In parseResponse");
			
    	try 
    	{
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			
			// A missing status, message or "posts" entry throws here, so that response reaches
			// listeners as the 601 failure.
			int statusCode = objResponseJSON.getInt("responseStatus");
			
			String statusMessage = objResponseJSON.getString("responseMessage");
			// throws if the response has no "posts" entry
			objResponseJSON.getString("posts");
		Log.i(_TAG, responseJSONString.toString());
	
			if (statusCode == 200) 
			{
				 // This is null when "posts" exists but is not an array, for example a plain
				 // string.
				 JSONArray responseData =objResponseJSON.optJSONArray("posts");
		
				serverResponseObj = new ServerResponse(0, responseData);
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
			// An exception other than JSONException is only logged and sends no event.
			exception.printStackTrace();
		}
	}

	@Override
	public void fireEvent(Object anyObject) 
	{
		// Null means the reply could not be parsed, so listeners get code 601 with the timed-out
		// message instead.
		if(null == anyObject)
			anyObject = new ServerResponse(-1, 
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
		
	    NotifierFactory.getInstance().getNotifier(10).eventNotify(171,anyObject);
	
	}
}
