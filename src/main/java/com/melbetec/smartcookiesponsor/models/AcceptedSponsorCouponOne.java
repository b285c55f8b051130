package com.melbetec.smartcookiesponsor.models;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.WebserviceConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepts a sponsor coupon and reports the result through notifier 10 as event 351.
 */
public class AcceptedSponsorCouponOne extends SponsorService
{
	private String _couponid;
	private int _sponsorid;
	private String _TAG=this.getClass().getSimpleName();

	public AcceptedSponsorCouponOne(String coupon_id,int sponsor_id)
	{
		this._couponid=coupon_id;
		this._sponsorid=sponsor_id;
	}

	@Override
	protected String formRequest()
	{
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/accept_sponsor_coupon_ws.php";
	}

	@Override
	protected JSONObject formRequestBody()
	{
		JSONObject requestBody = new JSONObject();

		try
		{
			// Same keys as AcceptSponsorCoupon: the sponsor id goes as a number.
			requestBody.put("sponsor_cp_id",_couponid);
			requestBody.put("sp_id",_sponsorid);
		}
		catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
		}

		return requestBody;
	}

	@Override
	protected void parseResponse(String responseJSONString)
	{
		ServerResponse serverResponseObj = null;

		Log.i(_TAG, responseJSONString);

		try
		{
			JSONObject objResponseJSON = new JSONObject(responseJSONString);

			int statusCode = objResponseJSON.getInt("responseStatus");
			String statusMessage = objResponseJSON.getString("responseMessage");

			if (statusCode == 200)
			{
				JSONArray responseData = objResponseJSON.optJSONArray("posts");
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
		}
	}

	@Override
	public void fireEvent(Object anyObject)
	{
		// A null result is turned into a timeout error with code 601, so listeners always get a
		// ServerResponse.
		if(null == anyObject)
			anyObject = new ServerResponse(-1,
					new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));

		NotifierFactory.getInstance().getNotifier(10).eventNotify(351,anyObject);
	}
}
