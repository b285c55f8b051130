/*
 * Fetches one page of a sponsor's membership discount log for an entity type and passes the
 * entries to listeners. The constructor fixes the sponsor id, entity type and offset, and
 * formRequestBody sends them. parseResponse turns each element of "posts" into a
 * MemberShipDiscountModel in a list. fireEvent publishes on notifier 10 as event 207: code 0 with
 * the list on a 200 status, code -1 with ErrorInfo otherwise, and the 601 failure when the JSON
 * can't be parsed.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.MemberShipDiscountModel;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMembershipDiscountLog extends SponsorService {

    private String TAG = getClass().getSimpleName();
    /**
     * Refers to the last model built in the loop, so after a parse it is the final list element.
     * An empty posts array leaves it unchanged.
     */
    MemberShipDiscountModel memberShipDiscountModel=null;
    int sponsorId;
    private String entity;
    /**
     * No paging state is kept. Each instance asks for the single offset given at construction.
     */
    int lastOffset;
    public GetMembershipDiscountLog(int sponsorId, String entity, int lastOffset) {
        this.sponsorId=sponsorId;
        this.entity=entity;
        this.lastOffset=lastOffset;
    }

    @Override
    protected String formRequest() {
        return "https://"+ WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL+"Version4/MembershipDiscountLog.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        JSONObject requestBody = new JSONObject();

        try {
            // The sponsor id goes out under the key MemberID and the entity under EnityType,
            // spelled as written.
            requestBody.put("MemberID", sponsorId);
            requestBody.put("EnityType", entity);
            requestBody.put("offset", lastOffset);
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
            int responseStatusCode = objResponseJSON.getInt("responseStatus");
            String responseMsg = objResponseJSON.getString("responseMessage");
            Log.i(TAG, responseJSONString.toString());

            ServerResponse responsObject;
            if (responseStatusCode == 200) {

                // getJSONArray throws if "posts" is missing or is not an array, and listeners get
                // the 601 failure. An empty array still yields success with an empty list.
                JSONArray responseData=objResponseJSON.getJSONArray("posts");
                   ArrayList<MemberShipDiscountModel>memberShipDiscountModelArrayList =new ArrayList<>();
                for (int i=0;i<responseData.length();i++)
                {
                    // optJSONObject returns null for an element that is not an object. optString
                    // on that null throws NullPointerException, which only the generic catch
                    // handles, so no event fires.
                    JSONObject jsonObject=responseData.optJSONObject(i);
                    // optString gives an empty string for a missing key, so a sparse entry still
                    // becomes a model with empty fields instead of failing.
                    String memberId=jsonObject.optString("MemberID");
                    String userimage=jsonObject.optString("user_image");
                    String userName=jsonObject.optString("name");
                    String entityname=jsonObject.optString("Entity_name");
                    String entityType=jsonObject.optString("Entity_type");
                    String SchoolId=jsonObject.optString("school_id");
                    String schoolName=jsonObject.optString("school_name");
                    String id=jsonObject.optString("prn_tid");
                    String productName=jsonObject.optString("product");
                    String discount=jsonObject.optString("discount");
                    String timestamp=jsonObject.optString("date");

                    // The constructor arguments are not in read order: entityType comes before
                    // entityname, and userimage comes after id.
                    memberShipDiscountModel=new MemberShipDiscountModel(memberId,userName,entityType,entityname,SchoolId,schoolName,id,userimage,productName,discount,timestamp);

                    memberShipDiscountModelArrayList.add(memberShipDiscountModel);


                }


                // The list keeps the order of the server's array.
                responsObject = new ServerResponse(0, memberShipDiscountModelArrayList);
            } else {
                responsObject = new ServerResponse(-1, new ErrorInfo(responseStatusCode, responseMsg, null));
            }
            fireEvent(responsObject);


        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        } catch (Exception e) {
            // Non-JSON exceptions are only printed, and listeners receive nothing for this call.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object eventObject) {
        if (eventObject == null) {
            eventObject = new ServerResponse(-1, new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        NotifierFactory.getInstance().getNotifier(10).eventNotify(207, eventObject);
    }
}
