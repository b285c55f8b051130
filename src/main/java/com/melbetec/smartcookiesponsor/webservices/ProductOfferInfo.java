/*
 * Saves a sponsor's rolling message and field message through the rolling_msg_setup_ws endpoint.
 * formRequestBody sends the two texts with the sponsor id. parseResponse passes back either the
 * posts array as a raw JSONArray or the server's error, and fireEvent publishes it as event 6100
 * on notifier 10; malformed JSON is reported as the 601 timed-out error.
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

public class ProductOfferInfo extends SponsorService {
	private String _rollingMessage;
	private String _fieldMessage;
	private int _sponsorid;
	private String _TAG=this.getClass().getSimpleName();
	
	//Constructor for setting up the rolling message
	public ProductOfferInfo(String mRollingMessage,String mFieldMessage,int mSponsorId) {
		this._rollingMessage = mRollingMessage;
		this._fieldMessage = mFieldMessage;
		this._sponsorid =mSponsorId;
	}
	
	@Override
	protected String formRequest() {
		return "https://"
				+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL
				+ "Version3/rolling_msg_setup_ws.php";
	}
	
	
	@Override
	protected JSONObject formRequestBody() {
		JSONObject requestBody = new JSONObject();
		try {
			// _sponsorid goes out as a JSON number, and a null message is left out of the body.
			requestBody.put("sp_id", _sponsorid);
			requestBody.put("rolling_message", _rollingMessage);
			requestBody.put("field_message", _fieldMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody;
	}
	
	@Override
	protected void parseResponse(String responseJSONString) {
		ServerResponse responseObject;
		Log.i(_TAG,responseJSONString.toString());
		Log.i(_TAG,"In parseResponse");
		try {
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			int statusCode = objResponseJSON.getInt("responseStatus");
			String statusMessage = objResponseJSON.getString("responseMessage");
			// Throws if "posts" is missing; listeners then get the 601 failure
			objResponseJSON.getString("posts");
			Log.i(_TAG,responseJSONString.toString());

			// The posts check runs before this test, so even a non-200 reply without posts is
			// reported as the 601 error rather than with its own status.
			if (statusCode == 200) {

			
				// optJSONArray returns null when posts is present but not an array, so a success
				// can carry a null payload; listeners get the array unparsed.
				JSONArray jSONArray = objResponseJSON.optJSONArray("posts");
				

				responseObject = new ServerResponse(0, jSONArray);
			}

			else {
				responseObject = new ServerResponse(-1, new ErrorInfo(statusCode,
						statusMessage, null));
			}
			fireEvent(responseObject);
		} catch (JSONException e) {
			e.printStackTrace();
			fireEvent(null);
		}

	}
	
	@Override
	public void fireEvent(Object eventData) {
		
		if (null == eventData) {
			eventData = new ServerResponse(-1, new ErrorInfo(601, MainApplication
					.getContext().getString(R.string.msg_the_request_timed_out), null));
		}
		NotifierFactory.getInstance().getNotifier(10)
				.eventNotify(6100, eventData);
		
	}

}
