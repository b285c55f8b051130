/*
 * Holds the server addresses, endpoint paths, request and response field names and a few numeric
 * settings that the rest of the app reads as static members. Only the address fields are not
 * final. Their defaults are set first, then a static block runs once when the class is first used:
 * it reads the app mode from SmartCookieSharedPreferences, replaces the base API address with the
 * matching server and, in test and dev modes, also replaces the image address. Endpoint paths are
 * relative with no leading slash, while every base address ends in a slash, so joining them needs
 * no separator.
 */
package com.melbetec.smartcookiesponsor.webservices;

import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;

public class WebserviceConstants {

    /*****
     *                  Server Strings
     ********/
    public static final String HTTP_BASE_URL = "https://";
    /**
     * The two image addresses include their scheme, unlike the sponsor base addresses. The static
     * block copies one of them into SMART_COOKIE_IMAGE_BASE_URL, but only in TEST or DEV mode.
     */
    public static final String IMAGE_BASE_URL_DEV = "https://dev.portal.example/core/";
    public static final String IMAGE_BASE_URL_TEST = "https://test.portal.example/core/";
    /**
     * This field has no scheme, is not final, and is never written by the static block, so it
     * names the same host in every app mode.
     */
    public static String SMART_COOKIE_SPONSOR_IMAGE_URL = "portal.example/Assets/images/sp/productimage/";


    public static String SMART_COOKIE_SPONSOR_BASE_URL = "portal.example/core/";
    /**
     * These are the candidates the static block chooses from: 1 for TEST, 2 for PRODUCTION and any
     * unmatched mode, and 3 for DEV. They must stay declared above the static block. Static
     * initializers run in textual order, so a block placed earlier would copy null from these
     * non-final fields.
     */
    public static String SMART_COOKIE_SPONSOR_BASE_URL1 = "test.portal.example/core/";
    public static String SMART_COOKIE_SPONSOR_BASE_URL2 = "portal.example/core/";
    public static String SMART_COOKIE_SPONSOR_BASE_URL3 = "dev.portal.example/core/";
    /**
     * This image address is kept outside TEST and DEV. The static block writes this field only in
     * those two modes, so production and unmatched modes keep the value set here.
     */
    public static String SMART_COOKIE_IMAGE_BASE_URL = "https://media.example/core/";


    // Picks the server for the configured app mode
    static {
        // This runs once, when the class is initialized, so a mode saved afterwards does not
        // change these fields within the same process. A String switch matches exactly and
        // case-sensitively, so "Test" or "dev" lands in default. Switching on a null String throws
        // NullPointerException, which during static initialization surfaces as
        // ExceptionInInitializerError on first use of the class.
        switch (SmartCookieSharedPreferences.getAppMode()) {
            // The default label is written first, but Java still checks every case label before
            // falling back to it, so only modes other than the three listed reach it. It picks the
            // same base address as PRODUCTION and leaves the image address unchanged.
            default:
                SMART_COOKIE_SPONSOR_BASE_URL = SMART_COOKIE_SPONSOR_BASE_URL2;

                break;
            case "TEST":
                SMART_COOKIE_SPONSOR_BASE_URL = SMART_COOKIE_SPONSOR_BASE_URL1;
                SMART_COOKIE_IMAGE_BASE_URL = IMAGE_BASE_URL_TEST;
                break;
            case "PRODUCTION":
                SMART_COOKIE_SPONSOR_BASE_URL = SMART_COOKIE_SPONSOR_BASE_URL2;
                break;
            case "DEV":
                SMART_COOKIE_SPONSOR_BASE_URL = SMART_COOKIE_SPONSOR_BASE_URL3;
                SMART_COOKIE_IMAGE_BASE_URL = IMAGE_BASE_URL_DEV;
                break;
        }
    }

    /*****
     *                  Server Strings
     ********/
    public static final String MYCART = "MYCART";
    /**
     * These values are plain identifier strings rather than server paths. MYCART and ACTIVITY_NAME
     * equal their own names, while COUPON_LAST_RECORD maps to "last_record_id".
     */
    public static final String ACTIVITY_NAME = "ACTIVITY_NAME";
    public static final String COUPON_LAST_RECORD = "last_record_id";

