/*
 * Fetches a sponsor's product list and publishes it as ProductGalleryModel objects. The endpoint
 * and the request body are the same as in GetProductCouponinfo: the sponsor id plus
 * User_Sponser_type "product". parseResponse maps each "posts" entry, and fireEvent sends the
 * result on notifier 10 as event 5100. A 200 status gives code 0 with the list, any other status
 * gives code -1 with ErrorInfo, and JSON parse errors give the 601 failure.
 */
package com.melbetec.smartcookiesponsor.webservices;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.ProductGalleryModel;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductGalleryInfo extends SponsorService {
    /**
     * Sent unchanged as User_Sponser_type in every request.
     */
    private String product = "product";
    private String _TAG = getClass().getSimpleName();
    private int _sponsorid;

    public GetProductGalleryInfo(int _sponsorid) {
        this._sponsorid = _sponsorid;
    }

    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/display_sposorproduct_webservice.php";
    }

    @Override
    protected JSONObject formRequestBody() {

        JSONObject requestbody = new JSONObject();
        try {
            // A JSONException from put is only printed, and the body is still returned with the
            // keys already added.
            requestbody.put("sponsor_id", _sponsorid);
            requestbody.put("User_Sponser_type",product);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();;
        }

        return requestbody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {

        // An empty posts array leaves this list empty, and it is still sent as a success.
        ArrayList<ProductGalleryModel>mProductGalleryArrayList=new ArrayList<>();
        JSONObject objResponseJSON=null;
        try {
            // Only JSONException is caught, and it goes out as the 601 failure. A non-object
            // element in "posts" throws a NullPointerException out of parseResponse.
            objResponseJSON = new JSONObject(responseJSONString);
            int responseStatusCode = objResponseJSON.getInt("responseStatus");
            String responseMsg = objResponseJSON.getString("responseMessage");
            ServerResponse responseObject;

            if (responseStatusCode == 200) {

                JSONArray responseData=objResponseJSON.getJSONArray("posts");


                for (int i=0;i<responseData.length();i++)
                {
                    JSONObject jsonObject=responseData.optJSONObject(i);

                    // Missing keys read as empty strings, so an incomplete entry still becomes a
                    // model.
                    String id=jsonObject.optString("id");
                    String Productname=jsonObject.optString("Sponser_product");
                    String ProductPoint=jsonObject.optString("points_per_product");
                    String ProductDiscount=jsonObject.optString("discount");
                    String date=jsonObject.optString("sponsered_date");
                    String validity=jsonObject.optString("validity");
                    String prdctImg=jsonObject.optString("product_image");
                    String productPrize=jsonObject.optString("product_price");


                    // The image comes before the discount here, which is the reverse of the
                    // ProductCoupon argument order for the same fields.
                    ProductGalleryModel productCoupon=new ProductGalleryModel(id,Productname,ProductPoint,date,validity,prdctImg,ProductDiscount,productPrize);

                    mProductGalleryArrayList.add(productCoupon);


                }

                responseObject=new ServerResponse(0,mProductGalleryArrayList);

            } else {
                // The server's status code and message are passed through unchanged inside the
                // ErrorInfo.
                responseObject = new ServerResponse(-1, new ErrorInfo(responseStatusCode, responseMsg, null));
            }

            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        }
    }

    @Override
    public void fireEvent(Object eventObject) {
        if(eventObject == null)
        {
            // A null event comes only from the JSONException path and becomes error 601 with the
            // request-timed-out text.
            eventObject = new ServerResponse(-1, new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out),null));
        }
        NotifierFactory.getInstance().getNotifier(10).eventNotify(5100, eventObject);
    }




}
