/*
 * Records a membership discount that a sponsor gives a member and reports the server's answer to
 * listeners. The constructor stores eight values, formRequestBody copies them into the JSON body,
 * and parseResponse turns the reply into a ServerResponse. fireEvent sends that response on
 * notifier 10 as event 204. A 200 status gives code 0 carrying only the server's message string.
 * Any other status gives code -1 with an ErrorInfo, and JSON that can't be parsed gives the 601
 * failure.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMembershipDiscount extends SponsorService{

    private String TAG = getClass().getSimpleName();
    int sponsorId;
    private String memberId;
    private String id;
    private String memberName;
    private String schoolId;
    private String entityName;
    private String discount;
    private String product;

    /**
     * Nothing is checked here. sponsorId goes into the body as a JSON number and the other values
     * as strings.
     */
    public GetMembershipDiscount(int sponsorId, String memberId, String id, String memberName, String schoolId, String entityName, String discount, String product) {
        this.sponsorId=sponsorId;
        this.memberId=memberId;
        this.id=id;
        this.memberName=memberName;
        this.schoolId=schoolId;
        this.entityName=entityName;
        this.discount=discount;
        this.product=product;
    }

    @Override
    protected String formRequest() {
        return "https://"+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL+"Version4/add_membership_discount.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("SponsorID", sponsorId);
            requestBody.put("MemberID", memberId);
            // id is sent under prn_tid and memberName under name. The key spellings and casing are
            // sent exactly as written.
            requestBody.put("prn_tid", id);
            requestBody.put("name", memberName);
            requestBody.put("school_id",schoolId);
            requestBody.put("Entity_name",entityName);
            requestBody.put("discount",discount);
            requestBody.put("product",product);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        Log.i(TAG, responseJSONString.toString());
        Log.i(TAG, "In parseResponse");
        JSONObject objResponseJSON;
        try {
            objResponseJSON = new JSONObject(responseJSONString);
            // getInt and getString throw if either key is absent. The catch below turns that into
            // the 601 failure.
            int responseStatusCode = objResponseJSON.getInt("responseStatus");
            String responseMsg = objResponseJSON.getString("responseMessage");
            Log.i(TAG, responseJSONString.toString());

            ServerResponse responsObject;
            if (responseStatusCode == 200) {
                // On success the payload is the message string, not a model, so listeners read a
                // String from it.
                responsObject = new ServerResponse(0, responseMsg);
            } else {
                responsObject = new ServerResponse(-1, new ErrorInfo(responseStatusCode, responseMsg, null));
            }
            fireEvent(responsObject);


        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        } catch (Exception e) {
            // Other exceptions are only printed, and no event reaches listeners.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object eventObject) {
        // parseResponse passes null after a JSON error. Here that becomes a -1 response with error
        // 601 and the request-timed-out text.
        if (eventObject == null) {
            eventObject = new ServerResponse(-1, new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        NotifierFactory.getInstance().getNotifier(10).eventNotify(204, eventObject);    }
}
