/*
 * Logs a sponsor in and publishes the result. Either constructor stores the shop id, email,
 * password and country code. The longer one also stores the login method, device type and details,
 * platform, IP address and position, and formRequestBody sends all of these to the
 * login_sponsor_V1.php URL from formRequest. parseResponse turns each entry of posts into a
 * Sponsor model and hands one ServerResponse to fireEvent, which publishes it on notifier 10 as
 * event 163. Status 200 gives code 0 with a Sponsor, any other status gives code -1 with an
 * ErrorInfo, and unreadable JSON gives a 601 error.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.content.Context;
import android.util.Log;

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

public class SponsorLogin extends SponsorService {

    private String _TAG = getClass().getSimpleName(); // for logs	
    private int _ShopId;
    private String _emailId;
    private String _password;
    private String _USER_METHOD;
    private String _USER_DEVICE_TYPE;
    private String _USER_DEVICE_DETAILS;
    private String _PLATFORM_OS;
    private String _SP_IP_ADDRESS1;
    private String _code;

    String[] message = {"Permission to access the location is required for this app to find the latitude and longitude"};
    /**
     * _LAT1 and _LONG1 are set only by the longer constructor and are sent as "lat" and "long".
     */
    String _LAT1, _LONG1;

    /**
     * This constructor leaves method, device, platform, IP and position null, so formRequestBody
     * omits those keys, because put removes a key whose value is null.
     */
    public SponsorLogin(int ShopId, String emailId, String password, String countryCode) {
        this._ShopId =ShopId;
        this._emailId = emailId;
        this._password = password;
        this._code = countryCode;
    }

    public SponsorLogin(int ShopId, String emailId, String password, String countryCode, String USER_METHOD, String USER_DEVICE_TYPE, String USER_DEVICE_DETAILS, String PLATFORM_OS,
                        String SP_IP_ADDRESS1, String LAT1, String LONG1) {
        this._ShopId =ShopId;
        this._emailId = emailId;
        this._password = password;
        this._code = countryCode;
        this._USER_METHOD = USER_METHOD;
        this._USER_DEVICE_TYPE = USER_DEVICE_TYPE;
        this._USER_DEVICE_DETAILS = USER_DEVICE_DETAILS;
        this._PLATFORM_OS = PLATFORM_OS;
        this._SP_IP_ADDRESS1 = SP_IP_ADDRESS1;
        this._LAT1 = LAT1;
        this._LONG1 = LONG1;

    }

    @Override
    protected String formRequest() {
        String Url = "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version4/login_sponsor_V1.php";
        return Url;
    }

    @Override
    protected JSONObject formRequestBody() {
        // we pass json object as request body

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("User_Name", _emailId);
            // User_Id goes out as a JSON number taken from the int shop id, while every other
            // field is a string or is absent.
            requestBody.put("User_Id", _ShopId);
            requestBody.put("User_Pass", _password);
            requestBody.put("country_code", _code);
            requestBody.put("method", _USER_METHOD);
            requestBody.put("device_type", _USER_DEVICE_TYPE);
            requestBody.put("device_details", _USER_DEVICE_DETAILS);
            requestBody.put("platform_OS", _PLATFORM_OS);
            requestBody.put("ip_address", _SP_IP_ADDRESS1);
            requestBody.put("lat", _LAT1);
            requestBody.put("long", _LONG1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // The response carries the sponsor's password and pin, so its body is not logged
        Log.i(_TAG, "In parseResponse");
        try {
            // 1.convert JSON string to json object
            JSONObject objResponseJSON = new JSONObject(responseJSONString);

            // Both responseStatus and responseMessage are required; if either is missing,
            // JSONException is thrown and listeners get the 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            // 2.Get data
            // This completely depnds on webservice
            // we need to extract data using json obejct and read the respective
            // keys

            Sponsor sponsor = null;

            // Create model objet
            ArrayList<Sponsor> sponsordata = new ArrayList<Sponsor>();

            ServerResponse responseObject = null;
            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // passed on as a -1 ServerResponse with the server's code and message.
            if (statusCode == 200) {

                // On status 200, posts must be present. If it is missing, getJSONArray throws and
                // listeners get the 601 failure.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");
                for (int i = 0; i < responseData.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and the next
                    // line then throws NullPointerException, which is handled by the generic catch
                    // at the end of this method.
                    JSONObject jsonObject = responseData.optJSONObject(i);

                    // optInt gives 0 for a missing or non-numeric id and also parses numeric
                    // strings, so "42" gives 42.
                    int id = jsonObject.optInt("id");
                    String name = jsonObject.optString("sp_name");
                    String address = jsonObject.optString("sp_address");
                    String City = jsonObject.optString("sp_city");
                    String dob = jsonObject.optString("sp_dob");
                    String gender = jsonObject.optString("sp_gender");
                    String country = jsonObject.optString("sp_country");
                    String State = jsonObject.optString("sp_state");
                    String email = jsonObject.optString("sp_email");
                    String phone = jsonObject.optString("sp_phone");
                    String paasword = jsonObject.optString("sp_password");
                    String Date = jsonObject.optString("sp_date");
                    String Occupation = jsonObject.optString("sp_occupation");
                    // Keys read with getString are required. If any of them is missing, the
                    // JSONException aborts the whole parse with the 601 failure. Keys read with
                    // optString or optInt fall back to "" or 0 instead.
                    String company = jsonObject.getString("sp_company");
                    String website = jsonObject.getString("sp_website");
                    String Imagepath = jsonObject.getString("sp_img_path");
                    // school_id, temp_phone and otp_phone are read with optInt, so absent or
                    // non-numeric values become 0 rather than failing the parse.
                    int SchoolId = jsonObject.optInt("school_id");
                    String Rigisterthrough = jsonObject.getString("register_throught");
                    String lat = jsonObject.getString("lat");
                    String langitude = jsonObject.getString("lon");
                    String Sponsorpin = jsonObject.getString("pin");
                    String SalespersonId = jsonObject.getString("sales_person_id");
                    String ExpiryDate = jsonObject.getString("expiry_date");
                    String SponsorAmount = jsonObject.getString("amount");
                    String SponsorStatus = jsonObject.getString("v_status");
                    String Like = jsonObject.getString("v_likes");
                    String SponsorCatogory = jsonObject.getString("v_category");
                    int Telophone = jsonObject.optInt("temp_phone");
                    int Optphone = jsonObject.optInt("otp_phone");
                    String Tempmail = jsonObject.getString("temp_email");
                    String OpteMail = jsonObject.getString("otp_email");
                    // The four shop-level settings are optional and become "" when the reply
                    // leaves them out.
                    String shopleveldiscountupdate = jsonObject.optString("minimum_discount");
                    String shoplevelpointupdate = jsonObject.optString("points_per_product");
                    String revenuepervisitupdate = jsonObject.optString("revenue_per_visit");
                    String revenuepercentageupdate = jsonObject.optString("revenue_percent");

                    // Sponsor's constructor takes all these values by position, so two swapped
                    // String arguments still compile and each value silently lands in the other's
                    // field.
                    sponsor = new Sponsor(id, name, address, City, dob, gender, country, State, email, phone, paasword, Date, Occupation, company, website, Imagepath, SchoolId, Rigisterthrough, lat, langitude, Sponsorpin, SalespersonId, ExpiryDate, SponsorAmount, SponsorStatus, Like, SponsorCatogory, Telophone, Optphone, Tempmail, OpteMail,shopleveldiscountupdate,shoplevelpointupdate,revenuepervisitupdate,revenuepercentageupdate);

                    // Each entry is added to sponsordata, but the response below carries only
                    // sponsor, the one built from the last entry; an empty posts array leaves it
                    // null, which gives ServerResponse(0, null).
                    sponsordata.add(sponsor);


                }

                // Logs the last Sponsor built, or "null" when posts was empty.
                Log.i(_TAG, "" + sponsor);

                // 3.fire event . i.e notify registered listeners about result.
                responseObject = new ServerResponse(0, sponsor);


            } else {
                // Error handling
                responseObject = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }

            // This is reached for both success and server errors, so each readable reply produces
            // one event.
            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, whether from unparsable text or a missing required key, is
            // reported as the 601 failure through fireEvent(null).
            fireEvent(null);
        } catch (Exception e) {
            // Other exceptions, such as the NullPointerException from a non-object entry, are only
            // printed, and no event fires.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object object) {

        // A null object, as sent by the JSONException handler, becomes a -1 ServerResponse with
        // error 601 and the msg_the_request_timed_out text, so the event object is never null.
        if (object == null) {

            Context context = MainApplication.getContext();
            String requestTimeOutMessage = context.getString(R.string.msg_the_request_timed_out);
            object = new ServerResponse(-1, new ErrorInfo(601, requestTimeOutMessage, null));
        }

        // Login results go out on notifier 10 as event 163, the same notifier the coupon update
        // uses with event 180.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(163, object);

    }

}