    /*****
     *                  Web Services
     ********/

    public static final String MAP_SERVICE_API = "map_service_API_V2.php";

    /**
     * Login has three endpoint paths: two sit at the root of the base address and one sits under
     * the Version4 folder. Every path here is appended to SMART_COOKIE_SPONSOR_BASE_URL, so the
     * app mode moves all of them to the same server together.
     */
    public static final String SPONSOR_LOGIN = "login_sponsor.php";
    public static final String SPONSOR_LOGIN_V2 = "login_sponsor_API_V2.php";
    public static final String SPONSOR_LOGIN_NEW = "Version4/login_sponsor_V1.php";
    public static final String SPONSOR_FORGOT_PASSWORD = "Version3/sp_forgot_password.php";
    public static final String SPONSOR_LOGOUT = "Version3/logout_sopnsor_ws.php";
    /********-----------------------------UpdateProfile-----------------------------------------********/
    public static final String SPONSOR_UPDATE = "Version4/sp_update_profile_ws.php";
    public static final String SPONSOR_REGISTRATION = "Version3/sp_registration_ws.php";
    public static final String GET_COUPON_INFO = "Version3/display_couponinfo.php";
    public static final String ACCEPT_SMARTCOOKIE_COUPON = "Version3/accept_sc_coupon_ws.php";
    public static final String ACCEPT_SPONSOR_COUPON = "Version3/sponsor_coupon_accept_ws.php";

    public static final String SPONSOR_ACCEPTED_COUPON_INFO = "Version3/display_sponsor_coupon_info_ws.php";
    /**
     * Unlike the coupon paths around it, this one has no Version3 prefix, so it resolves at the
     * root of the base address, e.g. "portal.example/core/accept_sponsor_coupon_ws.php".
     */
    public static final String ACCEPT_SPONSOR_COUPON_ONE = "accept_sponsor_coupon_ws.php";
    public static final String GET_ACCEPTEDCOUPON_LOG_INFO = "Version3/accept_coupon_log_ws.php";

    /********-----------------------------Revenue Model-----------------------------------------********/
    public static final String GET_MEMBERSHIP_DISCOUNT = "Version4/add_membership_discount.php";
    /**
     * Both revenue paths live under Version4, beside SPONSOR_UPDATE and SPONSOR_LOGIN_NEW, while
     * most other sponsor paths use Version3.
     */
    public static final String GET_MEMBERSHIP_DISCOUNT_LOG = "Version4/MembershipDiscountLog.php";

    /********-----------------------------SPONSOR----------------------------------------------********/
    public static final String SPONSOR_LOCATION = "Version3/map_service_API_V3.php";
    /**
     * SPONSOR_LOCATION and SPONSOR_LOCATION1 point to different scripts in the same folder.
     * MAP_SERVICE_API is a third map script, at the base root.
     */
    public static final String SPONSOR_LOCATION1 = "Version3/get_sponsors_location.php";
    public static final String SPONSOR_COUPON_CATAGORY = "Version3/display_category.php";
    public static final String GET_PRODUCT_COUPON = "Version3/display_sposorproduct_webservice.php";
    public static final String GET_DELETE_PRODUCTINFO_COUPON = "Version3/delete_product_webservice.php";
    public static final String SEND_PRODUCT_OFFER_DETAILS = "Version3/rolling_msg_setup_ws.php";
    public static final String SEND_SETUP_PRODUCT_DISCOUNT_COUPON = "Version3/setup_product_ws.php";
    public static final String SEND_EDIT_PRODUCT_COUPON = "Version3/edit_product_webservice.php";
    public static final String SEND_EDIT_DISCOUNT_COUPON = "Version3/edit_discount_ws.php";
    public static final String GET_PRODUCT_MARKETING_OFFER_DETAILS = "67  RD";
    public static final String GET_MEMBER_INFO = "Version3/getSCMemberDetails.php";
    public static final String SEND_REQUEST_WEB_SERVICE = "Version3/send_request_to_join_smartcookie.php";
    public static final String GET_SHOP_LIST = "Version3/display_shop_list.php";

