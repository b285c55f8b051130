/*
 * Drives the coupon screens' server calls. Each public request method registers the controller on
 * notifier 10 and sends one web-service object, and eventNotify turns the single reply into a
 * follow-up event on the same notifier. Successful replies to events 1686, 350 and 200 also cache
 * their payload as the coupon list, sponsor coupon info and member model, which callers read later
 * through getters. The one shared instance additionally holds caller-set values such as the
 * selected coupon and the scan and barcode results.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCouponModel;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCouponOne;
import com.melbetec.smartcookiesponsor.models.Coupon;
import com.melbetec.smartcookiesponsor.models.MemberModel;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.AcceptSmartcookieCoupon;
import com.melbetec.smartcookiesponsor.webservices.AcceptSponsorCoupon;
import com.melbetec.smartcookiesponsor.webservices.GetCouponInfo;
import com.melbetec.smartcookiesponsor.webservices.GetMemberInfo;
import com.melbetec.smartcookiesponsor.webservices.GetMembershipDiscount;
import com.melbetec.smartcookiesponsor.webservices.GetSponsorCouponInfo;

import java.util.ArrayList;

public class CouponFeatureController implements IEventListener {

    /**
     * Single shared instance, created on the first getInstance() call.
     */
    private static CouponFeatureController _acceptcouponfeaturecontroler=null;
    /**
     * Set from the payload of a successful event 1686 reply. It is null before that, and again
     * after close() runs on a non-empty list.
     */
    private ArrayList<Coupon> _couponList = null;
    /**
     * Replaced by a successful event 350 reply or by set_sponsorCouponInfo; the getter returns the
     * same reference.
     */
    private ArrayList<AcceptedSponsorCouponModel> _sponsorCouponInfo = null;
    private Coupon _selectedcoupon = null;
    private AcceptedSponsorCouponModel _selectSponsorCoupon = null;
    private boolean _dialogueflaf = false;
    /**
     * Set only by a successful event 200 reply; there is no setter.
     */
    private MemberModel memberModel;
    private String _scannedResult = null;
    private String _barcodeResult = null;
    private boolean flag;


    private CouponFeatureController(){

    }

    public static CouponFeatureController getInstance(){
        if((_acceptcouponfeaturecontroler)==null){
            _acceptcouponfeaturecontroler=new CouponFeatureController();
        }
        return _acceptcouponfeaturecontroler;
    }

    public ArrayList<AcceptedSponsorCouponModel> get_sponsorCouponInfo() {
        return _sponsorCouponInfo;
    }

    public void set_sponsorCouponInfo(ArrayList<AcceptedSponsorCouponModel> _sponsorCouponInfo) {
        this._sponsorCouponInfo = _sponsorCouponInfo;
    }

    public MemberModel getMemberModel() {
        return memberModel;
    }

    /**
     * Like every request method here, it registers the listener and then calls send(). Its
     * arguments go to the web-service object unchanged.
     */
    public void getsponsorCouponInfoFromServer(int shopId,String couponid){
         _registerevintListner();
        GetSponsorCouponInfo getSponsorCouponInfo = new GetSponsorCouponInfo(shopId, couponid);
        getSponsorCouponInfo.send();
    }
    public void getcouponinfofromServer(int shopId,String couponid){
        _registerevintListner();
        GetCouponInfo getcouponinfo=new GetCouponInfo(shopId,couponid);
        getcouponinfo.send();
    }

    /**
     * The eleven arguments are passed to the web-service object in the same order, with no checks
     * made here.
     */
    public  void SendCookieCouponInfoToServer(String user,String couponid,String studentid,String schoolname,String school_id,String couponpoints,String productname,String discount,String miscellaneous,String prd_couponpoint,int sponsorid){
        _registerevintListner();
        AcceptSmartcookieCoupon acceptcoupon=new AcceptSmartcookieCoupon(user,couponid,studentid,schoolname,school_id,couponpoints,productname,discount,miscellaneous,prd_couponpoint,sponsorid);
        acceptcoupon.send();
    }

    public void sendcouponinfotoserver(String couponid,int sponsorid){
        _registerevintListner();
        AcceptSponsorCoupon acceptsponsorcoupon=new AcceptSponsorCoupon(couponid,sponsorid);
        acceptsponsorcoupon.send();
    }

    public void  sendSponsorAcceptedCouponIntoServer(String couponid,int sponsorid){
        _registerevintListner();
        AcceptedSponsorCouponOne acceptedSponsorCouponOne = new AcceptedSponsorCouponOne(couponid,sponsorid);
        acceptedSponsorCouponOne.send();
    }

    public void  getMemberInfoFromServer(String memberId,String entityName){
        _registerevintListner();
        GetMemberInfo getMemberInfo = new GetMemberInfo(memberId, entityName);
        getMemberInfo.send();
    }


    /**
     * Each request method calls this before send(). eventNotify unregisters on its first call, so
     * a listener added for one request is removed once any event reaches it.
     */
    private void _registerevintListner(){
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);

    }
    @Override
    public int eventNotify(int eventType,Object eventObject){

        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Object responseObject = serverResponse.getResponseObject();

        switch (eventType){
            case 1686:
                if (errorCode == 0) { // Success.

                    // The cast keeps the reply's own list, so the cached list and the one inside
                    // the forwarded response are the same object.
                    _couponList = (ArrayList<Coupon>) responseObject;



                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1696,
                            serverResponse);

                }
                else { // Failure.
                    // For event 1686, status 204 becomes 1706, 400 becomes 1666 and any other
                    // status 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1706, serverResponse);

                    } else if (statusCode == 400) {

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    } else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }
                }

                break;
            case 350:
                if (errorCode == 0) { // Success.

                    // Caches the payload for get_sponsorCouponInfo and forwards event 450.
                    _sponsorCouponInfo= (ArrayList<AcceptedSponsorCouponModel>) responseObject;



                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(450,
                            serverResponse);

                }
                else { // Failure.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    // Status 204 is reported as 451; 400 and other statuses use the shared 1666
                    // and 1676.
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(451, serverResponse);

                    }  else if (statusCode == 400){

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                    }
                }

                break;

            case 351:
                if (errorCode == 0) { // Success.

                    // Event 351 keeps no payload; only the outcome is forwarded, 452 on success
                    // and 453 for status 204.
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(452,serverResponse);

                }
                else { // Failure.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(453, serverResponse);

                    }  else if (statusCode == 400){

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                    }  else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                    }
                }

                break;
                case 200:
                    if (errorCode == 0) { // Success.
                        // The member payload is cached before event 201 goes out, so
                        // getMemberModel already returns it to listeners of 201.
                        memberModel = (MemberModel) responseObject;
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(201,serverResponse);

                    } else { // Failure.
                        ErrorInfo errorInfo = (ErrorInfo) responseObject;
                        int statusCode = errorInfo.getErrorCode();
                        if (statusCode == 204) {
                            NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(202, serverResponse);

                        }  else if (statusCode == 400){

                            NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                        }else if (statusCode == 1000) {
                            NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(203, serverResponse);
                        }
                        else {
                            NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                        }
                    }


                    break;
            case 198:
                if (errorCode == 0) { // Success.

                    // Event 198 forwards 199 on success and 218 for status 204, without storing
                    // anything.
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(199,serverResponse);

                }
                else { // Failure.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(218, serverResponse);

                    }  else if (statusCode == 400){

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                    }
                }
                break;

            case 171:
                if (errorCode == 0) { // Success.

                    // Event 171 forwards 172 on success and 173 for status 204, without storing
                    // anything.
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(172,serverResponse);

                }
                else { // Failure.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(173, serverResponse);

                    }  else if (statusCode == 400){

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                    }
                }
                break;

            // This 204 is an incoming event number, distinct from the status 204 tested inside.
            // Success goes out as 205, status 204 as 206 and status 1000 as 203.
            case 204:
                if (errorCode == 0) { // Success.

                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(205,
                            serverResponse);

                }
                else { // Failure.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(206, serverResponse);

                    }  else if (statusCode == 400){

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                    }else if (statusCode == 1000) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(203, serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                    }
                }

                break;
            default:break;

        }

        return 2;
    }

    /**
     * Returns the cached reference, not a copy, so close() clearing it also empties any list a
     * caller obtained here.
     */
    public ArrayList<Coupon> getcouponlist(){
        return _couponList;

    }
    public Coupon getSelectedCoupon(){
        return _selectedcoupon;

    }
    /**
     * Plain holder set by callers; nothing in this controller reads _selectedcoupon itself.
     */
    public void setSeletedCoupon(Coupon selectedcoupon){
        _selectedcoupon=selectedcoupon;

    }
    /**
     * Holds the chosen sponsor coupon for later reads through get_selectSponsorCoupon.
     */
    public void setSponsorSelectedCoupon(AcceptedSponsorCouponModel acceptedSponsorCouponModel) {
        _selectSponsorCoupon = acceptedSponsorCouponModel;
    }
    public AcceptedSponsorCouponModel get_selectSponsorCoupon() {
        return _selectSponsorCoupon;
    }

    public String getScannedResult() {
        return _scannedResult;
    }

    /**
     * The scan and barcode values are only stored and returned; no code here uses them.
     */
    public void setScannedResult(String scannedResult) {
        this._scannedResult = scannedResult;
    }

    public String get_barcodeResult() {
        return _barcodeResult;
    }

    public void set_barcodeResult(String _barcodeResult) {
        this._barcodeResult = _barcodeResult;
    }

    /**
     * Clears and drops the list only when it has items. An empty cached list is left in place, so
     * getcouponlist returns null only before any 1686 reply or after a non-empty close.
     */
    public void close() {
        if (_couponList != null && _couponList.size() > 0) {
            _couponList.clear();
            _couponList = null;


        }
    }

    /**
     * Registers, then sends the eight arguments in order to the web-service object. The reply
     * comes back through eventNotify like the other requests.
     */
    public void getMemberShipDiscount(int sponsorId,String memberId,String id,String memberName,String schoolId,String entityName,String discount,String product){
        _registerevintListner();
        GetMembershipDiscount getMembershipDiscount = new GetMembershipDiscount(sponsorId,memberId,id,memberName,schoolId,entityName,discount,product);
        getMembershipDiscount.send();

    }

}
