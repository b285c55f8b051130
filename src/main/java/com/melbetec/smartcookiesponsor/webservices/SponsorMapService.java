/*
 * Fetches entries to place on a map around a position. The constructor stores an id, latitude,
 * longitude, entity type, place name, location type, range, range type and a map value, and
 * formRequestBody sends them to the map_service_API_V3.php URL from formRequest. parseResponse
 * turns each entry of posts into a SponsorOnMapModel, with a shortened distance and fallback
 * coordinates. The resulting list, an ErrorInfo for a non-200 status, or a 601 error for
 * unreadable JSON goes to fireEvent, which publishes it on notifier 23 as event 316.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.content.Context;
import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.SponsorOnMapModel;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorMapService extends SponsorService {

    private String _TAG = getClass().getSimpleName(); // for logs
    private int input_id;
    private String latitude;
    private String longitude;
    private String entity_type;
    private String place_name;
    private String loc_type;
    private String distance;
    private String range_type;
    private String school_map;

    public SponsorMapService(int _id, String lat, String Long, String entity, String placename, String locType, String dis, String rangType, String map) {
        this.input_id = _id;
        this.latitude = lat;
        this.longitude = Long;
        this.entity_type = entity;
        this.place_name = placename;
        this.loc_type = locType;
        this.distance = dis;
        this.range_type = rangType;
        this.school_map = map;
    }

    @Override
    protected String formRequest() {
        String Url = "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/map_service_API_V3.php";
        return Url;
    }

    @Override
    protected JSONObject formRequestBody() {
        // we pass json object as request body

        JSONObject requestBody = new JSONObject();
        try {
            // input_id goes out as a JSON number and the rest as strings; the distance field is
            // sent as "range" and school_map as "map", and put leaves out any key whose value is
            // null.
            requestBody.put("input_id", input_id);
            requestBody.put("lat", latitude);
            requestBody.put("long", longitude);
            requestBody.put("entity_type", entity_type);
            requestBody.put("place_name", place_name);
            requestBody.put("loc_type", loc_type);
            requestBody.put("range", distance);
            requestBody.put("range_type", range_type);
            requestBody.put("map", school_map);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // This logging runs before the try, so a null response string throws here and leaves the
        // method without firing an event.
        Log.i(_TAG, responseJSONString.toString());
        Log.i(_TAG, "In parseResponse");
        try {
            // 1.convert JSON string to json object
            JSONObject objResponseJSON = new JSONObject(responseJSONString);

            // A missing responseStatus or responseMessage throws JSONException, which ends in the
            // 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            // 2.Get data
            // This completely depnds on webservice
            // we need to extract data using json obejct and read the respective
            // keys
            SponsorOnMapModel sponsorOnMapModel = null;
            Log.i(_TAG, responseJSONString.toString());

            // Create model objet
            ArrayList<SponsorOnMapModel> arr_Sponsorlist = new ArrayList<SponsorOnMapModel>();

            ServerResponse responseObject = null;
            // Only status 200 is parsed; any other code becomes a -1 ServerResponse carrying the
            // server's code and message.
            if (statusCode == 200) {
                Log.i(_TAG, responseJSONString.toString());

                // On status 200, posts must be present. If it is missing, getJSONArray throws and
                // listeners get the 601 failure.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");
                for (int i = 0; i < responseData.length(); i++) {
                    // A non-object entry yields null here, and the next read throws
                    // NullPointerException, which is caught at the end of the method without
                    // firing an event.
                    JSONObject jsonObject = responseData.optJSONObject(i);

                    String KEY_SPONSOR_ID = jsonObject.optString("id");
                    // Both the sponsor name and the shop name come from sp_company, so the two
                    // model fields hold the same text.
                    String SPONSOR_NAME = jsonObject.optString("sp_company");
                    String SHOP_NAME = jsonObject.optString("sp_company");
                    String SPONSOR_ADDRESS = jsonObject.optString("sp_address");
                    String SPONSOR_CITY = jsonObject.optString("sp_city");
                    String SPONSOR_COUNTRY = jsonObject.optString("sp_country");
                    // optString turns a JSON null into the text "null" and a missing key into "",
                    // which matters for the coordinate check below.
                    String SPONSOR_LAT = jsonObject.optString("lat");
                    String SPONSOR_LONG = jsonObject.optString("lon");
                    String SPONSOR_DISTANCE = jsonObject.optString("distance");
                    String KEY_SPONSOR_CATEGORY = jsonObject.optString("category");
                    String KEY_SPONSOR_IMG_PATH = jsonObject.optString("sp_img_path");

                    // The distance is cut to its first three characters, or to its whole part when
                    // that is longer, and a trailing dot is dropped: "12.345" gives "12", "3.456"
                    // gives "3.4" and "1234.5" gives "1234". A value shorter than three characters,
                    // such as the "" returned for a missing key, makes substring throw, and the
                    // catch keeps the value as read.
                    try {
                        SPONSOR_DISTANCE = SPONSOR_DISTANCE.substring(0, Math.max(3, (SPONSOR_DISTANCE + ".").indexOf(".")));
                        if (SPONSOR_DISTANCE.endsWith(".")) {
                            SPONSOR_DISTANCE = SPONSOR_DISTANCE.replace(".", "").trim();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(_TAG, e.toString());
                    }

                    // Only an exact "0" becomes "0.1", such as a server value of "0" that is too
                    // short to trim; "0.0", and "0.04", which trims to "0.0", are kept as they
                    // are.
                    if (SPONSOR_DISTANCE.equals("0")) {
                        SPONSOR_DISTANCE = "0.1";
                    }



                    // If either coordinate is the text "null", both become "0.0"; a missing key
                    // gives "" and passes through unchanged.
                    if (SPONSOR_LAT.equals("null") || SPONSOR_LONG.equals("null")) {
                        SPONSOR_LAT = "0.0";
                        SPONSOR_LONG = "0.0";
                    }


                    // The model takes its values by position, so swapped String arguments compile
                    // but land in the wrong fields.
                    sponsorOnMapModel = new SponsorOnMapModel(KEY_SPONSOR_ID, SPONSOR_NAME, SHOP_NAME, SPONSOR_ADDRESS, SPONSOR_CITY, SPONSOR_COUNTRY, SPONSOR_LAT, SPONSOR_LONG, SPONSOR_DISTANCE, KEY_SPONSOR_CATEGORY, KEY_SPONSOR_IMG_PATH);

                    arr_Sponsorlist.add(sponsorOnMapModel);
                }

                // Logs only the last model built, or "null" for an empty posts array; the event
                // carries the whole list, which is empty in that case.
                Log.i(_TAG, "" + sponsorOnMapModel);

                // 3.fire event . i.e notify registered listeners about result.
                responseObject = new ServerResponse(0, arr_Sponsorlist);
            } else {
                // Error handling
                responseObject = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }

            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException, whether from unparsable text or a missing required key, is reported
            // through fireEvent(null) as the 601 failure.
            fireEvent(null);
        } catch (Exception e) {
            // Any other exception is only printed, and listeners get no event.
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(Object object) {

        // A null object becomes a -1 ServerResponse with error 601 and the
        // msg_the_request_timed_out text, so the event object is never null.
        if (object == null) {

            Context context = MainApplication.getContext();
            String requestTimeOutMessage = context.getString(R.string.msg_the_request_timed_out);
            object = new ServerResponse(-1, new ErrorInfo(601, requestTimeOutMessage, null));
        }

        NotifierFactory.getInstance().getNotifier(23).eventNotify(316, object);

    }

}
