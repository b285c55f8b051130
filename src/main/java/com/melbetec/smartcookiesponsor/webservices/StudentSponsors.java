package com.melbetec.smartcookiesponsor.webservices;

import android.content.Context;
import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.NearBySponsor;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches sponsors within range of a location and delivers the list to listeners on notifier 23 as
 * event 231.
 */
public class StudentSponsors extends SponsorService {

    private String _TAG = getClass().getSimpleName(); // for logs
    private String latitude;
    private String longitude;

    private String distance;

    public StudentSponsors(String lat, String Long, String dis) {
        this.latitude = lat;
        this.longitude = Long;

        this.distance = dis;
    }

    @Override
    protected String formRequest() {
        String Url = "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/get_sponsors_location.php";
        return Url;
    }

    @Override
    protected Map<String, String> formHeaders() {
        return null;
    }

    @Override
    protected JSONObject formRequestBody() {
        // we pass json object as request body

        JSONObject requestBody = new JSONObject();
        try {
            // The coordinates and range are sent as the strings given, with no conversion.
            requestBody.put("lat", latitude);
            requestBody.put("long", longitude);
            requestBody.put("range", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        Log.i(_TAG, responseJSONString.toString());
        Log.i(_TAG, "In parseResponse");
        try {
            // 1.convert JSON string to json object
            JSONObject objResponseJSON = new JSONObject(responseJSONString);

            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            // 2.Get data
            // This completely depnds on webservice
            // we need to extract data using json obejct and read the respective
            // keys
            NearBySponsor nearBySponsors = null;
            Log.i(_TAG, responseJSONString.toString());

            // Create model objet
            ArrayList<NearBySponsor> arr_Sponsorlist = new ArrayList<NearBySponsor>();

            ServerResponse responseObject = null;
            if (statusCode == 200) {
                Log.i(_TAG, responseJSONString.toString());

                // On status 200, posts must be present. Otherwise getJSONArray throws and listeners
                // get the 601 failure.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");
                for (int i = 0; i < responseData.length(); i++) {
                    JSONObject jsonObjectl = responseData.optJSONObject(i);
                    // Each entry wraps its record in a "post" object. If that object is missing,
                    // the exception aborts the whole parse and listeners get the 601 failure.
                    JSONObject jsonObject = jsonObjectl.getJSONObject("post");

                    String KEY_SPONSOR_ID = jsonObject.optString("id");
                    String SPONSOR_NAME = jsonObject.optString("sp_name");
                    String SPONSOR_ADDRESS = jsonObject.optString("sp_address");
                    String SPONSOR_CITY = jsonObject.optString("sp_city");
                    String SPONSOR_COUNTRY = jsonObject.optString("sp_country");
                    // The coordinates are passed on as read, so a JSON null arrives as the text
                    // "null".
                    String SPONSOR_LAT = jsonObject.optString("lat");
                    String SPONSOR_LONG = jsonObject.optString("lon");
                    String SPONSOR_DISTANCE = jsonObject.optString("distance");
                    String KEY_SPONSOR_CATEGORY = jsonObject.optString("category");
                    String KEY_SPONSOR_IMG_PATH = jsonObject.optString("sp_img_path");

                    // The distance keeps its first three characters, or its whole part when that
                    // is longer, minus a trailing dot: "12.345" gives "12", "0.42" gives "0.4" and
                    // "1234.5" gives "1234". Shorter values make substring throw and are kept
                    // unchanged.
                    try {
                        SPONSOR_DISTANCE = SPONSOR_DISTANCE.substring(0, Math.max(3, (SPONSOR_DISTANCE + ".").indexOf(".")));
                        if (SPONSOR_DISTANCE.endsWith(".")) {
                            SPONSOR_DISTANCE = SPONSOR_DISTANCE.replace(".", "").trim();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(_TAG, e.toString());
                    }

                    // Only an exact "0", left untouched by the catch above, reaches this branch.
                    // It is shown as "0.1".
                    if (SPONSOR_DISTANCE.equals("0")) {
                        SPONSOR_DISTANCE = "0.1";
                    }

                    nearBySponsors = new NearBySponsor(KEY_SPONSOR_ID, SPONSOR_NAME, SPONSOR_ADDRESS, SPONSOR_CITY, SPONSOR_COUNTRY, SPONSOR_LAT, SPONSOR_LONG, SPONSOR_DISTANCE, KEY_SPONSOR_CATEGORY, KEY_SPONSOR_IMG_PATH);

                    arr_Sponsorlist.add(nearBySponsors);
                }

                Log.i(_TAG, "" + nearBySponsors);

                // 3.fire event . i.e notify registered listeners about result.
                responseObject = new ServerResponse(0, arr_Sponsorlist);
            } else {
                // Error handling
                responseObject = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }

            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(Object object) {

        // A null result becomes error 601 with the timed-out message, so listeners still receive a
        // ServerResponse.
        if (object == null) {

            Context context = MainApplication.getContext();
            String requestTimeOutMessage = context.getString(R.string.msg_the_request_timed_out);
            object = new ServerResponse(-1, new ErrorInfo(601, requestTimeOutMessage, null));
        }

        NotifierFactory.getInstance().getNotifier(23).eventNotify(231, object);

    }

}
