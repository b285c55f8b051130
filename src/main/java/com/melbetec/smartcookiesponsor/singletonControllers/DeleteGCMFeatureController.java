/*
 * Asks the server to delete a GCM registration for a sponsor id and turns the reply into a
 * follow-up event. deleteGCMfromServer registers the singleton on notifier 10 before sending a
 * DeleteGCM request. eventNotify removes it again as soon as any event arrives, so one
 * registration serves one reply. For event 292, an error code of 0 is forwarded as 293. Otherwise
 * the ErrorInfo status picks 294, 1666 or 1676, each carrying the original ServerResponse.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.DeleteGCM;

public class DeleteGCMFeatureController implements IEventListener {
    public static DeleteGCMFeatureController gcmFeatureController =null;

    private final String _TAG = getClass().getSimpleName();

    private DeleteGCMFeatureController(){

    }

    boolean flag = false;

    /**
     * Lazily creates the single instance on the first call and returns that same object
     * afterwards.
     */
    public static DeleteGCMFeatureController getInstance(){
        if(gcmFeatureController == null){
            gcmFeatureController = new DeleteGCMFeatureController();
        }
        return gcmFeatureController;
    }

    /**
     * Registration comes before send so that a reply arriving right after the request still
     * reaches eventNotify.
     */
    public void deleteGCMfromServer(int _sp_id){
        _registerEventListeners();
        DeleteGCM deleteGCM = new DeleteGCM(_sp_id);
        deleteGCM.send();
    }

    private void _registerEventListeners(){
        EventNotifier eventNotifierProfile = NotifierFactory.getInstance().getNotifier(10);

        eventNotifierProfile.registerListener(this, 500);
    }

    @Override
    public int eventNotify(int eventId, Object eventObject){
        int status = 2;

        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);

        Log.i(_TAG, " " + eventId);

        ServerResponse serverResponse = (ServerResponse)eventObject;

        int errorCode = serverResponse.getErrorCode();

        Log.i(_TAG, "Error code id:" + errorCode);

        Object responseObject = serverResponse.getResponseObject();

        switch (eventId){
            case 292:{
                if(errorCode == 0){
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(293, serverResponse);
                }
                else {
                    // On a nonzero error code the response object is read as an ErrorInfo. For
                    // example, a status of 204 forwards event 294, 400 forwards 1666, and any
                    // other value forwards 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();

                    if(statusCode==204){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(294, serverResponse);
                    }else if(statusCode == 400){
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
