/*
 * Sends a sponsor's edited profile to the server and turns the reply into one notification. The
 * constructor stores every value. formRequest builds the endpoint URL from the shared base-URL
 * constant, and formRequestBody packs the stored values into JSON under the server's field names.
 * parseResponse builds a Sponsor from a status-200 reply, or an ErrorInfo from any other status,
 * and passes the result to fireEvent. fireEvent replaces a null event with a 601 timeout error
 * before notifying listeners.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfile extends SponsorService {
    /**
     * Logger tag
     */
    private String _TAG = getClass().getSimpleName();
    /**
     * Request values set once in the constructor and later copied into the body by
     * formRequestBody, with no checks or trimming.
     */
    private String _compony = null;
    private String _occuptaion = null;
    private String _name = null;
    private String _website = null;
    private String _address = null;
    private String _city = null;
    private String _country = null;
    private String _email = null;
    private  String _mobile = null;
    /**
     * The -1 default is always overwritten, because the only constructor assigns the caller's id.
     */
    private int _sponsorid = -1;
    private String _imageBase64 = null;
    private String _userimage= null;
    private String _pasword=null,_gender=null,_occupation=null,_state=null;
    private String _shopleveldiscount =null,_shoplevelpoint=null,_revenuepervisit=null,_revenuepercentage=null;

    /**
     * The long positional parameter list is easy to misorder: the password comes fourth, and the
     * image name precedes its base64 data.
     */
    public UpdateProfile(int sp_id,String compony,String occupation,String name,String pas,String website,String address,
                         String city,String state,String country,String email,String mobile,String userImage,
                         String base64String,  String shopleveldiscountupdate,
                         String shoplevelpointupdate,String revenuepervisitupdate,String revenuepercentageupdate) {

_sponsorid=sp_id;
_compony=compony;
_occupation=occupation;
_name=name;
_website= website;
_address=address;
_city= city;
_state =state;
_country= country;
_email = email;
_mobile= mobile;
_userimage=userImage;
_imageBase64=base64String;
        _pasword=pas;
        _shopleveldiscount=shopleveldiscountupdate;
        _shoplevelpoint=shoplevelpointupdate;
        _revenuepervisit=revenuepervisitupdate;
        _revenuepercentage=revenuepercentageupdate;
    }

    @Override
    protected String formRequest() {
        // The endpoint is fixed to HTTPS, and the base-URL constant is expected to supply host and
        // path without a scheme.
        String webUrl = "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version4/sp_update_profile_ws.php";
        return webUrl;
    }

    @Override
    protected JSONObject formRequestBody() {
        // With Android's org.json, putting a null value removes the key, so any field left null is
        // omitted from the body rather than sent as JSON null.
        JSONObject args = new JSONObject();
        try {
            args.put("sp_id",_sponsorid);
            args.put("User_Image",_userimage);
            args.put("User_imagebase64",_imageBase64);
            args.put("sp_company",_compony);
            args.put("sp_occupation",_occupation);
            args.put("sp_name",_name);
            args.put("sp_website",_website);
            args.put("sp_address",_address);
            args.put("sp_city",_city);
            args.put("sp_state",_state);
            args.put("sp_country",_country);
            args.put("sp_email",_email);
            args.put("sp_phone",_mobile);
            args.put("sp_password",_pasword);
            args.put("minimum_discount",_shopleveldiscount);
            args.put("points_per_product",_shoplevelpoint);
            args.put("revenue_per_visit",_revenuepervisit);
            args.put("revenue_percent",_revenuepercentage);
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // The object is returned even if a put failed, so it may hold only the keys added before
        // the failure.
        return args;
    }

    @Override
    protected void parseResponse(String responseJSONString)   {
        int responseStatus = 0;
        String responseMessage = null;
        Sponsor sponsor = null;
        Log.i(_TAG,"In parseResponse");
        try {
            JSONObject objResponseJSON = new JSONObject(responseJSONString);
            // A missing responseStatus or responseMessage also aborts, with the 601 failure.
            responseStatus = objResponseJSON.getInt("responseStatus");
            responseMessage = objResponseJSON.getString("responseMessage");
            ServerResponse responseObject;
            // Only exactly 200 counts as success; any other status becomes an ErrorInfo carrying
            // the server's own status code and message.
            if(responseStatus == 200) {
                List<Sponsor> sponserparsersponser=new ArrayList<Sponsor>();

                // A missing "posts" key throws here, and listeners get the 601 failure.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");
                // Each pass overwrites sponsor, so only the last entry of "posts" reaches
                // listeners; with an empty array, sponsor stays null and the success response
                // carries null.
                for(int i = 0; i < responseData.length(); i++) {
                    // optJSONObject returns null for a non-object entry, and the following optInt
                    // call would then throw a NullPointerException, which the generic catch below
                    // only prints.
                    JSONObject jsonObject = responseData.optJSONObject(i);
                    int id=jsonObject.optInt("id");
                    String name=jsonObject.optString("sp_name");
                    String address=jsonObject.optString("sp_address");
                    String City=jsonObject.optString("sp_city");
                    String dob=jsonObject.optString("sp_dob");
                    String gender=jsonObject.optString("sp_gender");
                    String country=jsonObject.optString("sp_country");
                    String State=jsonObject.optString("sp_state");
                    String email=jsonObject.optString("sp_email");
                    String phone = jsonObject.optString("sp_phone");
                    String paasword = jsonObject.optString("sp_password");
                    String Date = jsonObject.optString("sp_date");
                    String Occupation = jsonObject.optString("sp_occupation");
                    // Unlike the opt reads, these getString calls throw when the key is absent,
                    // which ends the whole parse with the 601 failure.
                    String company = jsonObject.getString("sp_company");
                    String website = jsonObject.getString("sp_website");
                    String Imagepath = jsonObject.getString("sp_img_path");
                    int SchoolId = jsonObject.optInt("school_id");
                    String Rigisterthrough = jsonObject.getString("register_throught");
                    String lat = jsonObject.getString("lat");
                    String langitude = jsonObject.getString("lon");
                    String Sponsorpin = jsonObject.getString("pin");
                    String  SalespersonId = jsonObject.getString("sales_person_id");
                    String ExpiryDate = jsonObject.getString("expiry_date");
                    String SponsorAmount = jsonObject.getString("amount");
                    String SponsorStatus = jsonObject.getString("v_status");
                    String Like = jsonObject.getString("v_likes");
                    String SponsorCatogory = jsonObject.getString("v_category");
                    int Telephone = jsonObject.optInt("temp_phone");
                    int Optphone = jsonObject.optInt("otp_phone");
                    String Tempmail = jsonObject.getString("temp_email");
                    String OpteMail = jsonObject.getString("otp_email");
                    String shopleveldiscountupdate=jsonObject.optString("minimum_discount");
                    String shoplevelpointupdate=jsonObject.optString("points_per_product");
                    String revenuepervisitupdate=jsonObject.optString("revenue_per_visit");
                    String revenuepercentageupdate=jsonObject.optString("revenue_percent");

                    // A JSON null read through optString comes back as the text "null", so "null",
                    // "nu" or a single space all become "0"; an empty string or any other value
                    // passes through unchanged.
                    if (revenuepercentageupdate.equals("null")|| revenuepercentageupdate .equals("nu") ||revenuepercentageupdate.equals(" ")){

                        revenuepercentageupdate="0";
                    }

                    sponsor = new Sponsor(id,name,address,City,dob,gender,country,State,email,phone,paasword,
                            Date,Occupation ,company ,website,Imagepath,SchoolId,Rigisterthrough,lat
                            ,langitude,Sponsorpin,SalespersonId,ExpiryDate,SponsorAmount,SponsorStatus,
                            Like,SponsorCatogory,Telephone,Optphone,Tempmail,OpteMail,shopleveldiscountupdate,
                            shoplevelpointupdate,revenuepervisitupdate,revenuepercentageupdate);


                }

                Log.i(_TAG,"Sponsor log" + sponsor);


                // A code of 0 marks success; the payload is the Sponsor object itself, not the
                // list declared above.
                responseObject = new ServerResponse(0, sponsor);
            }
            else {
                responseObject = new ServerResponse(-1,
                        new ErrorInfo(responseStatus, responseMessage, null));
            }

            // Both the success and the error outcome are delivered through the same single
            // fireEvent call.
            fireEvent(responseObject);
        } catch(JSONException e) {
            e.printStackTrace();
            // A JSON parse failure, including any missing required key, is sent as null so that
            // fireEvent substitutes the 601 timeout message.
            fireEvent(null);
        }
        catch(Exception e) {
            // Other exceptions are only printed, so no event is fired and listeners receive
            // nothing for this request.
            e.printStackTrace();
        }

    }


    @Override
    public void fireEvent(Object event) {
        Object responseObject = event;
        // Null is the only case replaced here; any non-null event is forwarded unchanged, whatever
        // its type.
        if(responseObject == null) {
            responseObject = new ServerResponse(-1, new ErrorInfo(601,
                    MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }

        // Every outcome, whether success, server error or timeout substitute, goes through
        // notifier 10 under event code 215, so listeners must check the ServerResponse code to
        // tell them apart.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(215, responseObject);
    }
}
