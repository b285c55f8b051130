/*
 * Fetches product categories from the server for a given key, and keeps the latest list and the
 * chosen category in a single shared instance. getProductCategoryFromServer registers this object
 * on notifier 10 and sends a ProductCategory request. eventNotify then unregisters it, stores the
 * list on success and reposts the response as 5002. On failure it reposts as 5003, 1666 or 1676,
 * chosen by the ErrorInfo status.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductCategoryModel;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.ProductCategory;

import java.util.ArrayList;

public class ProductCatagoryFeatureController implements IEventListener {
    private final String _TAG = getClass().getSimpleName();
    private static ProductCatagoryFeatureController _categoriesFeatureController = null;

    /**
     * Starts as an empty list, so getcategorieList returns an empty list rather than null before
     * any fetch.
     */
    private ArrayList<ProductCategoryModel> _disCategories = new ArrayList<ProductCategoryModel>();


    private ProductCategoryModel _selectedcategory;


    private ProductCatagoryFeatureController() {

    }

    public static ProductCatagoryFeatureController getInstance() {
        if (_categoriesFeatureController == null) {
            _categoriesFeatureController = new ProductCatagoryFeatureController();
        }
        return _categoriesFeatureController;
    }



    public ArrayList<ProductCategoryModel> getcategorieList() {

        return _disCategories;
    }

    public ProductCategoryModel get_selectedcategory() {
        return _selectedcategory;
    }

    public void set_selectedcategory(ProductCategoryModel _selectedcategory) {
        this._selectedcategory = _selectedcategory;
    }

    /**
     * Registration comes before send() so the reply reaches eventNotify. Each call registers
     * again, because eventNotify unregisters on every callback.
     */
    public void getProductCategoryFromServer(String ab_key) {
        //Registrating Event Notification
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
        ProductCategory getDisplayCategorie = new ProductCategory(ab_key);
        getDisplayCategorie.send();
    }


    public void clearCategorieList() {
        // Only a non-empty list is cleared and set to null. After that, getcategorieList returns
        // null until a successful event 5001 stores a new list.
        if (_disCategories != null && _disCategories.size() > 0) {
            _disCategories.clear();
            _disCategories = null;
        }
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Object responseObject = serverResponse.getResponseObject();
        switch (eventType) {
            case 5001:
                if (errorCode == 0) {
                    // The list from the response replaces the field directly, so
                    // clearCategorieList later empties this same object.
                    _disCategories = (ArrayList<ProductCategoryModel>) responseObject;
                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(5002, serverResponse);
                } else {
                    // A nonzero errorCode requires an ErrorInfo here. Status 204 maps to 5003, 400
                    // to 1666 and any other status to 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(5003, serverResponse);
                    }
                    else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1666, serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

        }
        // Returned for every event type; types other than 5001 are ignored after unregistering.
        return 2;
    }

}