    /*****
     *                  Web Services keys
     ********/
    public static final String KEY_MEMBER = "MemberID";
    public static final String KEY_SPONSORID = "SponsorID";
    /**
     * KEY_USER_ID is "sponsor_id", while KEY_USER_ID1 further down is "User_Id". Choose by the
     * literal the endpoint uses, not by the constant name.
     */
    public static final String KEY_USER_ID = "sponsor_id";
    public static final String KEY_USER_NAME = "User_Name";
    public static final String KEY_USER_PASS = "User_Pass";
    /**
     * Each key value is the literal field name. Several constants share a literal; for example
     * KEY_SPONSOR_NAME, KEY_SPONSOR_ComponyName and KEY_SPONSOR_NAME1 are all "sp_name". Changing
     * a field name therefore means updating every constant that carries it, not just one.
     */
    public static final String KEY_SPONSOR_NAME = "sp_name";
    public static final String KEY_SPONSOR_COMPANY = "sp_company";
    public static final String KEY_SPONSOR_PASS = "sp_password";
    public static final String KEY_SPONSOR_EMAIL = "sp_email";
    /**
     * The otp_ and temp_ keys come in email and phone pairs.
     */
    public static final String KEY_SPONSOR_OPTEMAIL = "otp_email";
    public static final String KEY_SPONSOR_OPTPHONE = "otp_phone";
    public static final String KEY_SPONSOR_TEMPPHONE = "temp_phone";
    public static final String KEY_SPONSOR_TEMPEMAIL = "temp_email";
    public static final String KEY_SPONSOR_CATOGORY = "v_category";
    public static final String KEY_SPONSOR_STATUS = "v_status";
    public static final String KEY_SPONSOR_LIKE = "v_likes";
    public static final String KEY_USER_METHOD = "method";
    public static final String KEY_USER_DEVICE_TYPE = "device_type";

    /*******
     *                  SPONSOR Registration...
     **************/

    public static final String KEY_SCHOOL_COUNTRY_ON_MAP = "school_country";
    /**
     * The school keys are grouped under the registration heading but describe school location and
     * size, so they are separate from the sp_ sponsor keys.
     */
    public static final String KEY_SCHOOL_CITY_ON_MAP = "school_city";
    public static final String KEY_SCHOOL_ADDRESS_ON_MAP = "school_address";
    public static final String KEY_SCHOOL_STUDENTS_COUNT = "student_count";
    public static final String KEY_MAP_IP_ID = "input_id";
    public static final String KEY_USER_ID1 = "User_Id";
    /**
     * KEY_LATT and KEY_LONGG send "lat" and "long". The sponsor keys KEY_SPONSOR_LATTITUDE and
     * KEY_SPONSOR_LONGITUDE use "lat" and "lon". The longitude literal differs between sets, so
     * swapping one constant for the other changes the field sent.
     */
    public static final String KEY_LATT = "lat";
    public static final String KEY_LONGG = "long";

    public static final String KEY_SPONSOR_PHONEE = "sp_phone";
    public static final String KEY_SPONSOR_ComponyName = "sp_name";
    public static final String KEY_SPONSOR_CATEGORYY = "category";
    public static final String KEY_SPONSOR_EMAILID = "sp_email";
    public static final String KEY_SPONSOR_LAT = "sp_lat";
    public static final String KEY_SPONSOR_LONG = "sp_long";
    public static final String KEY_SPONSOR_ADDRESSS = "sp_address";
    public static final String KEY_SPONSOR_IMAGEPATH3 = "User_Image";
    public static final String KEY_SPONSOR_CP_miscilinius = "Miscellaneous";

