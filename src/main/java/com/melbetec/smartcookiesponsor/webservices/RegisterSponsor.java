/*
 * Registers a new sponsor with the server and turns the reply into an app event. The constructor
 * only stores the form values. formRequest supplies the registration URL, and formRequestBody
 * packs the stored values into a JSON object. parseResponse reads the reply, keeps the returned
 * record in the static CustomListAdapter.sponsor, and passes a ServerResponse to fireEvent.
 * fireEvent posts both success and failure to notifier 10 as event 212, replacing a null result
 * with a 601 timed-out error.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.customdrawer.CustomListAdapter;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSponsor extends SponsorService {

    private String _username = null;
    private String _paymentmode = "";
    private String _platformsource = "";
    private String _shopbaseimage = "";
    private String _shopimage ="";
    private String _sponsorbaseimage = "";
    private String _sponsorimage = "";
    private String _password = null;
    private String _confirmPassword = null;
    private String _phn = null;
    private String _code = null;
    private String _lat = null;
    private String _long = null;
    private String _productCategory = null;
    private String _imagePath = null;
    private String _userimage = null;
    private String _companyName;
    private String _address;
    private String _comment;
    private String _method;
    private String _devicetype;
    private String _details;
    private String _os;

    private String _TAG = getClass().getSimpleName();

    /**
     * Stores the arguments unchecked. On Android, JSONObject.put with a null value removes the
     * key, so a null argument leaves that field out of the request body.
     */
    public RegisterSponsor(String Username, String password, String conformPassword, String strLat,
                           String strLong, String companyName, String phone, String countryCode,
                           String comment, String address, String productcategory,
                           String method, String devicetype, String device_details, String platform_OS,
                           String SPONSOR_IMAGE, String SPONSOR_IMAGE_BASE64, String SHOP_IMAGE, String SHOP_IMAGE_BASE64_IMAGE) {

        this._username = Username;
        this._password = password;
        // The confirmation value, not password, is the one formRequestBody sends as sp_password.
        this._confirmPassword = conformPassword;
        this._lat = strLat;
        this._long = strLong;
        this._companyName = companyName;
        this._comment = comment;
        this._address = address;
        this._phn = phone;
        this._code = countryCode;
        this._productCategory = productcategory;
        this._method =  method;
        this._devicetype = devicetype;
        this._details = device_details;
        this._os = platform_OS;
        // The four image fields are declared below the constructor, but their "" initializers run
        // before this body, so these assignments are the values that stay.
        this._SPONSOR_IMAGE = SPONSOR_IMAGE;
        this._SPONSOR_IMAGE_BASE64 = SPONSOR_IMAGE_BASE64;
        this._SHOP_IMAGE = SHOP_IMAGE;
        this._SHOP_IMAGE_BASE64 = SHOP_IMAGE_BASE64_IMAGE;


    }

    String _SPONSOR_IMAGE="";
    String _SPONSOR_IMAGE_BASE64="";
    String _SHOP_IMAGE="";
    String _SHOP_IMAGE_BASE64="";

    @Override
    protected String formRequest() {


        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/sp_registration_ws.php";
    }

    @Override
    protected JSONObject formRequestBody() {

        // Key names, including the mixed-case sponsor_shop_Image and User_Image, must match what
        // the registration script reads.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("sp_name", _companyName);
            requestBody.put("sp_email", _username);
            requestBody.put("sp_password", _confirmPassword);
            requestBody.put("sp_lat", _lat);
            requestBody.put("sp_long", _long);
            requestBody.put("sp_phone", _phn);
            requestBody.put("sp_countrycode", _code);
            requestBody.put("comment", _comment);
            requestBody.put("address", _address);
            requestBody.put("category", _productCategory);
            // platform_source is filled from the platform_OS constructor argument.
            requestBody.put("platform_source", _os);
            requestBody.put("payment_mode", _paymentmode);
            requestBody.put("sponsor_shop_imagebase64", _SHOP_IMAGE_BASE64);
            requestBody.put("sponsor_shop_Image", _SHOP_IMAGE);

            requestBody.put("User_imagebase64", _SPONSOR_IMAGE_BASE64);
            requestBody.put("User_Image", _SPONSOR_IMAGE);
        } catch (JSONException e) {
            // Any failure is only printed, and the object filled up to that key is still returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestBody;


    }

    @Override
    protected void parseResponse(String responseJSONString) {

        // The raw response carries the sponsor's password, so it is not logged
        Log.i(_TAG, "In parseResponse");

        ServerResponse responseObject = null;
        int errorCode;
        String errorMessage;
        int id, SchoolId, Telophone,Optphone;
        String name, address, City, dob, gender, country, State, email,
                phone, paasword, Date, Occupation, company, website, Imagepath,
                Rigisterthrough, lat, langitude, Sponsorpin, SalespersonId,
                ExpiryDate, SponsorAmount, SponsorStatus, Like, SponsorCatogory,
                 Tempmail, OpteMail;

        try {
            JSONObject objResponseJSON = new JSONObject(
                    responseJSONString);


            // getInt and getString throw JSONException when responseStatus or responseMessage is
            // missing, and the catch below turns that into the 601 event. getInt also accepts a
            // numeric string such as "200".
            int responseCode = objResponseJSON.getInt("responseStatus");
            String respMessage = objResponseJSON.getString("responseMessage");


            // Only 200 counts as success. Any other status, for example 409 with its message,
            // becomes ServerResponse(-1, ErrorInfo(409, message, null)).
            if (responseCode == 200) {
                // getJSONArray throws if posts is absent or not an array, so a 200 reply without
                // it also ends as the 601 event.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");


                for (int i = 0; i < responseData.length(); i++) {
                    // optJSONObject yields null for an element that is not an object. The next
                    // call then throws, only the generic catch sees it, and no event is sent.
                    JSONObject jsonObject = responseData.optJSONObject(i);

                    // The opt reads fall back to 0 or an empty string when a key is missing.
                    id = jsonObject.optInt("id");
                    name = jsonObject.optString("sp_name");
                    address = jsonObject.optString("sp_address");
                    City = jsonObject.optString("sp_city");
                    dob = jsonObject.optString("sp_dob");
                    gender = jsonObject.optString("sp_gender");
                    country = jsonObject.optString("sp_country");

                    State = jsonObject.optString("sp_state");
                    email = jsonObject.optString("sp_email");
                    phone = jsonObject.optString("sp_phone");
                    paasword = jsonObject.optString("sp_password");
                    Date = jsonObject.optString("sp_date");
                    Occupation = jsonObject.optString("sp_occupation");
                    // From here the getString reads are strict: a missing key throws, and the
                    // whole reply becomes the 601 event even though the server answered 200.
                    company = jsonObject.getString("sp_company");
                    website = jsonObject.getString("sp_website");
                    Imagepath = jsonObject.getString("sp_img_path");

                    SchoolId = jsonObject.optInt("school_id");

                    Rigisterthrough = jsonObject.getString("register_throught");
                    lat = jsonObject.getString("lat");

                    langitude = jsonObject.getString("lon");
                    Sponsorpin = jsonObject.getString("pin");
                    SalespersonId = jsonObject.getString("sales_person_id");

                    ExpiryDate = jsonObject.getString("expiry_date");
                    SponsorAmount = jsonObject.getString("amount");
                    SponsorStatus = jsonObject.getString("v_status");
                    Like = jsonObject.getString("v_likes");
                    SponsorCatogory = jsonObject.getString("v_category");
                    Telophone = jsonObject.optInt("temp_phone");
                    Optphone = jsonObject.optInt("otp_phone");

                    Tempmail = jsonObject.getString("temp_email");
                    OpteMail = jsonObject.getString("otp_email");


                    // Each element overwrites the shared static sponsor, so with several records
                    // the last one is kept. With an empty posts array the old value stays, while
                    // success is still reported.
                    CustomListAdapter.sponsor = new Sponsor(id, name, address, City, dob,
                            gender, country, State, email, phone, paasword, Date, Occupation, company,
                            website, Imagepath, SchoolId, Rigisterthrough, lat, langitude, Sponsorpin,
                            SalespersonId, ExpiryDate, SponsorAmount, SponsorStatus, Like,
                            SponsorCatogory, Telophone, Optphone, Tempmail, OpteMail);
                }


                Log.i(_TAG,"Sponsor log");
                // Listeners get the raw posts array with status 0, not the Sponsor object.
                responseObject = new ServerResponse(
                        0, responseData);

            } else {
                errorCode = responseCode;
                errorMessage = respMessage;
                responseObject = new ServerResponse(
                        -1, new ErrorInfo(
                        errorCode, errorMessage, null));
            }

            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing required key is reported as the generic 601 timed-out
            // error, not as a parse error.
            fireEvent(null);
        } catch (Exception e) {
            // Any other exception is only printed, and no event reaches listeners.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object data) {


        // null is how parseResponse signals failure. It is replaced with status -1 and error 601
        // carrying the localized timed-out text, so this method never passes null on.
        if (data == null) {

            data = new ServerResponse(
                    -1, new ErrorInfo(
                    601, MainApplication
                    .getContext().getString(
                            R.string.msg_the_request_timed_out), null));


        }

        NotifierFactory.getInstance()
                .getNotifier(10)
                .eventNotify(212, data);

    }


}
