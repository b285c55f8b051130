/*
 * Sends a request to join, carrying the sender's ids and the receiver's contact and name details,
 * to the send_request_to_join_smartcookie endpoint. The constructor stores twelve values that
 * formRequestBody copies one-to-one into JSON keys. parseResponse checks responseStatus, and
 * fireEvent publishes the outcome as event 5008 on notifier 10; malformed JSON is reported as the
 * 601 timed-out error.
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

public class NewSendRequest extends SponsorService {
	private final String _TAG = this.getClass().getSimpleName();
	private String _sendreMemberId;
	private String _senderEntityId;
	private String _recivEntityId;
	private String _countrycode;
	private String _mobile;
	private String _email;
	private String _fname;
	private String _mname;
	private String _lanme;
	private String _platform;
	private String _sendstatus;
	private String _invitationName;

	// Constructor for sending the request
	public NewSendRequest(String sendreMemberId, String senderEntityId,
			String recivEntityId, String countrycode, String mobile,
			String email, String fname, String mname, String lanme,
			String platform, String sendstatus ,String invitationName) {
		// Values are kept as given; none is checked, and each becomes one key of the request body.
		this._sendreMemberId = sendreMemberId;
		this._senderEntityId = senderEntityId;
		this._recivEntityId = recivEntityId;
		this._countrycode = countrycode;
		this._mobile = mobile;
		this._email = email;
		this._fname = fname;
		this._mname = mname;
		this._lanme = lanme;
		this._platform = platform;
		this._sendstatus = sendstatus;
		this._invitationName = invitationName;
	}

	@Override
	protected String formRequest() {
		return "https://"
				+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL
				+ "Version3/send_request_to_join_smartcookie.php";
	}

	@Override
	protected JSONObject formRequestBody() {
		JSONObject requestBody = new JSONObject();
		try {

			// Any field left null is dropped from the body, because JSONObject.put removes a key
			// whose value is null, so the server sees that key as absent rather than empty.
			requestBody.put("sender_member_id", _sendreMemberId);
			requestBody.put("sender_entity_id", _senderEntityId);
			requestBody.put("receiver_entity_id", _recivEntityId);
			requestBody.put("receiver_country_code", _countrycode);
			requestBody.put("receiver_mobile_number", _mobile);
			requestBody.put("receiver_email_id", _email);
			requestBody.put("firstname", _fname);
			requestBody.put("middlename", _mname);
			requestBody.put("lastname", _lanme);
			requestBody.put("platform_source", _platform);
			requestBody.put("request_status", _sendstatus);
			requestBody.put("nvitation_sender_name", _invitationName);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestBody;
	}

	@Override
	protected void parseResponse(String responseJSONString) {
		ServerResponse responseObject;
		// A null reply throws NullPointerException here, before the try, so no event is fired.
		Log.i(_TAG, responseJSONString.toString());
		Log.i(_TAG, "In parseResponse");
		try {
			JSONObject objResponseJSON = new JSONObject(responseJSONString);
			int statusCode = objResponseJSON
					.getInt("responseStatus");
			String statusMessage = objResponseJSON
					.getString("responseMessage");

			Log.i(_TAG, responseJSONString.toString());

			if (statusCode == 200) {

				Log.i(_TAG, responseJSONString.toString());
				// On success the payload is the whole reply text, not a parsed object, so
				// listeners get the full JSON, responseStatus included, and must parse it
				// themselves.
				String Successmsg = responseJSONString.toString();
				responseObject = new ServerResponse(
						0, Successmsg);

			}

			else {
				// Any status other than 200 is passed on with the server's own code and message.
				responseObject = new ServerResponse(
						-1, new ErrorInfo(
								statusCode, statusMessage, null));
			}
			fireEvent(responseObject);
		}

		catch (JSONException jsonException) {
			jsonException.printStackTrace();
			fireEvent(null);
		}

		catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	@Override
	public void fireEvent(Object eventData) {

		// A null payload, as sent after a JSONException, becomes code -1 with ErrorInfo 601 and
		// the timed-out message.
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
				.eventNotify(5008,
						eventData);

	}

}
