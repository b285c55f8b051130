/*
 * Asks display_sposorproduct_webservice.php for a sponsor's products of type "discount" and turns
 * each posts entry into a DiscountCoupon. formRequest gives the URL, and formRequestBody sends the
 * sponsor id with the type string. parseResponse builds a ServerResponse, with code 0 and the list
 * for status 200, or code -1 with the server's status and message otherwise. fireEvent sends it to
 * notifier 10 as event 183.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscountCouponInfo extends SponsorService {
    private String _TAG = getClass().getSimpleName();
    private int _sponsorid;
    /**
     * Sent as User_Sponser_type; GetFCouponInfo and GetFreeProductCouponInfo call the same
     * endpoint with "product".
     */
    private String Discount="discount";

    /**
     * The sponsor id is the only input; it is sent under sponsor_id.
     */
    public GetDiscountCouponInfo(int Sponsorid){
        _sponsorid=Sponsorid;
    }
    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/display_sposorproduct_webservice.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        // For sponsor 3 the body is {"sponsor_id":3,"User_Sponser_type":"discount"}; only
        // JSONException is caught here.
        JSONObject requestbody = new JSONObject();
        try {
            requestbody.put("sponsor_id", _sponsorid);
            requestbody.put("User_Sponser_type",Discount);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        return requestbody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {

        // Logging happens before the try, so a null response string throws NullPointerException
        // out of the method with no event sent.
        Log.i(_TAG,responseJSONString.toString());
        Log.i(_TAG,"In parseResponse");
        try {
            JSONObject objResponseJSON=new JSONObject(responseJSONString);

            // Missing status or message keys throw JSONException and lead to the 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            ServerResponse serverResponse;
            String id,Productname,ProductPoint,date,validity,image;
            // Only exactly 200 is success; other statuses are passed on with the server's code and
            // message.
            if(statusCode == 200){

                ArrayList<DiscountCoupon> discountcouponList = new ArrayList<>();

                // posts must be present on success, or JSONException leads to the 601 failure.
                JSONArray responseData  = objResponseJSON.getJSONArray("posts");

                for (int i=0;i<responseData.length();i++) {

                    // A non-object element gives null here, and the optString calls then throw
                    // NullPointerException, handled below without an event.
                    JSONObject productJSON = responseData.optJSONObject(i);
                    // optString returns "" for missing keys and "null" for JSON nulls; none of
                    // these values are replaced, and no discount field is read.
                    id = productJSON.optString("id");
                    Productname = productJSON.optString("Sponser_product");
                    ProductPoint = productJSON.optString("points_per_product");
                    date = productJSON.optString("sponsered_date");
                    validity = productJSON.optString("validity");
                    image = productJSON.optString("product_image");

                    DiscountCoupon discountCoupon =new DiscountCoupon(id ,Productname ,ProductPoint ,date ,validity ,image);

                    discountcouponList.add(discountCoupon);
                    // The full list is logged on each pass, so the log grows with every product.
                    Log.i(_TAG,"discount coupon" +discountcouponList);



                }
                // An empty posts array still yields code 0 with an empty list.
                serverResponse = new ServerResponse(0, discountcouponList);

            } else {
                serverResponse = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }
            // When parsing throws, listeners get the 601 failure instead.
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
        // A null response becomes code -1 with error 601 and the timed-out text; the result goes
        // to notifier 10 as event 183.
        if(serverResponse == null) {
            serverResponse = new ServerResponse(-1, new ErrorInfo(601,
                    MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        // Notify the event.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(183, serverResponse);
    }

}
