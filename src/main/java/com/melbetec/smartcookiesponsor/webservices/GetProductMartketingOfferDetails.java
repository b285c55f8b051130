/*
 * Sends a sponsor id as sp_id and parses the reply's status and message. On a 200 status it walks
 * the "posts" array and reads each entry's id. JSON errors are printed, and nothing from the reply
 * is kept after parseResponse returns.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.SponsorService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductMartketingOfferDetails extends SponsorService {

    private String _TAG = getClass().getSimpleName();
    private  int _sponsorid;
    public  GetProductMartketingOfferDetails(int mSponsorId)
    {
        _sponsorid=mSponsorId;
    }

    @Override
    protected String formRequest() {
        return "https://"+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL+"67  RD";
    }

    @Override
    protected JSONObject formRequestBody() {

        JSONObject requestBody = new JSONObject();

        try {
            // The sponsor id is the only value in the body.
            requestBody.put("sp_id",_sponsorid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;

    }

    @Override
    protected void parseResponse(String responseJSONString) {

        Log.i(_TAG, responseJSONString.toString());
        Log.i(_TAG, "In parseResponse");
        JSONObject objResponseJSON;
        ArrayList<String>marketingOffers=new ArrayList<>();
        try {
            objResponseJSON = new JSONObject(responseJSONString);
            // A missing responseStatus or responseMessage throws here, and the catch below only
            // prints it.
            int responseStatusCode = objResponseJSON.getInt("responseStatus");
            String responseMsg = objResponseJSON.getString("responseMessage");


        if (responseStatusCode == 200) {
            // A missing "posts" array throws JSONException, which is caught below.
            JSONArray responsedata=objResponseJSON.getJSONArray("posts");

           for (int i=0;i<responsedata.length();i++)
           {
               // optString returns an empty string when an entry has no id. An element that is not
               // an object gives null here, and the next line then throws.
               JSONObject jsonObject=responsedata.optJSONObject(i);
                 String id=jsonObject.optString("id");
           }

        }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object eventObject) {

    }
}
