/*
 * Fetches one page of a sponsor's accepted-coupon log of type "sponsor" from the same
 * accept_coupon_log_ws.php endpoint used for "smartcookie" coupons, and builds a list of
 * AcceptedSponsorCoupons. formRequest gives the URL and formRequestBody the JSON body made from
 * the constructor's sponsor id and offset. parseResponse turns the reply into a ServerResponse,
 * with code 0 and the list for status 200, or code -1 with the server's status and message
 * otherwise. fireEvent sends the result to notifier 10 under event id 219.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCoupons;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAcceptedSponsorCouponInfoFromServer extends SponsorService{
    /**
     * Resolved from the runtime class when the instance is built, so logs name the actual class.
     */
    private String _TAG=getClass().getSimpleName();
    /**
     * Replaced by each coupon built in parseResponse, so after a parse it holds the last entry, or
     * keeps its earlier value when posts is empty.
     */
    AcceptedSponsorCoupons acceptedSponsorCoupons=null;
    //Strings
    private String _coupontype = "sponsor";
    /**
     * Passed to the server unchanged as the paging offset; the constructor always sets it.
     */
    private int _offset = 0;
    private String _couponlastId = null;
    private int _sponsorid;

    /**
     * Only Sponsorid and offset reach the request body; lastInputId is logged and stored.
     */
    public GetAcceptedSponsorCouponInfoFromServer(int Sponsorid, String lastInputId,int offset) {
        Log.i(_TAG,"Dana's  Sponsor last id : " + lastInputId);
        _sponsorid = Sponsorid;
        _couponlastId = lastInputId;
        _offset = offset;
    }

    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/accept_coupon_log_ws.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        JSONObject requestBody=new JSONObject();
        try {
            // For sponsor 7 and offset 0 the body is
            // {"sp_id":7,"offset":0,"coupon_type":"sponsor"}; a put that throws is printed, and
            // the body keeps the keys added before it.
            requestBody.put("sp_id", _sponsorid);
            requestBody.put("offset",_offset);
            requestBody.put("coupon_type", _coupontype);
        }   catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        try {
            JSONObject objResponseJSON=new JSONObject(responseJSONString);

            // A missing responseStatus or responseMessage throws JSONException and ends in the 601
            // failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");

            ServerResponse serverResponse;

            // Only exactly 200 is success; every other status becomes an error carrying the
            // server's own code and text.
            if(statusCode == 200){
                // On success posts is required; if it is missing, JSONException leads to the 601
                // failure.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");
                JSONObject objData;
                String userimage,userName,entityType,SchoolId,code,productName,points,discount,timestamp,couponType,CouponCount,CouponId;

                ArrayList<AcceptedSponsorCoupons> acceptedcoupondataList = new ArrayList<>();

                // An empty posts array gives code 0 with an empty list.
                for(int couponCount = 0; couponCount<responseData.length();couponCount++ ) {

                    // For an element that is not an object this is null, and the optString calls
                    // then throw NullPointerException, caught by the generic handler below.
                    objData = responseData.optJSONObject(couponCount);

                    // optString returns "" for a missing key and "null" for a JSON null value;
                    // only the latter is replaced below.
                    userimage = objData.optString("user_image");
                    userName = objData.optString("user_name");
                    entityType = objData.optString("entity_type");
                    SchoolId = objData.optString("school_id");
                    code = objData.optString("code");
                    productName = objData.optString("product_name");
                    points = objData.optString("points");
                    timestamp = objData.optString("timestamp");
                    couponType = objData.optString("coupon_type");
                    CouponCount = objData.optString("rowcount");
                    CouponId = objData.optString("coupon_id");
                    discount = objData.optString("discount");

                    // Unlike the smartcookie list, a JSON-null product name becomes a single space
                    // here, as does a null discount.
                    if (productName.equals("null")) {
                        productName = " ";
                    }     if (discount.equals("null")) {
                        discount = " ";
                    }
                    Log.i(_TAG,"Dana's Sponsor COUPON ID" + timestamp);
                    // SchoolId and discount go last, after CouponId, whatever order they were read
                    // in.
                    acceptedSponsorCoupons = new AcceptedSponsorCoupons(userimage, userName, entityType, code, productName, points, timestamp, couponType, CouponCount, CouponId,SchoolId,discount);
                    acceptedcoupondataList.add(acceptedSponsorCoupons);
                    // The whole list so far is logged on each pass, so with n posts the log grows
                    // by 1 + 2 + ... + n entries.
                    Log.i(_TAG,"product coupon" +acceptedcoupondataList);

                }
                serverResponse = new ServerResponse(0, acceptedcoupondataList);
            } else {
                // The -1 code marks failure, and ErrorInfo keeps the server's status and message.
                serverResponse = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }
            // If parsing throws, listeners get the 601 failure instead.
            fireEvent(serverResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            // null tells fireEvent to build the 601 failure.
            fireEvent(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(Object serverResponse) {
        // A null response becomes code -1 with error 601 and the timed-out text from resources;
        // the result goes to notifier 10 as event 219.
        if(serverResponse == null) {
            serverResponse = new ServerResponse(-1, new ErrorInfo(601,
                    MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        // Notify the event.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(219,serverResponse);
    }

}
