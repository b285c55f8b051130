/*
 * Asks display_sposorproduct_webservice.php for a sponsor's products of type "product" and builds
 * a list of FreeProductCoupon from the posts array. The request matches GetFCouponInfo's exactly,
 * and both send their results as event 522 to notifier 10, so a listener on that id cannot tell
 * from the id alone which class produced a result. formRequest gives the URL and formRequestBody
 * the JSON body. parseResponse yields code 0 with the list for status 200, or code -1 with the
 * server's status and message otherwise, and fireEvent delivers it.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.FreeProductCoupon;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFreeProductCouponInfo extends SponsorService {
    private String _TAG=getClass().getSimpleName();
    /**
     * Sent as User_Sponser_type; the same value GetFCouponInfo sends.
     */
    private String product="product";
    private int _sponsorid;

    /**
     * The sponsor id is the only input and goes out under sponsor_id.
     */
    public GetFreeProductCouponInfo(int Sponsorid){
        _sponsorid=Sponsorid;
    }

    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/display_sposorproduct_webservice.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        // For sponsor 4 the body is {"sponsor_id":4,"User_Sponser_type":"product"}; a
        // JSONException is printed and the body returned as built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sponsor_id", _sponsorid);
            jsonObject.put("User_Sponser_type",product);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // Created before parsing, but only sent when the status is 200.
        ArrayList<FreeProductCoupon> freeProductCouponArrayList = new ArrayList<>();
        Log.i(_TAG,"In parseResponse");
        try {
            JSONObject objResponseJSON=new JSONObject(responseJSONString);
            // A missing status or message key throws JSONException, which ends in the 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            ServerResponse serverResponse;
            String id,Productname,ProductPoint,date,validity,prdctImg,ProductDiscount;
            // Only exactly 200 is success; other statuses keep the server's code and message.
            if(statusCode == 200){
                // posts is required on success, or the 601 failure is sent.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");

                for (int j=0;j<responseData.length();j++) {

                    // A non-object element returns null, and the reads below then throw
                    // NullPointerException, which the generic catch handles without an event.
                    JSONObject productJSON = responseData.optJSONObject(j);

                    // optString returns "" for missing keys and "null" for JSON nulls, and these
                    // pass to FreeProductCoupon unchanged.
                    id = productJSON.optString("id");

                    Productname = productJSON.optString("Sponser_product");

                    ProductPoint = productJSON.optString("points_per_product");

                    ProductDiscount=productJSON.optString("discount");

                    date = productJSON.optString("sponsered_date");
                    validity=productJSON.optString("validity");
                    prdctImg=productJSON.optString("product_image");
                    // Discount is the fourth argument here, before date, whereas FCoupon takes it
                    // after validity.
                    FreeProductCoupon freeProductCoupon=new FreeProductCoupon(id,Productname,ProductPoint,ProductDiscount,date,validity,prdctImg);
                    freeProductCouponArrayList.add(freeProductCoupon);
                    // The whole list is logged each pass, so the log grows with every product.
                    Log.i(_TAG,"Free product coupon" +freeProductCouponArrayList);

                }
                // An empty posts array still gives code 0 with an empty list.
                serverResponse = new ServerResponse(0, freeProductCouponArrayList);

            } else {
                serverResponse = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }
            // This event is sent only after the whole response parsed. A response that does not
            // parse goes out as the 601 failure.
            fireEvent(serverResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            // null makes fireEvent create the 601 failure.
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