    /**
     * "discount" is also carried by KEY_COUPON_DISCOUNT and by four product and shop-level
     * constants further down. All six name the same field.
     */
    public static final String KEY_SPONSOR_CP_DISCOUNT = "discount";
    public static final String KEY_SPONSOR_CP_SCHOOL_NAME = "school_name";
    public static  final String KEY_SPONSOR_CP_PRODUCT_NAME = "product_name";
    public static final String KEY_SPONSOR_CP_SCHOOL_ID = "school_id";
    public static final String KEY_SPONSOR_CP_STUDENT_ID = "student_id";
    public static final String KEY_SPONSOR_CP_ID = "sponsor_cp_id";
    public static final String KEY_SPONSOR_CP_POINT = "coupon_point";

    public static final String KEY_USER_SPONSOR_TYPE = "User_Sponser_type";
    public static final String KEY_USER_SPONSOR_PRODUCT = "Sponser_product";

    /**
     * A coupon can be identified by two different fields, "cp_id" or "cp_code".
     * KEY_SPONSOR_ACCEPTED_COUPON_ID adds a third, "coupon_code".
     */
    public static final String KEY_COUPON_ID = "cp_id";
    public static final String KEY_COUPON_ID2 = "cp_code";
    public static final String KEY_COUPON_DISCOUNT = "discount";
    public static final String KEY_COUPON_CATAGORY_ID = "id";
    public static final String KEY_COUPON_CATAGORY_NAME = "category";
    public static final String KEY_COUPON_TYPE = "coupon_type";
    public static final String KEY_COUPON_POINTS = "points_per_discount";
    public static final String KEY_COUPON_PRICE = "product_price";

    /**
     * These repeat literals already held by KEY_SPONSOR_PASS and KEY_SPONSOR_EMAIL above.
     */
    public static final String KEY_SPONSOR_PASSWORD = "sp_password";
    public static final String KEY_SPONSOR_EMAIL3 = "sp_email";

    public static final String KEY_CP_USER_NAME = "user_name";
    public static final String KEY_CP_USER_CODE = "code";
    public static final String KEY_CP_USER_COUPON = "coupon_type";
    public static final String KEY_CP_USER_POINTS = "points";
    public static final String KEY_CP_USER_TIME = "timestamp";
    public static final String KEY_CP_USER_SCHOOL_ID = "school_id";
    public static final String KEY_CP_USER_IMAGE = "user_image";
    public static final String KEY_CP_PRODUCT_NAME = "product_name";
    public static final String KEY_CP_USER_ENTITY_TYPE = "entity_type";

    public static final String KEY_INPUT_ID = "input_id";
    /**
     * "id" is shared by this key, KEY_COUPON_CATAGORY_ID, KEY_SPONSOR_ID1, KEY_SPONSOR_IDD,
     * KEY_PRODUCT_ID, KEY_ID and KEY_DISCOUNT_COUPON_ID. Which record it names depends only on the
     * endpoint it is used with.
     */
    public static final String KEY_SCHOOL_ID_ON_MAP = "id";
    public static final String KEY_SCHOOL_NAME_ON_MAP = "school_name";
    public static final String KEY_SCHOOL_IMG_PATH = "school_img_path";
    public static final String KEY_SCHOOL_DISTANCE_ON_MAP = "distance";
    public static final String KEY_SCHOOL_LAT_ON_MAP = "school_latitude";
    public static final String KEY_SCHOOL_LONG_ON_MAP = "school_longitude";

    /**
     * The sponsor id appears under two literals. KEY_SPONSOR_ID3, SPONSOR_ID and KEY_SP_ID are
     * "sp_id", while KEY_SPONSOR_ID, KEY_SPONSOR_ID2 and KEY_USER_ID are "sponsor_id".
     */
    public static final String KEY_SPONSOR_ID3 = "sp_id";
    public static final String KEY_SPONSOR_NAME1 = "sp_name";
    public static final String KEY_SPONSOR_ADDRESS1 = "sp_address";
    public static final String KEY_SP_COUNTRY = "country_code";
    public static final String KEY_SPONSOR_STATE = "sp_state";
    public static final String KEY_SPONSOR_GENDER = "sp_gender";
    public static final String KEY_SPONSOR_CATEGORY1 = "category";
    public static final String KEY_SPONSOR_PHONE = "sp_phone";
    public static final String KEY_SPONSOR_DATE = "sp_date";
    public static final String KEY_SPONSOR_DOB = "sp_dob";
    public static final String KEY_SPONSOR_OCCUPATION = "sp_occupation";
    public static final String KEY_SPONSOR_PIN = "pin";
    public static final String KEY_SP_IP_ADDRESS1 = "ip_address";
    public static final String KEY_SPONSOR_LATTITUDE = "lat";
    public static final String KEY_SPONSOR_LONGITUDE = "lon";

