/*
 * Loads the products a sponsor offers and delivers them as a list of ProductCoupon. The request
 * sends the sponsor id with User_Sponser_type fixed to "product". parseResponse maps each "posts"
 * entry field by field, and fireEvent sends the result on notifier 10 as event 174. A 200 status
 * gives code 0 with the list, any other status gives code -1 with the server's ErrorInfo, and a
 * JSON error gives the 601 failure.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductCouponinfo extends SponsorService {



    /**
     * Sent as User_Sponser_type. Nothing in this class changes it.
     */
    private String product="product";
    private String _TAG = getClass().getSimpleName();
    private int _sponsorid;

    public  GetProductCouponinfo(int mSponsorId)
    {
        _sponsorid=mSponsorId;
    }



    @Override
    protected String formRequest() {
        return "https://"+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL+"Version3/display_sposorproduct_webservice.php";

    }

    @Override
    protected JSONObject formRequestBody() {
        JSONObject requestbody = new JSONObject();
        try {
            requestbody.put("sponsor_id", _sponsorid);
            requestbody.put("User_Sponser_type",product);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();;
        }
        return requestbody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {

        // The list is made before parsing, so an empty posts array still yields success with an
        // empty list.
        ArrayList<ProductCoupon>productcouponList=new ArrayList<>();
        Log.i(_TAG, "In parseResponse");
        JSONObject objResponseJSON=null;
        try {
            objResponseJSON = new JSONObject(responseJSONString);
            int responseStatusCode = objResponseJSON.getInt("responseStatus");
            String responseMsg = objResponseJSON.getString("responseMessage");
            ServerResponse responseObject;

            if (responseStatusCode == 200) {

                // If "posts" is missing or is not an array, this throws and listeners get the 601
                // failure.
                JSONArray responseData=objResponseJSON.getJSONArray("posts");


                for (int i=0;i<responseData.length();i++)
                {
                    // An element that is not an object gives null here. The optString calls then
                    // throw NullPointerException, which reaches the generic catch, so no event
                    // fires.
                    JSONObject jsonObject=responseData.optJSONObject(i);

                    // optString returns an empty string for a missing key, so incomplete entries
                    // are still added.
                    String id=jsonObject.optString("id");
                    String Productname=jsonObject.optString("Sponser_product");
                    String ProductPoint=jsonObject.optString("points_per_product");
                    String ProductDiscount=jsonObject.optString("discount");
                    String date=jsonObject.optString("sponsered_date");
                    String validity=jsonObject.optString("validity");
                    String prdctImg=jsonObject.optString("product_image");
                    String Productprice=jsonObject.optString("product_price");


                    // ProductCoupon takes the discount after validity and before the image, which
                    // is not the order the keys are read in.
                    ProductCoupon productCoupon=new ProductCoupon(id,Productname,ProductPoint,date,validity,ProductDiscount,prdctImg,Productprice);

                    productcouponList.add(productCoupon);
                    // Logs the whole list on every pass. With three entries the three log lines
                    // show one, two and three coupons.
                    Log.i(_TAG, "product coupon" + productcouponList);

                }

               responseObject=new ServerResponse(0,productcouponList);

            } else {

                responseObject = new ServerResponse(-1, new ErrorInfo(responseStatusCode, responseMsg, null));
            }

            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        } catch (Exception e) {
            // These exceptions are only printed, and listeners receive no event.
            e.printStackTrace();
        }
    }



    @Override
    public void fireEvent(Object eventObject) {
        if(eventObject == null)
        {
            eventObject = new ServerResponse(-1, new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
        }
        NotifierFactory.getInstance().getNotifier(10).eventNotify(174, eventObject);

    }
}
