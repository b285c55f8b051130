/*
 * Sends an edit of a product coupon and reports the outcome to listeners. The constructor stores
 * the coupon id, new name, points, discount, price and a Base64 image string. formRequestBody
 * packs these into a JSON body for the edit_product_webservice.php URL that formRequest builds.
 * parseResponse reads the reply's status and hands one ServerResponse to fireEvent, which
 * publishes it on notifier 10 as event 180. Status 200 gives code 0 with the raw posts array, any
 * other status gives code -1 with an ErrorInfo, and unreadable JSON gives a 601 error.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.content.Context;
import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendUpdateProductCouponinfo extends SponsorService {

    private String _TAG = getClass().getSimpleName();
    private String _productCouponId;
    private String _updateCouponName;
    private String _updateCouponPoint;
    private String _UpdateProductCouponDiscount;
    private String imgName = null;
    private String _updateImg = null;
    private String _updateProductPrice;

    public SendUpdateProductCouponinfo(String cpid, String updateCouponName, String updateCouponPoint, String updateCouponDiscont, String img,String updateProductPrice) {

        _productCouponId = cpid;
        _updateCouponName = updateCouponName;
        _updateCouponPoint = updateCouponPoint;
        _UpdateProductCouponDiscount = updateCouponDiscont;
        _updateImg = img;
        // The image file name is the new coupon name with every space removed plus ".jpg", so
        // "Free Coffee Mug" gives "FreeCoffeeMug.jpg"; a null name throws here, in the
        // constructor.
        imgName = _updateCouponName.replace(" ", "") + ".jpg";
        _updateProductPrice = updateProductPrice;
    }

    @Override
    protected String formRequest() {

        String Url = "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/edit_product_webservice.php";
        return Url;
    }

    @Override
    protected JSONObject formRequestBody() {

        JSONObject requestBody = new JSONObject();

        try {


            // Android's JSONObject.put removes a key whose value is null, so a null argument, such
            // as no image, leaves that key out of the body rather than sending a JSON null.
            requestBody.put("id", _productCouponId);
            requestBody.put("product", _updateCouponName);
            requestBody.put("discount", _UpdateProductCouponDiscount);
            requestBody.put("points_per_product", _updateCouponPoint);
            requestBody.put("Image", imgName);
            requestBody.put("ImageBase64", _updateImg);
            requestBody.put("product_price", _updateProductPrice);


        } catch (JSONException e1) {
            e1.printStackTrace();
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

            // A missing or non-numeric responseStatus, like any other malformed reply, throws
            // JSONException and ends in the 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            // 2.Get data
            // This completely depnds on webservice
            // we need to extract data using json obejct and read the respective
            // keys



            ServerResponse responseObject = null;
            if (statusCode == 200) {

                // The posts array is passed on unparsed; optJSONArray yields null when the key is
                // absent or not an array, so a 200 reply without it still reports success with
                // null data.
                JSONArray responseData = objResponseJSON.optJSONArray("posts");

                responseObject = new ServerResponse(0, responseData);
            } else {
                // Error handling
                responseObject = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }

            fireEvent(responseObject);

        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        } catch (Exception e) {
            // Any other exception is only printed, and listeners get no event.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object object) {

        // A null object, as sent by the JSONException handler, becomes a -1 ServerResponse with
        // error 601 and the msg_the_request_timed_out text, so the event object is never null.
        if (object == null) {

            Context context = MainApplication.getContext();
            String requestTimeOutMessage = context.getString(R.string.msg_the_request_timed_out);
            object = new ServerResponse(-1, new ErrorInfo(601, requestTimeOutMessage, null));
        }

        NotifierFactory.getInstance().getNotifier(10).eventNotify(180, object);
    }
}