    public static final String KEY_SPONSOR_ID = "sponsor_id";
    public static final String SPONSOR_ID = "sp_id";
    public static final String KEY_SPONSOR_ADDRESS2 = "sp_address";
    public static final String KEY_SPONSOR_CITY = "sp_city";

    /**
     * The VAL_ constants are values to send, not field names. The location type is "CURRENT" or
     * "CUSTOM", and the entity is "SCHOOL" or "SPONSOR".
     */
    public static final String VAL_LOC_CURRENT = "CURRENT";
    public static final String VAL_LOC_CUSTOM = "CUSTOM";
    public static final String VAL_SCHOOL_ENTITY = "SCHOOL";
    public static final String VAL_SPONSOR_ENTITY = "SPONSOR";
    public static final String VAL_SPONSOR_MAP = "map";
    /**
     * Distance units are coded as the strings "0" for kilometres and "1" for miles, not as
     * numbers. Checking a unit therefore means string equality with these values; an int 0 does
     * not match.
     */
    public static final String VAL_RANGE_KM = "0";
    public static final String VAL_RANGE_MILES = "1";

    public static final String KEY_STD_PRN = "std_PRN";

    /**
     * These hold the field names under which the response status and message are read. They differ
     * from the int SUCCESS and FAILURE codes near the end.
     */
    public static final String KEY_STATUS_CODE = "responseStatus";
    public static final String KEY_STATUS_MESSAGE = "responseMessage";

    public static final String KEY_SPONSOR_ID1 = "id";
    public static final String KEY_SPONSOR_COMPANY_NAME = "sp_company";
    public static final String KEY_SPONSOR_WESITE = "sp_website";
    public static final String KEY_SPONSOR_COUNTRY = "sp_country";
    public static final String KEY_SPONSOR_LATT = "lat";
    public static final String KEY_SPONSOR_LONGG = "lon";
    public static final String KEY_SPONSOR_ADDRESS = "sp_address";
    public static final String KEY_SPONSOR_IMG_PATH1 = "sp_img_path";
    public static final String KEY_SPONSOR_IMAGEPATH = "sp_img_path";
    public static final String KEY_SPONSOR_DISTANCE1 = "distance";
    public static final String KEY_SPONSOR_DISTANCEE = "distance";

