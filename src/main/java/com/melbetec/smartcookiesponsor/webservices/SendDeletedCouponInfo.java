/*
 * Asks the server to delete one coupon by id and reports the result as an app event. formRequest
 * gives the Version3 product-delete endpoint, and formRequestBody sends only the id. parseResponse
 * wraps the reply in a ServerResponse, which fireEvent posts to notifier 10 as event 176. Parse
 * failures arrive as a 601 timed-out error.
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

public class SendDeletedCouponInfo extends SponsorService {


    private String _cpid = null;
    private String _TAG = getClass().getSimpleName();

    /**
     * The id is kept as given. A null id leaves the id key out of the request body.
     */
    public SendDeletedCouponInfo(String couponId) {
        this._cpid = couponId;
    }

    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/delete_product_webservice.php";
    }

    @Override
    protected JSONObject formRequestBody() {


        JSONObject requestBody = new JSONObject();


        try {
            requestBody.put("id", _cpid);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // This runs before the try, so a null reply string throws to the caller and produces no
        // event.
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
            // Throws when the response has no "posts", so listeners get the 601 failure
            objResponseJSON.getString("posts");

            Log.i(_TAG, responseJSONString.toString());
            // Only status 200 is success: its posts array goes out with status 0, or null if posts
            // is not an array. Any other status becomes an ErrorInfo holding the server's code and
            // message.
            if (responseCode == 200) {
                JSONArray RespData = objResponseJSON.optJSONArray("posts");

                responseObject = new ServerResponse(
                        0, RespData);
                Log.i(_TAG, "In SUCCESS RESPONSE");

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
            // Malformed JSON, or a missing responseStatus, responseMessage or posts, is reported
            // as the 601 failure.
            fireEvent(null);
        } catch (Exception e) {
            // Other exceptions are only printed, and no event is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(Object data) {

        // A null result is replaced with status -1 and error 601 carrying the localized timed-out
        // message.
        if (data == null) {

            data = new ServerResponse(
                    -1, new ErrorInfo(
                    601, MainApplication
                    .getContext().getString(
                            R.string.msg_the_request_timed_out), null));


        }


        // Event id 176 on notifier 10 is how listeners pick up this delete result.
        NotifierFactory.getInstance()
                .getNotifier(10)
                .eventNotify(176, data);

    }
}
