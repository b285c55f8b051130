/*
 * Edits a discount coupon's discount amount, points per discount and image on the server, then
 * reports the outcome as an event. The constructor stores the values and derives the image file
 * name from the coupon id. formRequestBody sends them to the Version3 edit-discount script.
 * parseResponse wraps the reply in a ServerResponse, and fireEvent posts it to notifier 10 as
 * event 186.
 */
package com.melbetec.smartcookiesponsor.webservices;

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

public class SendUpdateDiscountCouponInfo extends SponsorService {
    private String _updateCouponDscount = null;
    private String _updateCouponpoints = null;
    private String _discountCouponid = null;
    private String _TAG = getClass().getSimpleName();
    private String _updateProImg = null;
    /**
     * File name sent under the Image key, set in the constructor from the coupon id.
     */
    String name = "";

    public SendUpdateDiscountCouponInfo(String discCouponId, String updateCouponDscount,
                                        String updateCouponpoints, String img) {

        this._discountCouponid = discCouponId;
        this._updateCouponDscount = updateCouponDscount;
        this._updateCouponpoints = updateCouponpoints;
        this._updateProImg = img;

         // For id 42 the name is "42.jpg". A null id gives "null.jpg" through string
         // concatenation, so Image is sent even when the id key is dropped.
         name = discCouponId+".jpg";
    }


    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/edit_discount_ws.php";
    }

    @Override
    protected JSONObject formRequestBody() {

        JSONObject requestbody = new JSONObject();


        try {
            requestbody.put("id", _discountCouponid);
            requestbody.put("discount", _updateCouponDscount);
            requestbody.put("points_per_discount", _updateCouponpoints);
            requestbody.put("Image",name );
            // ImageBase64 carries the img argument as given. A null img leaves this key out while
            // Image is still sent.
            requestbody.put("ImageBase64", _updateProImg);
        } catch (JSONException jsonexception) {
            // Only JSONException is caught here, and the partly built body is still returned.
            jsonexception.printStackTrace();
        }



        return requestbody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // Both log calls run before the try, so a null reply throws to the caller and no event is
        // sent.
        Log.i(_TAG, responseJSONString.toString());
        Log.i(_TAG, "In parseResponse");

        ServerResponse responseObject = null;
        int errorCode;
        String errorMessage;

        try {

            JSONObject objResponseJSON = new JSONObject(
                    responseJSONString);

            int responseCode = objResponseJSON.getInt("responseStatus");
            String respMessage = objResponseJSON.getString("responseMessage");


            // posts is not required here: a 200 reply without it still succeeds, with null data
            // and status 0, while any other status becomes an ErrorInfo with the server's code and
            // message.
            if (responseCode == 200) {
                JSONArray responseData = objResponseJSON.optJSONArray("posts");


                responseObject = new ServerResponse(
                        0, responseData);
            } else {
                errorCode = responseCode;
                errorMessage = respMessage;
                responseObject = new ServerResponse(
                        -1, new ErrorInfo(
                        errorCode, errorMessage, null));
            }
            fireEvent(responseObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // Broken JSON, or a missing responseStatus or responseMessage, becomes the 601
            // timed-out event.
            fireEvent(null);
        } catch (Exception e) {
            // Other exceptions are only printed, and listeners get nothing.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object data) {

        // A null result is turned into status -1 with error 601 and the localized timed-out
        // message.
        if (data == null) {

            data = new ServerResponse(
                    -1, new ErrorInfo(
                    601, MainApplication
                    .getContext().getString(
                            R.string.msg_the_request_timed_out), null));


        }


        // Posts the result with event id 186 on notifier 10.
        NotifierFactory.getInstance()
                .getNotifier(10)
                .eventNotify(186, data);

    }
}
