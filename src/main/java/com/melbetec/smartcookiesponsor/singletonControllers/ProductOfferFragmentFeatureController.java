/*
 * Keeps one shared instance that sends a sponsor's two offer messages to the server and relays the
 * outcome as an event on notifier 10. sendProductOfferDetailsToServer registers the instance as a
 * listener and then sends the request. eventNotify removes the listener and re-posts the
 * ServerResponse as 6101 on success, 6102 for status 204, 1666 for 400 and 1676 otherwise. Nothing
 * from the reply is stored here.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.ProductOfferInfo;

public class ProductOfferFragmentFeatureController implements IEventListener {

    private static ProductOfferFragmentFeatureController _productOfferFragmentFeatureController=null;

    /**
     * Creates the instance on the first call and returns that same object after that.
     */
    public static ProductOfferFragmentFeatureController getInstance(){

        if(_productOfferFragmentFeatureController==null){
            _productOfferFragmentFeatureController=new ProductOfferFragmentFeatureController();
        }
        return _productOfferFragmentFeatureController;
    }

    private ProductOfferFragmentFeatureController(){

    }
    /**
     * Must run before each send, because eventNotify removes this listener on every callback.
     */
    private void _registerevintListner(){
        NotifierFactory.getInstance().getNotifier(10).registerListener(this,
                500);
    }

    /**
     * Both messages and the sponsor id are handed to the request as given; the outcome arrives
     * through eventNotify.
     */
    public void sendProductOfferDetailsToServer(String mRollingMessage, String mFieldMessage,int mSponsorId) {
        _registerevintListner();
        ProductOfferInfo productOfferInfo =new ProductOfferInfo(mRollingMessage, mFieldMessage,mSponsorId);
        productOfferInfo.send();
    }

    /**
     * Any event delivered while registered removes this listener; only 6100 is re-posted, and
     * other types are dropped.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);

        ServerResponse serverResponse = (ServerResponse) eventObject;
        int error_code = serverResponse.getErrorCode();
        Object responseObject = serverResponse.getResponseObject();


        switch(eventType){
            case 6100:
                // Success stores nothing; the same ServerResponse is forwarded as 6101.
                if(error_code==0){
                    NotifierFactory
                            .getInstance()
                            .getNotifier(10)
                            .eventNotifyOnThread(
                                    6101,
                                    serverResponse);
                }else{
                    // A nonzero error code means the payload is an ErrorInfo, and its own error
                    // code picks the follow-up event.
                    ErrorInfo errorinfo = (ErrorInfo) responseObject;

                    int errorcode = errorinfo.getErrorCode();

                    if ( errorcode == 204) {
                        NotifierFactory
                                .getInstance()
                                .getNotifier(10)
                                .eventNotifyOnThread(
                                        6102,
                                        serverResponse);
                    } else if (errorcode == 400) {
                        NotifierFactory
                                .getInstance()
                                .getNotifier(10)
                                .eventNotifyOnThread(
                                        1666,
                                        serverResponse);
                    } else {
                        NotifierFactory
                                .getInstance()
                                .getNotifier(10)
                                .eventNotifyOnThread(
                                        1676,
                                        serverResponse);
                    }
                }
                break;
        }
        // Returns 2 for every event type.
        return 2;
    }
}