    /*****
     *                  Products Web Services keys
     ********/
    public static final String KEY_PLATFORM_OS = "platform_OS";
    public static final String KEY_PLATFORM_SOURCE = "platform_source";
    public static final String KEY_COUNT = "rowcount";
    /**
     * Paging uses "rowcount" for KEY_COUNT and "offset" for KEY_PRODUCT_TOTAL_COUNT. Despite its
     * name, the second constant sends an offset field.
     */
    public static final String KEY_PRODUCT_TOTAL_COUNT = "offset";
    public static final String KEY_POST = "post";
    public static final String KEY_POSTS = "posts";
    public static final String KEY_USER_DEVICE_DETAILS = "device_details";
    public static final String KEY_PRODUCT_NAME = "product";
    public static final String KEY_PRODUCT_COUPON_POINTS = "points";
    public static final String KEY_POINTS_PER_PRODUCT = "points_per_product";
    public static final String KEY_PRODUCT_PRIZE = "product_price";
    public static final String KEY_SEND_REQUEST_SENDER_ID = "sender_entity_id";
    public static final String KEY_SEND_REQUEST_RECIVER_ID = "receiver_entity_id";
    public static final String KEY_SEND_REQUEST_MOBILENO = "receiver_mobile_number";
    public static final String KEY_SEND_REQUEST_EMAILID = "receiver_email_id";
    public static final String KEY_SEND_REQUEST_FIRSTNAME = "firstname";
    public static final String KEY_SEND_REQUEST_MIDDLENAME = "middlename";
    public static final String KEY_SEND_REQUEST_LASTNAME = "lastname";
    public static final String KEY_SEND_REQUEST_PLATFORM = "platform_source";
    public static final String KEY_SEND_REQUEST_INVITATYION_SENDER_NAME = "nvitation_sender_name";
    public static final String KEY_SEND_REQUEST_COUNTRYCODE = "receiver_country_code";
    public static final String KEY_SEND_REQUEST_MEMBER_ID = "sender_member_id";
    public static final String KEY_SEND_REQUEST_SENDSTATUS = "request_status";
    public static final String KEY_MEMBER_NAME = "std_complete_name";
    public static final String KEY_MEMBER_ID = "member_id";

    public static final String KEY_PLACE_NAME = "place_name";
    /**
     * Image uploads use name and Base64-content pairs: "Image" with "ImageBase64" for products,
     * "User_Image" with "User_imagebase64" for the sponsor, and the sponsor_shop pair below for
     * the shop.
     */
    public static final String KEY_PRODCUT_IMAGE_NAME = "Image";
    public static final String KEY_PRODCUT_BASE_IMAGE = "ImageBase64";
    public static final String KEY_SPONSOR_BASE_IMAGE = "User_imagebase64";
    public static final String KEY_SPONSOR_IMAGE = "User_Image";
    public static final String KEY_SPONSOR_COUNTRY_CODE = "sp_countrycode";

    public static final String KEY_SPONSOR_PRODUCT_DISCOUNT = "discount";
    public static final String KEY_SPONSOR_SHOPLEVEL_DISCOUNT = "discount";
    public static final String KEY_product_Discount = "discount";
    public static final String KEY_SPONSOR_PRODUCT_DISCOUNT_LOG = "discount";
    /**
     * "points_per_product" is shared by KEY_POINTS_PER_PRODUCT, this constant, KEY_PRODUCT_POINTS
     * and KEY_SPONSOR_PRODUCT_points, while KEY_PRODUCT_COUPON_POINTS sends plain "points".
     */
    public static final String KEY_SPONSOR_SHOPLEVEL_POINT = "points_per_product";
    public static final String KEY_PRODUCT_POINTS = "points_per_product";
    public static final String KEY_SPONSOR_REVENUE_PER_VISIT = "revenue_per_visit";
    public static final String KEY_SPONSOR_PRODUCT_points = "points_per_product";
    public static final String KEY_SPONSOR_REVENUE_PARCENTAGE = "revenue_percent";
    /**
     * The update key is "minimum_discount", not the "discount" used by
     * KEY_SPONSOR_SHOPLEVEL_DISCOUNT. A shop-level update and a shop-level setup therefore send
     * different field names.
     */
    public static final String KEY_SPONSOR_SHOPLEVEL_DISCOUNT_UPDATE = "minimum_discount";

    public static final String KEY_SPONSOR_EXPIRYDATE = "expiry_date";
    public static final String KEY_SPONSOR_COMMENT = "comment";
    public static final String KEY_SPONSOR_PRODUCT_NAME = "product_name";
    public static final String KEY_SPONSOR_IDD = "id";
    public static final String KEY_PRODUCT_ID = "id";
    public static final String KEY_PRODUCT_IMAGE = "product_image";
    public static final String KEY_PAYMENT_MODE = "payment_mode";
    public static final String KEY_product_validity = "validity";

