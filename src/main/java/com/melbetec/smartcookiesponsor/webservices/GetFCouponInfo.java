/*
 * Asks display_sposorproduct_webservice.php for a sponsor's products of type "product" and builds
 * a list of FCoupon from the posts array. formRequest gives the URL, and formRequestBody sends the
 * sponsor id and type. parseResponse turns the reply into a ServerResponse, with code 0 and the
 * list for status 200, or code -1 with the server's status and message otherwise. fireEvent sends
 * it to notifier 10 as event 522, the same id GetFreeProductCouponInfo uses for an identical
 * request, so listeners on 522 receive results from both classes.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.FCoupon;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFCouponInfo extends SponsorService {
    private String _TAG=getClass().getSimpleName();
    /**
     * Sent as User_Sponser_type; GetDiscountCouponInfo uses "discount" with the same endpoint.
     */
    private String product="product";

    private int _sponsorid;
    public GetFCouponInfo(int Sponsorid) {
        _sponsorid=Sponsorid;
    }
    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/display_sposorproduct_webservice.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        // For sponsor 9 the body is {"sponsor_id":9,"User_Sponser_type":"product"}; only
        // JSONException is caught.
        JSONObject requestbody = new JSONObject();
        try {
            requestbody.put("sponsor_id", _sponsorid);
            requestbody.put("User_Sponser_type",product);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        return requestbody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // The list is made before parsing but is only sent on a 200 status.
        ArrayList<FCoupon> fCouponArrayList=new ArrayList<>();

        Log.i(_TAG,"In parseResponse");
        try {
            JSONObject objResponseJSON=new JSONObject(responseJSONString);
            // Missing status or message keys throw JSONException and lead to the 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            ServerResponse serverResponse;
            String id,Productname,ProductPoint,date,validity,prdctImg,ProductDiscount;
            // Only exactly 200 counts as success; any other status keeps the server's code and
            // message.
            if(statusCode == 200){
                // posts must exist on success, or the 601 failure is sent.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");

                for (int j=0;j<responseData.length();j++) {

                    // A non-object element yields null here, and the reads below then throw
                    // NullPointerException, handled without an event.
                    JSONObject productJSON = responseData.optJSONObject(j);

                    // optString yields "" for missing keys and "null" for JSON nulls, and these
                    // reach FCoupon unchanged.
                    id = productJSON.optString("id");

                    Productname = productJSON.optString("Sponser_product");

                    ProductPoint = productJSON.optString("points_per_product");

                    ProductDiscount=productJSON.optString("discount");

                    date = productJSON.optString("sponsered_date");
                    validity=productJSON.optString("validity");
                    prdctImg=productJSON.optString("product_image");
                    // Discount goes in sixth, after validity, unlike the order used for
                    // FreeProductCoupon.
                    FCoupon fCoupon=new FCoupon(id,Productname,ProductPoint,date,validity,ProductDiscount,prdctImg);
                    fCouponArrayList.add(fCoupon);
                    Log.i(_TAG,"product coupon" +fCouponArrayList);

                }
                // An empty posts array still gives code 0 with an empty list.
                serverResponse = new ServerResponse(0, fCouponArrayList);

            } else {
                serverResponse = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }
            // Parse failures go out as the 601 failure instead.
            fireEvent(serverResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            // null makes fireEvent build the 601 failure.
            fireEvent(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(Object serverResponse) {
        // A null response becomes code -1 with error 601 and the timed-out string; the result goes
        // to notifier 10 as event 522.
        if(serverResponse == null) {
            serverResponse = new ServerResponse(-1, new ErrorInfo(601,
                    MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        // Notify the event.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(522, serverResponse);
    }
}
