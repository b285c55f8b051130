/*
 * Looks up one sponsor coupon by sponsor id and coupon code and reports it as a one-element list
 * of AcceptedSponsorCouponModel. parseResponse checks the reply status, builds a ServerResponse
 * and hands it to fireEvent, which publishes it as event 350 on notifier 10; malformed JSON is
 * reported as the 601 timed-out error.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCouponModel;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSponsorCouponInfo extends SponsorService {
	private String TAG = this.getClass().getSimpleName();
	private int _ShopId;
	private String _couponId;
	/**
	 * Holds the model from the latest successful parse; it stays null until then and is replaced
	 * on each success.
	 */
	AcceptedSponsorCouponModel sponsorCouponInfo=null;

	public GetSponsorCouponInfo(int shopId, String couponId) {
		_ShopId = shopId;
		_couponId = couponId;

	}

	@Override
	protected String formRequest() {
		return "https://"
				+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL
				+ "Version3/display_sponsor_coupon_info_ws.php";
	}

	@Override
	protected JSONObject formRequestBody() {
		JSONObject requestBody = new JSONObject();
		try {
			// _ShopId is sent under sponsor_id as a JSON number, not a string.
			requestBody.put("sponsor_id", _ShopId);
			requestBody.put("sponsor_coupon_code", _couponId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return requestBody;
	}

	@Override
	protected void parseResponse(String responseJSONString) {
		ServerResponse responsObject;
		// This runs outside the try, so a null reply throws NullPointerException to the caller and
		// fires no event.
		Log.i(TAG, responseJSONString.toString());
		Log.i(TAG, "In parseResponse");
		try {
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			int resStatusCode = objResponseJSON
					.getInt("responseStatus");
			String resStatusMessage = objResponseJSON
					.getString("responseMessage");

			Log.i(TAG, responseJSONString.toString());

			if (resStatusCode == 200) {
				ArrayList<AcceptedSponsorCouponModel> sponsorCouponData = new ArrayList<AcceptedSponsorCouponModel>();
			// Here posts is a single object, not an array. coupon_code is required, while the
			// other keys default to "" when absent. Wrapping the one model in a list gives
			// listeners a list payload.
			JSONObject jsonObject = objResponseJSON.getJSONObject("posts");
			   
				
				String sponsorCouponId= jsonObject.getString("coupon_code");
				String sponsorOragnizationName=jsonObject.optString("organization_name");
				String sponsorVallidUntil=jsonObject.optString("valid_until");
				String sponsorName = jsonObject.optString("name");
				String sponsorProductName=jsonObject.optString("product_name");
				String sponsorUsedFlag=jsonObject.optString("used_flag");
				String sponsorDiscount=jsonObject.optString("discout");
				String sponsorSelectedOn=jsonObject.optString("selectedon");
				

				sponsorCouponInfo = new AcceptedSponsorCouponModel(
						sponsorOragnizationName, sponsorVallidUntil,
						sponsorName, sponsorProductName, sponsorUsedFlag,
						sponsorDiscount, sponsorCouponId, sponsorSelectedOn);
				sponsorCouponData.add(sponsorCouponInfo);
				
				responsObject = new ServerResponse(
						0, sponsorCouponData);

			}

			else {
				responsObject = new ServerResponse(
						-1, new ErrorInfo(
								resStatusCode, resStatusMessage, null));
			}
			fireEvent(responsObject);
		}catch (JSONException e) {
			e.printStackTrace();
			fireEvent(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void fireEvent(Object eventData) {

		// A null payload becomes code -1 with ErrorInfo 601 and the timed-out message, the same
		// shape as a server error.
		if (null == eventData) {
			eventData = new ServerResponse(
					-1,
					new ErrorInfo(
							601,
							MainApplication
									.getContext()
									.getString(
											R.string.msg_the_request_timed_out),
							null));
		}
		NotifierFactory
				.getInstance()
				.getNotifier(10)
				.eventNotify(
						350,
						eventData);
	}
}