    /*****
     *                  Sponsor Work Flow Status Webservide keys
     ********/
    public static final String KEY_ACCEPTED = "Accepted";
    public static final String KEY_SPONSOR_ACCEPTED_COUPON_ID = "coupon_code";
    /**
     * KEY_DISTANCE and KEY_DISTANCEE further down both send "range". KEY_DISTANCE_TYPE sends
     * "range_type", which carries the VAL_RANGE_ unit codes.
     */
    public static final String KEY_DISTANCE = "range";
    public static final String KEY_ENTITY = "entity_name";
    public static final String KEY_PRODUCT_COUPON_TYPE = "product_type";
    public static final String KEY_SPONSOR_AMOUNT = "amount";
    public static final String KEY_PRODUCT_COUPON_DATE = "sponsered_date";
    public static final String KEY_SP_ID = "sp_id";
    public static final String KEY_ID = "id";

    /*****
     *                  Sponsor Work Flow Status Webservide keys
     ********/

    public static final String KEY_SPONSOR_ACCEPTED_USED_FLAG = "used_flag";
    public static final String KEY_SPONSOR_ACCEPTED_ORGANIZATION_NAME = "organization_name";
    public static final String KEY_SPONSOR_ACCEPTED_DISCOUNT = "discout";
    public static final String KEY_SPONSOR_ACCEPTED_PRODUCT_NAME = "product_name";
    public static final String KEY_SPONSOR_ACCEPTED_VALID_UNTIL = "valid_until";
    public static final String KEY_SPONSOR_ACCEPTED_NAME = "name";
    public static final String KEY_SPONSOR_ACCEPTED_SPONSOR_ID = "sponsor_id";
    /**
     * Searching by coupon uses "sponsor_coupon_code", separate from the plain "coupon_code" key
     * above.
     */
    public static final String KEY_SPONSOR_ACCEPTED_SPONSOR_SEARCH_ID = "sponsor_coupon_code";
    public static final String KEY_SPONSOR_COUNTRYY = "sp_country";
    public static final String KEY_SPONSOR_CITYY = "sp_city";
    public static final String KEY_SPONSOR_COMPONY = "sp_company";
    public static final String KEY_SPONSOR_SCHOOLID = "school_id";
    public static final String KEY_SPONSOR_SALESPERSONID = "sales_person_id";
    public static final String KEY_SPONSOR_IMAGEPATH2 = "User_imagebase64";
    public static final String KEY_SPONSOR_REGISTRATIONTHROUGH = "register_throught";

    public static final String KEY_SPONSOR_ID2 = "sponsor_id";

    /*****
     *                  SPONSOR LOG...........................
     ****** */

    public static final String KEY_SPONSOR_SELECTED_ON = "selectedon";

    /*****
     *                  SPONSOR LOG...........................
     ****** */

    public static final String KEY_SPONSOR_SHOP_IMAGE = "sponsor_shop_Image";
    /**
     * This is the shop image pair: the file name goes under the first key and the Base64 content
     * under this one.
     */
    public static final String KEY_SPONSOR_SHOP_BASE_IMAGE = "sponsor_shop_imagebase64";

    /*****
     *   ROLLING MESSAGE..
     ********/
    public static final String KEY_SPONSOR_FIELD_MESSAGE = "field_message";
    /**
     * The rolling-message keys go with SEND_PRODUCT_OFFER_DETAILS, whose script name is
     * rolling_msg_setup_ws.php.
     */
    public static final String KEY_SPONSOR_ROLLING_MESSAGE = "rolling_message";


    /*****
     *   Sponsor Coupon Catagory..
     ********/

    public static final String KEY_SPONSOR_CP_USER_ID = "cp_stud_id";
    /**
     * The student coupon keys use std_ and cp_ prefixes, but the school id reuses the shared
     * "school_id" literal.
     */
    public static final String KEY_SPONSOR_CP_USER_name = "std_name";
    public static final String KEY_SPONSOR_CP_USER_SCHOOL_ID = "school_id";
    public static final String KEY_SPONSOR_CP_USER_COUPON_AMOUNT = "amount";
    public static final String KEY_SPONSOR_CP_USER_COUPON_VALIDITY = "validity";
    public static final String KEY_SPONSOR_CP_USER_COUPON_STATUS = "status";
    public static final String KEY_SPONSOR_CP_USER_GEN_DATE = "cp_gen_date";
    public static final String KEY_SPONSOR_CP_USER_TYPE = "user";
    public static final String KEY_SPONSOR_CP_USER_IMG_PATH = "std_img_path";
    public static final String KEY_SPONSOR_CP_USER_SCHOOL_NAME = "std_school_name";

