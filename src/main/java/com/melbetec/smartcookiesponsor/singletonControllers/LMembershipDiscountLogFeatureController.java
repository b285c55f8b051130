/*
 * Loads a sponsor's membership discount log page by page and accumulates the entries in one list.
 * getMemberShipDiscountLog registers the singleton on notifier 10 and sends a
 * GetMembershipDiscountLog request with the sponsor id, entity and start position. eventNotify
 * unregisters on the next event, appends a successful page to the list and forwards the reply.
 * Callers read the accumulated list and keep a paging offset through getLastOffsetId and
 * setLastOffsetId, which the controller stores but never changes on its own.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.MemberShipDiscountModel;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.GetMembershipDiscountLog;

import java.util.ArrayList;

public class LMembershipDiscountLogFeatureController implements IEventListener {

    /**
     * Created empty along with the instance, so the getter never returns null. Entries from each
     * successful page collect here.
     */
    ArrayList<MemberShipDiscountModel> memberShipDiscountModelArrayList=new ArrayList<MemberShipDiscountModel>();
    private static  LMembershipDiscountLogFeatureController _membershipDiscountLogFeatureController =null;
    private final String _TAG = getClass().getSimpleName();

    private LMembershipDiscountLogFeatureController(){

    }

    /**
     * Paging position held for callers. It starts at 0, and only setLastOffsetId changes it.
     */
    private int lastOffsetId=0;

    public static LMembershipDiscountLogFeatureController getInstance(){
        if(_membershipDiscountLogFeatureController ==null){
            _membershipDiscountLogFeatureController =new LMembershipDiscountLogFeatureController();
        }
        return _membershipDiscountLogFeatureController;
    }

    /**
     * begin is passed straight to the request; choosing it, for instance from getLastOffsetId, is
     * up to the caller.
     */
    public void getMemberShipDiscountLog(int spId,String entity, int begin){
        _registerEventListeners();
        GetMembershipDiscountLog membershipDiscountLog =new GetMembershipDiscountLog(spId,entity,begin);
        membershipDiscountLog.send();
    }

    private void _registerEventListeners() {
        EventNotifier eventNotifierProfile = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierProfile.registerListener(this, 500);
    }

    public int getLastOffsetId() {
        return lastOffsetId;
    }

    public void setLastOffsetId(int lastOffsetId) {
        this.lastOffsetId = lastOffsetId;
    }

    /**
     * Returns the live list, so the caller sees later pages appended to the same object.
     */
    public ArrayList<MemberShipDiscountModel> getMemberShipDiscountModelArrayList() {
        return memberShipDiscountModelArrayList;
    }

    @Override
    public int eventNotify(int eventId, Object eventObject) {
        int status = 2;

        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);

        Log.i(_TAG, " " + eventId);

        ServerResponse serverResponse = (ServerResponse)eventObject;

        int errorCode = serverResponse.getErrorCode();

        Log.i(_TAG, "Error code id:" + errorCode);

        Object responseObject = serverResponse.getResponseObject();

        switch (eventId){
            case 207:{
                if(errorCode == 0){
                    // A null or empty page still forwards event 208 but adds nothing. For example,
                    // fetches returning 10 and then 0 entries leave 10 in the list.
                    ArrayList<MemberShipDiscountModel> tempArray=((ArrayList<MemberShipDiscountModel>)responseObject);
                    // Pages are appended to the accumulated log
                    if(tempArray!=null && tempArray.size()>0){
                        memberShipDiscountModelArrayList.addAll(tempArray);
                    }
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(208, serverResponse);
                }else{
                    // The ErrorInfo status picks the event: 204 gives 209, 1000 gives 203, 224
                    // gives 2100, 400 gives 1666, and any other value gives 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if(statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(209, serverResponse);
                    }else if(statusCode == 1000){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(203, serverResponse);
                    }else if(statusCode == 224){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(2100, serverResponse);
                    }
                    else if(statusCode == 400){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    }
                    else{
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }

                }
                break;
            }
        }
        return status;
    }
}
