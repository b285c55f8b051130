/*
 * Fetches one page of a sponsor's accepted-coupon log from accept_coupon_log_ws.php for coupon
 * type "smartcookie", and turns the reply into a list of AcceptedCoupons. formRequest supplies the
 * URL and formRequestBody the JSON body, built from the sponsor id and offset given to the
 * constructor. parseResponse reads the reply text into a ServerResponse, and fireEvent hands it to
 * notifier 10 under event id 210. A status of exactly 200 yields code 0 with the list; any other
 * status yields code -1 with the server's own status and message.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.AcceptedCoupons;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAcceptedCouponInfoFromServer extends SponsorService{

    /**
     * getSimpleName is read from the runtime class when the object is built, so log lines carry
     * the class name of the instance.
     */
    private String _TAG=getClass().getSimpleName();
    /**
     * parseResponse overwrites this with each coupon it builds, so after a parse it holds the last
     * list entry; with an empty posts array it keeps its earlier value.
     */
    AcceptedCoupons acceptedCoupons=null;
    /**
     * Sent as coupon_type; GetAcceptedSponsorCouponInfoFromServer calls the same endpoint with
     * "sponsor" instead.
     */
    private String _coupontype = "smartcookie";
    /**
     * Paging position passed to the server as is; the constructor always replaces this default of
     * 0.
     */
    private int _offset = 0;
    private String _couponlastId = null;
    private int _sponsorid;

    /**
     * The request body is built from Sponsorid and offset; lastCouponId is only logged and stored.
     */
    public GetAcceptedCouponInfoFromServer(int Sponsorid, String lastCouponId,int offset) {
        Log.i(_TAG,"Dana's last id : " + lastCouponId);
        _sponsorid = Sponsorid;
        _couponlastId = lastCouponId;
        _offset = offset;
    }

    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/accept_coupon_log_ws.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        // For sponsor 12 and offset 20 the body is
        // {"sp_id":12,"offset":20,"coupon_type":"smartcookie"}; if put throws, the error is
        // printed and the body is returned with the keys added so far.
        JSONObject requestBody=new JSONObject();
        try {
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

            // A missing responseStatus or responseMessage throws JSONException, which leads to the
            // 601 failure event below.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");

            ServerResponse serverResponse;

            // Only exactly 200 counts as success, so a reply with status 204 is sent on as an
            // error.
            if(statusCode == 200){
                // On success the posts array must be present; without it JSONException is thrown
                // and the 601 failure is sent.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");
                JSONObject objData;
                String userimage,userName,entityType,SchoolId,code,productName,points,discount,timestamp,couponType,CouponCount,CouponId;
                ArrayList<AcceptedCoupons> acceptedcoupondataList = new ArrayList<>();

                // An empty posts array still succeeds, with code 0 and an empty list.
                for(int couponCount = 0; couponCount<responseData.length();couponCount++ ) {

                    // optJSONObject returns null for an element that is not an object; optString
                    // on it then throws NullPointerException, which reaches the generic catch
                    // below.
                    objData = responseData.optJSONObject(couponCount);

                    // optString yields "" for a missing key and the text "null" for a JSON null
                    // value, which is why the checks below compare against "null".
                    userimage = objData.optString("user_image");
                    userName = objData.optString("user_name");
                    entityType = objData.optString("entity_type");
                    SchoolId = objData.optString("school_id");
                    code = objData.optString("code");
                    productName = objData.optString("product_name");
                    points = objData.optString("points");
                    discount = objData.optString("discount");
                    timestamp = objData.optString("timestamp");
                    couponType = objData.optString("coupon_type");
                    CouponCount = objData.optString("rowcount");
                    CouponId = objData.optString("coupon_id");

                    // Only JSON null is replaced: the product name becomes "Product not available"
                    // and the discount a single space, while empty strings from missing keys pass
                    // unchanged.
                    if (productName.equals("null")) {
                        productName = "Product not available";
                    } if (discount.equals("null")) {
                        discount = " ";
                    }
                    Log.i(_TAG,"COUPON ID" + CouponId);
                    // The argument order differs from the read order: SchoolId and discount go
                    // last.
                    acceptedCoupons = new AcceptedCoupons(userimage, userName, entityType, code, productName, points, timestamp, couponType, CouponCount, CouponId, SchoolId, discount);
                    acceptedcoupondataList.add(acceptedCoupons);
                }
                serverResponse = new ServerResponse(0, acceptedcoupondataList);
            } else {
                // The server's status and message are kept in ErrorInfo so listeners can show
                // them.
                serverResponse = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }
            // When parsing throws, listeners get the 601 failure instead.
            fireEvent(serverResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            // Passing null makes fireEvent build the 601 failure.
            fireEvent(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(Object serverResponse) {
        // A null response is replaced by code -1 with error 601 and the app's timed-out message,
        // so parse errors reach listeners with that text; the result goes to notifier 10 as event
        // 210.
        if(serverResponse == null) {
            serverResponse = new ServerResponse(-1, new ErrorInfo(601,
                    MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        // Notify the event.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(210,serverResponse);
    }
}