    /*****
     *                  Sponsor CP....
     ********/

    public static final String KEY_DISCOUNT_COUPON_ID = "id";
    public static final String KEY_SPONSOR_ADDRESS11 = "address";

/*****
 *                  Sponsor Paymnt....
 ********/

    public static final String KEY_SPONSOR_CURRENCY = "currency";

/*****
 *                  Intent Data....
 ********/

    public static final String KEY_DISTANCEE = "range";
    /**
     * These keys are listed under the intent-data heading. KEY_LAT and KEY_LONG hold the same
     * "lat" and "long" literals as KEY_LAT1 and KEY_LONG1 below.
     */
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LONG = "long";
    public static final String KEY_MAP = "map";
    public static final String KEY_LOC_TYPE = "loc_type";
    public static final String KEY_DISTANCE_TYPE="range_type";


    public static final String KEY_LAT1 = "lat";
    public static final String KEY_LONG1 = "long";
    public static final String KEY_SPONSOR_LAT1 = "lat";
    /**
     * KEY_SPONSOR_LAT1 and KEY_SPONSOR_LONG1 follow the sponsor "lat" and "lon" spelling, not the
     * "long" used by KEY_LONG1 just above.
     */
    public static final String KEY_SPONSOR_LONG1 = "lon";
    public static final String KEY_SPONSOR_IMG_PATHH = "sp_img_path";
    public static final String KEY_SPONSOR_COUNTRY1 = "sp_country";
    public static final String KEY_SPONSOR_CITY1 = "sp_city";
    /********-----------------------------Sponsor MAp&Details Page----------------------------------------------********/

    public static final String KEY_PRODUCT_CATAGORY_INPUT= "ab_key";


    /**
     * Category input for sponsors sends "category", while product category input sends "ab_key".
     */
    public static final String KEY_SPONSOR_CATAGORY_INPUT= "category";




/*************************MAP**********************/
    public static final int SUCCESS = 0;
    /**
     * SUCCESS and FAILURE are int result codes, 0 and -1, kept apart from the string status read
     * through KEY_STATUS_CODE.
     */
    public static final int FAILURE = -1;

    /********-----------------------------MAP..----------------------------------------------********/

    public static final int ZOOM_LEVEL_WORLD = 1;
    /**
     * The zoom levels are plain ints. CITY and AREA share the value 10.
     */
    public static final int ZOOM_LEVEL_COUNTRY = 5;
    public static final int ZOOM_LEVEL_STATE = 25;
    public static final int ZOOM_LEVEL_STREETS = 15;
    public static final int ZOOM_LEVEL_CITY = 10;
    public static final int ZOOM_LEVEL_BUILDING = 20;
    public static final int ZOOM_LEVEL_AREA = 10;

    /**
     * Each KM constant's value equals the number in its name. These are ints, unlike the string
     * unit codes VAL_RANGE_KM and VAL_RANGE_MILES.
     */
    public static final int KM5 = 5;
    public static final int KM10 = 10;
    public static final int KM20 = 20;
    public static final int KM30 = 30;
    public static final int KM40 = 40;
    public static final int KM50 = 50;
    public static final int KM60 = 60;
    public static final int KM70 = 70;
    public static final int KM100 = 100;
    public static final int KM200 = 200;
    public static final int KM300 = 300;
    public static final int KM400 = 400;
    public static final int KM500 = 500;

    /********-----------------------------CAMERA...........MULTIPLE PERMISSION ----------------------------------------------********/
    public static final int CAMERA_PERMISSION_CODE = 11;
    public static final int SPLASH_TIME_OUT = 15000;

}
