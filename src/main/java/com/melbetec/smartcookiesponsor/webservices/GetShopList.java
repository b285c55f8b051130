/*
 * Asks the display_shop_list endpoint for the sponsors tied to a user and turns the reply into a
 * list of Sponsor models. formRequest and formRequestBody describe the call from the constructor's
 * fields. parseResponse builds a ServerResponse, either code 0 with the list or -1 with an
 * ErrorInfo, and passes it to fireEvent, which publishes it as event 161 on notifier 10.
 */
package com.melbetec.smartcookiesponsor.webservices;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShopList extends SponsorService {
	private String _emailId;
    private String _code;
	
	//Contructor for gettin shopinfo
	public GetShopList(String emailId) {
		_emailId = emailId;
	}
	
	public GetShopList(String emailId,String countryCode) {
		_emailId = emailId;
        _code = countryCode;
	}
	
	@Override
	protected String formRequest() {
		return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL
		+ "Version3/display_shop_list.php";
	}
	
	@Override
	protected JSONObject formRequestBody() {
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("User_Name", _emailId);
            // When the one-argument constructor has left _code null, JSONObject.put removes the
            // key instead of storing null, so the body then holds only User_Name.
            requestBody.put("sp_countrycode", _code);
			
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestBody;
	}
	
	@Override
	protected void parseResponse(String responseJSONString) {
		ServerResponse responeObject;
		try{
		 Sponsor sponsor;
		JSONObject objResponseJSON = new JSONObject(responseJSONString);
		 // Both keys are required; if either is missing, a JSONException sends listeners the 601
		 // timed-out error instead of the server's own status.
		 int statusCode = objResponseJSON.getInt("responseStatus");
		 String statusMessage = objResponseJSON.getString("responseMessage");
		 if (statusCode == 200) {
			 ArrayList<Sponsor> list_sponsor=new ArrayList<Sponsor>();
		 JSONArray jsonarray=objResponseJSON.getJSONArray("posts");
		 for(int i=0;i<jsonarray.length();i++){
			 // optJSONObject gives null for an entry that is not an object, and the next call then
			 // throws NullPointerException; the last catch only prints it, so no event is fired
			 // for that reply.
			 JSONObject jsonobject=jsonarray.optJSONObject(i);
			 // Keys read with optString or optInt fall back to "" or 0, while keys read with
			 // getString must be present, or one missing key fails the whole reply as the 601
			 // error.
			 int id=jsonobject.optInt("id");
			 String name=jsonobject.optString("sp_name");
			 String address=jsonobject.optString("sp_address");
			 String City=jsonobject.optString("sp_city");
			 String dob=jsonobject.optString("sp_dob");
			 String gender=jsonobject.optString("sp_gender");
			 String country=jsonobject.optString("sp_country");
			 String State=jsonobject.optString("sp_state");
			 String email=jsonobject.optString("sp_email");
			 String phone=jsonobject.optString("sp_phone");
			 String paasword=jsonobject.optString("sp_password");
			 String Date=jsonobject.optString("sp_date");
			 String Occupation=jsonobject.optString("sp_occupation");
			 String company=jsonobject.getString("sp_company");
			 String website=jsonobject.getString("sp_website");
			 String Imagepath=jsonobject.getString("sp_img_path");
			 int SchoolId=jsonobject.optInt("school_id");
			 String Rigisterthrough=jsonobject.getString("register_throught");
			 String lat=jsonobject.getString("lat");
			 String langitude=jsonobject.getString("lon");
			 String Sponsorpin=jsonobject.getString("pin");
			 String SalespersonId=jsonobject.getString("sales_person_id");
			 String ExpiryDate=jsonobject.getString("expiry_date");
			 String SponsorAmount=jsonobject.getString("amount");
			 String SponsorStatus=jsonobject.getString("v_status");
			 String Like=jsonobject.getString("v_likes");
			 String SponsorCatogory=jsonobject.getString("v_category");
			 int Telophone=jsonobject.optInt("temp_phone");
			 int Optphone=jsonobject.optInt("otp_phone");
			 String Tempmail=jsonobject.getString("temp_email");
			 String OpteMail=jsonobject.getString("otp_email");
			 sponsor=new Sponsor(id, name, address, City, dob, gender, country, State, email, phone, paasword, Date, Occupation, company, website, Imagepath, SchoolId, Rigisterthrough, lat, langitude, Sponsorpin, SalespersonId, ExpiryDate, SponsorAmount, SponsorStatus, Like, SponsorCatogory, Telophone, Optphone, Tempmail, OpteMail);
			 list_sponsor.add(sponsor);
			 
			 }
			responeObject = new ServerResponse(0, list_sponsor);
			 
		 }
		 else{
			 // For example, status 404 with message "x" becomes ServerResponse(-1, ErrorInfo(404,
			 // "x", null)).
			 responeObject = new ServerResponse(-1,
						new ErrorInfo(statusCode, statusMessage, null));
		 }
		 fireEvent(responeObject);
		}
		
		catch (JSONException e) {
			e.printStackTrace();
			fireEvent(null);
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void fireEvent(Object eventdata) {
		
		// A null payload, as sent after a JSONException, becomes code -1 with ErrorInfo 601 and
		// the timed-out message, so listeners never receive null.
		if(null == eventdata){
			eventdata = new ServerResponse (-1, new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
		}
		NotifierFactory.getInstance().getNotifier(10).eventNotify(161, eventdata);
		
	}

}
