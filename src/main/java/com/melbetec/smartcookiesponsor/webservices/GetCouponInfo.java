/*
 * Looks up one coupon for a shop by posting the shop id and coupon id to display_couponinfo.php,
 * and turns each posts entry into a Coupon. formRequest supplies the URL and formRequestBody the
 * JSON body. parseResponse turns the reply into a ServerResponse, with code 0 and the list when
 * the status is 200, or code -1 with the server's status and message otherwise. fireEvent sends it
 * to notifier 10 under event id 1686.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.Coupon;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponInfo extends SponsorService {

    private String _TAG=getClass().getSimpleName();
    /**
     * Overwritten with each Coupon built in parseResponse, so it ends up holding the last entry
     * parsed.
     */
    Coupon couponinfo=null;
    private int _ShopId;
    private String _couponid;
    /**
     * ShopId is sent as a number (sp_id) and couponid as a string (cp_id).
     */
    public GetCouponInfo(int ShopId,String couponid) {
        _ShopId=ShopId;
        _couponid=couponid;
     }
    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/display_couponinfo.php";
    }
    @Override
    protected JSONObject formRequestBody() {
        JSONObject requestBody=new JSONObject();
        try {
            // For shop 5 and coupon "A1" the body is {"sp_id":5,"cp_id":"A1"}; a failing put is
            // printed and the body is returned as built so far.
            requestBody.put("sp_id", _ShopId);
            requestBody.put("cp_id", _couponid);

        }   catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    protected void parseResponse(String responseJSONString) {
        // These log calls run before the try, so a null response string throws
        // NullPointerException out of the method and no event is sent.
        Log.i(_TAG,responseJSONString.toString());
        Log.i(_TAG,"In parseResponse");
        try {
            JSONObject objResponseJSON=new JSONObject(responseJSONString);

            // A missing status or message key throws JSONException and results in the 601 failure.
            int statusCode = objResponseJSON.getInt("responseStatus");
            String statusMessage = objResponseJSON.getString("responseMessage");
            Log.i(_TAG,responseJSONString.toString());

            ServerResponse serverResponse;

            // Only exactly 200 counts as success; every other status is passed on with the
            // server's own code and message.
            if(statusCode == 200){

                String CouponID,SponsorCouponID,CouponUserGenDate,CouponUserSchoolId,CouponUserType,CouponValidity,CouponStatus,CouponAmount,CouponuserImagepath,CouponuserSchoolname,CouponuserNAME,CouponuserID,ProductName,ProductDiscount;

                // posts is required on success; if it is missing, the 601 failure is sent.
                JSONArray responseData = objResponseJSON.getJSONArray("posts");

                ArrayList<Coupon> coupondata = new ArrayList<Coupon>();

                for (int i = 0; i < responseData.length(); i++)
                {
                    // A non-object element yields null here, and the reads below then throw
                    // NullPointerException, which the generic catch handles without an event.
                    JSONObject jsonObject = responseData.optJSONObject(i);


                    // optString gives "" for absent keys and the text "null" for JSON null values;
                    // unlike the accepted-coupon parsers, no value is replaced before reaching
                    // Coupon.
                    CouponuserID = jsonObject.optString("cp_stud_id");
                    CouponID = jsonObject.optString("cp_code");
                    CouponuserNAME = jsonObject.optString("std_name");
                    CouponuserSchoolname = jsonObject.optString("std_school_name");
                    CouponuserImagepath = jsonObject.optString("std_img_path");
                    CouponAmount = jsonObject.optString("amount");
                    CouponStatus = jsonObject.optString("status");
                    CouponValidity = jsonObject.optString("validity");
                    CouponUserType = jsonObject.optString("user");
                    CouponUserSchoolId = jsonObject.optString("school_id");
                    CouponUserGenDate = jsonObject.optString("cp_gen_date");
                    SponsorCouponID = jsonObject.optString("sponsor_cp_id");
                    ProductName=jsonObject.optString("product_name");
                    ProductDiscount=jsonObject.optString("discount");


                    // The cp_code value is the first argument and cp_stud_id the twelfth, so the
                    // argument order does not follow the read order.
                    couponinfo = new Coupon(CouponID,SponsorCouponID,CouponUserGenDate,CouponUserSchoolId,CouponUserType,CouponValidity,CouponStatus,CouponAmount,CouponuserImagepath,CouponuserSchoolname,CouponuserNAME,CouponuserID,ProductName,ProductDiscount);
                    coupondata.add(couponinfo);

                }
                // An empty posts array still gives code 0 with an empty list.
                serverResponse = new ServerResponse(0, coupondata);

            } else {
                serverResponse = new ServerResponse(-1, new ErrorInfo(statusCode, statusMessage, null));
            }
            // This event is sent only when the whole response parsed. A response that does not
            // parse goes out as the 601 failure.
            fireEvent(serverResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            // null makes fireEvent substitute the 601 failure.
            fireEvent(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object serverResponse) {
        // A null response becomes code -1 with error 601 and the timed-out string; the result goes
        // to notifier 10 as event 1686.
        if (serverResponse == null) {
            serverResponse = new ServerResponse(-1, new ErrorInfo(601,
                    MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        // Notify the event.
        NotifierFactory.getInstance().getNotifier(10).eventNotify(1686, serverResponse);

    }


}
