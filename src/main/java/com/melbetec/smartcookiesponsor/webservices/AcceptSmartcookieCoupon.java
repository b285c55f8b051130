/*
 * Posts a coupon-acceptance request with the coupon, student, school and product details to the
 * accept_sc_coupon_ws.php endpoint and reports the outcome to listeners. As a SponsorService
 * subclass it supplies the URL, a JSON body built from the constructor's values, and the response
 * parsing. parseResponse wraps a status 200 reply as a ServerResponse with code 0 and the "posts"
 * array, and any other status as code -1 with an ErrorInfo. fireEvent delivers the result as event
 * 198 on notifier 10.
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

public class AcceptSmartcookieCoupon extends SponsorService
{
	private String _couponid;
	private String _studentid;
	private String _couponpoints;
	private String _miscellaneous;
	private String _school_id;
	private String _schoolname;
	private String _user;
	private String _prd_couponpoint;
	private String _productname;
	private String _discount;
	private int _sponsorid;
	private String _TAG=this.getClass().getSimpleName();

	/**
	 * The parameters come in a different order from the fields: school name comes before school
	 * id, and the per-product points come after misc, so callers must match this order.
	 */
	public AcceptSmartcookieCoupon(String user,String coupon_id,String student_id,String school_name,String school_id,String coupon_point,String product,String discount,String misc,String prd_coupon_point,int sponsor_id)
	{
		this._couponid=coupon_id;
		this._studentid=student_id;
		this._schoolname=school_name;
		this._user=user;
		this._school_id=school_id;
		this._couponpoints=coupon_point;
		this._productname=product;
		this._discount=discount;
		this._miscellaneous=misc;
		this._prd_couponpoint=prd_coupon_point;
		this._sponsorid=sponsor_id;

	}
	
	@Override
	protected String formRequest() 
	{
		
	return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/accept_sc_coupon_ws.php";
		
	}

	@Override
	protected JSONObject formRequestBody()
	{
		JSONObject requestBody = new JSONObject();
		
		try 
		{
			
			
				
			// Each field goes out under the key the server reads, and sponsor_id is the only
			// numeric value. A null field is left out, because JSONObject.put removes a key when
			// given null.
			requestBody.put("user",_user);
			requestBody.put("coupon_id",_couponid);
			requestBody.put("student_id",_studentid);
			requestBody.put("school_name", _schoolname);
			requestBody.put("school_id", _school_id);
			requestBody.put("coupon_point", _couponpoints);
			requestBody.put("product_name", _productname);
			requestBody.put("discount", _discount);
			requestBody.put("Miscellaneous", _miscellaneous);
			requestBody.put("points_per_product", _prd_couponpoint);
			requestBody.put("sponsor_id", _sponsorid);
			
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
	
			// If responseStatus or responseMessage is missing or has the wrong type, this throws,
			// and listeners get the 601 failure.
			int statusCode = objResponseJSON.getInt("responseStatus");
			String statusMessage = objResponseJSON.getString("responseMessage");
			// throws if the response has no "posts" entry, which also ends in the 601 failure
			objResponseJSON.getString("posts");
			Log.i(_TAG, responseJSONString.toString());
			if (statusCode == 200) 
			{
				 // optJSONArray gives null when "posts" is present but is not an array, so a 200
				 // reply can still carry a null payload.
				 JSONArray objAcceptSmartcookieJSONArray=objResponseJSON.optJSONArray("posts");

				serverResponseObj = new ServerResponse(0, objAcceptSmartcookieJSONArray);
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
			// Other exceptions are only logged, so no event reaches listeners for them.
			exception.printStackTrace();
		}
	}
	

	@Override
	public void fireEvent(Object anyObject)
	{
		// Null comes from the JSON-parsing failure path and becomes a -1 response carrying error
		// code 601 and the timed-out message.
		if(null == anyObject)
			anyObject = new ServerResponse(-1, 
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
		
	    NotifierFactory.getInstance().getNotifier(10).eventNotify(198,anyObject);
	}
	
}
