/*
 * Fetches one member's details for a member id and entity type and passes them to listeners.
 * formRequest gives the endpoint and formRequestBody the JSON body. parseResponse picks the reply
 * keys that match the entity type and builds a MemberModel. fireEvent sends each result on
 * notifier 10 as event 200: code 0 with the model on a 200 status, code -1 with the server's
 * status and message otherwise, and the 601 failure when the JSON can't be read.
 */
package com.melbetec.smartcookiesponsor.webservices;

import android.util.Log;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.communication.SponsorService;
import com.melbetec.smartcookiesponsor.models.MemberModel;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberInfo extends SponsorService {

    private String TAG = getClass().getSimpleName();
    private String _memberId;
    private String _entityName;
    /**
     * Stays null until a 200 reply is parsed, and each successful parse replaces it.
     */
    MemberModel memberModel=null;

    /**
     * Both values are only stored here and are read later, when the body is built and when the
     * reply is parsed.
     */
    public GetMemberInfo(String memberId, String entityName) {
        _memberId = memberId;

        _entityName = entityName;
    }

    @Override
    protected String formRequest() {
        return "https://" + WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL + "Version3/getSCMemberDetails.php";
    }

    @Override
    protected JSONObject formRequestBody() {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("member_id", _memberId);
            requestBody.put("entity_name", _entityName);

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
            // getInt and getString throw when responseStatus or responseMessage is absent, which
            // leads to the JSONException catch and the 601 failure.
            int responseStatusCode = objResponseJSON.getInt("responseStatus");
            String responseMsg = objResponseJSON.getString("responseMessage");
            Log.i(TAG, responseJSONString.toString());

            ServerResponse responsObject;
            if (responseStatusCode == 200) {
                // getJSONObject throws when "posts" is missing or is not an object, and listeners
                // get the 601 failure.
                JSONObject jsonObject=objResponseJSON.getJSONObject("posts");
                // Every field starts empty. An entity name that matches none of the four branches
                // still gives success, with a MemberModel whose fields other than the entity name
                // are empty.
                String memId="",schoolName="",type="",schoolId="",image="";
                String name="";



                // Matching is exact and case-sensitive, so "student" falls through every branch. A
                // null _entityName throws NullPointerException here, and the generic catch only
                // prints it, so no event fires.
                if (_entityName.equals("Student")) {

                  memId = jsonObject.getString("id");
                    name = jsonObject.getString("std_complete_name");
                    schoolId = jsonObject.getString("school_id");
                    schoolName = jsonObject.getString("std_school_name");
                    // The type slot holds a different value for each entity: the PRN for students,
                    // t_id for teachers and the mobile number for spectators.
                    type = jsonObject.getString("std_PRN");
                    image = jsonObject.getString("std_img_path");

                } else if (_entityName.equals("Teacher")) {

                    memId = jsonObject.getString("id");
                    name = jsonObject.getString("t_complete_name");
                    schoolId = jsonObject.getString("school_id");
                    schoolName = jsonObject.getString("std_school_name");
                    type= jsonObject.getString("t_id");
                    image = jsonObject.getString("t_pc");

                } else if(_entityName.equals("Parent")){

                    // Parent keys are capitalised ("Id", "Name"), unlike the other branches.
                    // getString throws on a missing key, and the catch then ends parsing with the
                    // 601 failure.
                    memId = jsonObject.getString("Id");
                    name = jsonObject.getString("Name");
                    schoolId = jsonObject.getString("school_id");
                    schoolName = jsonObject.getString("college_mnemonic");
                    type = jsonObject.getString("std_PRN");
                    image = jsonObject.getString("p_img_path");

                }
                else if(_entityName.equals("Spectator")){

                    memId = jsonObject.getString("id");
                    name = jsonObject.getString("name");
                    schoolId = jsonObject.getString("school_id");
                    // spectators have no school name or image
                    schoolName = "";
                    type = jsonObject.getString("mobile");
                    image = "";

                }

               // The entity name in the model is the one sent in the request, not a value read
               // from the reply.
               memberModel=new MemberModel(memId,name,_entityName,schoolId,schoolName,type,image);
                responsObject = new ServerResponse(0, memberModel);
            } else {
                responsObject = new ServerResponse(-1, new ErrorInfo(responseStatusCode, responseMsg, null));
            }
            fireEvent(responsObject);


        } catch (JSONException e) {
            e.printStackTrace();
            fireEvent(null);
        } catch (Exception e) {
            // Other exceptions are only printed, and listeners get no event for this call.
            e.printStackTrace();
        }

    }

    @Override
    public void fireEvent(Object eventObject) {
        if (eventObject == null) {
            // Each null event gets error 601 and the request-timed-out string, including a reply
            // that is not valid JSON.
            eventObject = new ServerResponse(-1, new ErrorInfo(601, MainApplication.getContext().getString(R.string.msg_the_request_timed_out), null));
        }
        NotifierFactory.getInstance().getNotifier(10).eventNotify(200, eventObject);
    }

}
