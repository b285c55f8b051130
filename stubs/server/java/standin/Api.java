// Part of the stand-in for the app's server (used by the tests and the start command):
// the endpoints under /core/. Each takes the request's JSON object and answers with
// { responseStatus, responseMessage, posts } after reading or changing the Store.
// Status 200 = success, 204 = not found / refused, 409 = already registered, 1000 = invalid input.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {
    static final String IMAGE_BASE = "https://portal.example/core/images/";
    private static final int PAGE = 10;

    /** SponsorRow: the keys the shop-list, login, registration and profile parsers read. */
    private static final String[] SPONSOR_KEYS = {"id", "sp_name", "sp_address", "sp_city", "sp_dob", "sp_gender",
            "sp_country", "sp_state", "sp_email", "sp_phone", "sp_password", "sp_date", "sp_occupation", "sp_company",
            "sp_website", "sp_img_path", "school_id", "register_throught", "lat", "lon", "pin", "sales_person_id",
            "expiry_date", "amount", "v_status", "v_likes", "v_category", "temp_phone", "otp_phone", "temp_email",
            "otp_email", "minimum_discount", "points_per_product", "revenue_per_visit", "revenue_percent"};
    private static final List<String> NUMBER_KEYS = List.of("id", "school_id", "temp_phone", "otp_phone");
    /** Member entity names and their barcode codes. */
    private static final Map<String, String> ENTITY_CODES = Map.of("Student", "105", "Teacher", "103",
            "Spectator", "119", "Parent", "106");

    private final Store st;

    Api(Store st) {
        this.st = st;
    }

    /** Answers one request; null for a path that is not an endpoint. */
    Map<String, Object> handle(String path, Map<String, Object> q) {
        synchronized (st) {
            switch (path) {
                case "Version3/display_shop_list.php": return shopList(q);
                case "Version4/login_sponsor_V1.php": return login(q);
                case "Version3/sp_forgot_password.php": return forgotPassword(q);
                case "Version3/logout_sopnsor_ws.php": return logout(q);
                case "Version3/sp_registration_ws.php": return register(q);
                case "Version3/display_category.php": return categories(q);
                case "Version4/sp_update_profile_ws.php": return updateProfile(q);
                case "Version3/display_couponinfo.php": return couponInfo(q);
                case "Version3/accept_sc_coupon_ws.php": return acceptSmartCookieCoupon(q);
                case "Version3/sponsor_coupon_accept_ws.php":
                case "accept_sponsor_coupon_ws.php":
                case "Version3/accept_sponsor_coupon_ws.php": return acceptSponsorCoupon(q);
                case "Version3/display_sponsor_coupon_info_ws.php": return sponsorCouponInfo(q);
                case "Version3/accept_coupon_log_ws.php": return acceptedLog(q);
                case "Version3/display_sposorproduct_webservice.php": return products(q);
                case "Version3/setup_product_ws.php": return addProduct(q);
                case "Version3/edit_product_webservice.php": return editProduct(q);
                case "Version3/edit_discount_ws.php": return editDiscount(q);
                case "Version3/delete_product_webservice.php": return deleteProduct(q);
                case "Version3/rolling_msg_setup_ws.php": return rollingMessages(q);
                case "Version3/getSCMemberDetails.php": return memberInfo(q);
                case "Version4/add_membership_discount.php": return addMembershipDiscount(q);
                case "Version4/MembershipDiscountLog.php": return membershipDiscountLog(q);
                case "Version3/send_request_to_join_smartcookie.php": return sendRequest(q);
                case "Version3/map_service_API_V3.php": return mapService(q);
                case "Version3/get_sponsors_location.php": return sponsorsLocation(q);
                default: return null;
            }
        }
    }

    // ---- 1. Account ---------------------------------------------------------------------------

    private Map<String, Object> shopList(Map<String, Object> q) {
        String user = s(q, "User_Name").trim();
        String code = s(q, "sp_countrycode");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> sp : st.table("sponsors")) {
            boolean byEmail = !user.isEmpty() && user.equalsIgnoreCase(s(sp, "sp_email"));
            boolean byPhone = !user.isEmpty() && user.equals(s(sp, "sp_phone"))
                    && (code.isEmpty() || code.equals(s(sp, "sp_countrycode")));
            if (byEmail || byPhone) rows.add(sponsorRow(sp));
        }
        return rows.isEmpty() ? fail(204, "No shop found for " + user) : ok("Shop list", rows);
    }

    private Map<String, Object> login(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "User_Id"));
        if (sp == null) return fail(204, "Sponsor not found");
        String user = s(q, "User_Name").trim();
        boolean byEmail = user.equalsIgnoreCase(s(sp, "sp_email"));
        boolean byPhone = user.equals(s(sp, "sp_phone"))
                && (s(q, "country_code").isEmpty() || s(q, "country_code").equals(s(sp, "sp_countrycode")));
        if (user.isEmpty() || !(byEmail || byPhone) || !s(q, "User_Pass").equals(s(sp, "sp_password"))) {
            return fail(204, "Invalid user name or password");
        }
        Map<String, Object> device = new LinkedHashMap<>();
        for (String k : new String[] {"method", "device_type", "device_details", "platform_OS", "ip_address", "lat", "long"}) {
            device.put(k, s(q, k));
        }
        sp.put("device", device);
        return ok("Login successful", List.of(sponsorRow(sp)));
    }

    private Map<String, Object> forgotPassword(Map<String, Object> q) {
        String email = s(q, "sp_email").trim();
        String phone = s(q, "sp_phone").trim();
        for (Map<String, Object> sp : st.table("sponsors")) {
            if ((!email.isEmpty() && email.equalsIgnoreCase(s(sp, "sp_email")))
                    || (!phone.isEmpty() && phone.equals(s(sp, "sp_phone")))) {
                System.out.println("standin: password of shop " + s(sp, "id") + " sent to " + (email.isEmpty() ? phone : email));
                return ok("Password has been sent", new ArrayList<>());
            }
        }
        return fail(204, "No sponsor with this email or phone");
    }

    private Map<String, Object> logout(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "sp_id"));
        if (sp == null) return fail(204, "Sponsor not found");
        sp.remove("device");
        return ok("Logged out", new ArrayList<>());
    }

    private Map<String, Object> register(Map<String, Object> q) {
        String email = s(q, "sp_email").trim();
        String phone = s(q, "sp_phone").trim();
        String code = s(q, "sp_countrycode");
        if (email.isEmpty() || s(q, "sp_password").isEmpty() || s(q, "sp_name").isEmpty()) {
            return fail(204, "Sponsor not registered: name, email and password are needed");
        }
        for (Map<String, Object> sp : st.table("sponsors")) {
            if (email.equalsIgnoreCase(s(sp, "sp_email"))
                    || (!phone.isEmpty() && phone.equals(s(sp, "sp_phone")) && code.equals(s(sp, "sp_countrycode")))) {
                return fail(409, "Sponsor already registered");
            }
        }
        Map<String, Object> sp = new LinkedHashMap<>();
        for (String k : SPONSOR_KEYS) sp.put(k, "");
        sp.put("id", (long) st.nextId("sponsors"));
        sp.put("sp_name", s(q, "sp_name"));
        sp.put("sp_company", s(q, "sp_name"));
        sp.put("sp_email", email);
        sp.put("sp_password", s(q, "sp_password"));
        sp.put("sp_phone", phone);
        sp.put("sp_countrycode", code);
        sp.put("sp_country", code.equals("+1") ? "USA" : code.equals("+91") ? "India" : "");
        sp.put("sp_address", s(q, "address"));
        sp.put("lat", s(q, "sp_lat"));
        sp.put("lon", s(q, "sp_long"));
        sp.put("v_category", s(q, "category"));
        sp.put("register_throught", s(q, "platform_source"));
        sp.put("sp_date", now("yyyy-MM-dd"));
        sp.put("school_id", 0L);
        sp.put("temp_phone", 0L);
        sp.put("otp_phone", 0L);
        sp.put("amount", "0");
        sp.put("v_status", "Active");
        sp.put("v_likes", "0");
        sp.put("minimum_discount", "0");
        sp.put("points_per_product", "0");
        sp.put("revenue_per_visit", "0");
        sp.put("revenue_percent", "0");
        sp.put("comment", s(q, "comment"));
        sp.put("payment_mode", s(q, "payment_mode"));
        sp.put("sp_img_path", st.storeImage(s(q, "User_Image"), s(q, "User_imagebase64"), "default.png"));
        sp.put("shop_img_path", st.storeImage(s(q, "sponsor_shop_Image"), s(q, "sponsor_shop_imagebase64"), "default.png"));
        st.table("sponsors").add(sp);
        return ok("Sponsor registered successfully", List.of(sponsorRow(sp)));
    }

    private Map<String, Object> categories(Map<String, Object> q) {
        if (!s(q, "ab_key").equals("123")) return fail(204, "Invalid key");
        return ok("Categories", new ArrayList<Object>(st.table("categories")));
    }

    private Map<String, Object> updateProfile(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "sp_id"));
        if (sp == null) return fail(204, "Sponsor not found");
        for (String k : new String[] {"sp_company", "sp_occupation", "sp_name", "sp_website", "sp_address", "sp_city",
                "sp_state", "sp_country", "sp_phone", "points_per_product", "revenue_per_visit", "revenue_percent"}) {
            if (q.containsKey(k)) sp.put(k, s(q, k));
        }
        // an empty email or password would lock the shop out: those keep their old value
        if (!s(q, "sp_email").trim().isEmpty()) sp.put("sp_email", s(q, "sp_email").trim());
        if (!s(q, "sp_password").isEmpty()) sp.put("sp_password", s(q, "sp_password"));
        if (q.containsKey("minimum_discount")) sp.put("minimum_discount", s(q, "minimum_discount"));
        sp.put("sp_img_path", st.storeImage(s(q, "User_Image"), s(q, "User_imagebase64"), s(sp, "sp_img_path")));
        return ok("Profile updated successfully", List.of(sponsorRow(sp)));
    }

    // ---- 2. Coupons ---------------------------------------------------------------------------

    private Map<String, Object> couponInfo(Map<String, Object> q) {
        String code = s(q, "cp_id").trim();
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : st.table("coupons")) {
            if (!code.isEmpty() && code.equalsIgnoreCase(s(c, "cp_code"))) rows.add(couponRow(c));
        }
        return rows.isEmpty() ? fail(204, "Coupon not found") : ok("Coupon found", rows);
    }

    private Map<String, Object> acceptSmartCookieCoupon(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "sponsor_id"));
        if (sp == null) return fail(204, "Sponsor not found");
        Map<String, Object> c = null;
        for (Map<String, Object> row : st.table("coupons")) {
            if (s(row, "cp_code").equalsIgnoreCase(s(q, "coupon_id").trim()) && s(row, "cp_stud_id").equals(s(q, "student_id"))) {
                c = row;
            }
        }
        if (c == null) return fail(204, "Coupon not accepted: no such coupon for this student");
        if (s(c, "status").equals("no")) return fail(204, "Coupon not accepted: it is already used");
        int points = n(q, "points_per_product");
        int balance = n(c, "amount");
        if (points <= 0) return fail(204, "Coupon not accepted: invalid points");
        if (balance < points) return fail(204, "Coupon not accepted: balance " + balance + " is less than " + points);
        balance -= points;
        c.put("amount", String.valueOf(balance));
        c.put("status", balance > 0 ? "p" : "no");
        Map<String, Object> owner = couponOwner(c);
        String schoolId = s(q, "school_id").isEmpty() ? s(owner, "school_id") : s(q, "school_id");
        addLog(n(sp, "id"), "smartcookie", owner, s(c, "user").equals("2") ? "Teacher" : "Student", schoolId,
                s(c, "cp_code"), s(q, "product_name"), String.valueOf(points), s(q, "discount"));
        return ok("Coupon accepted", List.of(couponRow(c)));
    }

    private Map<String, Object> acceptSponsorCoupon(Map<String, Object> q) {
        String code = first(q, "sponsor_cp_id", "coupon_code", "couponid").trim();
        int spId = n(q, "sp_id") > 0 ? n(q, "sp_id") : n(q, "sponsor_id") > 0 ? n(q, "sponsor_id") : n(q, "sponsorid");
        Map<String, Object> sc = sponsorCoupon(code);
        if (sc == null) return fail(204, "Coupon not accepted: no such sponsor coupon");
        if (n(sc, "sp_id") != spId) return fail(204, "Coupon not accepted: it belongs to another shop");
        if (s(sc, "used_flag").equals("used")) return fail(204, "Coupon not accepted: it is already used");
        sc.put("used_flag", "used");
        sc.put("used_on", now("yyyy-MM-dd HH:mm:ss"));
        String studentCode = s(sc, "coupon_code");
        String points = "0";
        for (Map<String, Object> c : st.table("coupons")) {
            if (s(c, "sponsor_cp_id").equalsIgnoreCase(s(sc, "coupon_code"))) {
                c.put("status", "no");
                studentCode = s(c, "cp_code");
                points = s(c, "amount");
            }
        }
        Map<String, Object> student = member("Student", s(sc, "student_id"));
        addLog(spId, "sponsor", student, "Student", s(student, "school_id"), studentCode, s(sc, "product_name"), points,
                s(sc, "discout"));
        return ok("Sponsor coupon accepted", List.of(sponsorCouponRow(sc)));
    }

    private Map<String, Object> sponsorCouponInfo(Map<String, Object> q) {
        String code = s(q, "sponsor_coupon_code").trim();
        Map<String, Object> sc = sponsorCoupon(code);
        for (Map<String, Object> c : st.table("coupons")) {
            if (sc == null && s(c, "cp_code").equalsIgnoreCase(code)) sc = sponsorCoupon(s(c, "sponsor_cp_id"));
        }
        if (sc == null || n(sc, "sp_id") != n(q, "sponsor_id")) return fail(204, "Sponsor coupon not found");
        return ok("Sponsor coupon", sponsorCouponRow(sc));
    }

    private Map<String, Object> acceptedLog(Map<String, Object> q) {
        int spId = n(q, "sp_id");
        String type = s(q, "coupon_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : st.table("accepted_log")) {
            if (n(r, "sp_id") == spId && s(r, "coupon_type").equals(type)) rows.add(r);
        }
        rows.sort((a, b) -> n(b, "id") - n(a, "id"));
        int offset = Math.max(0, n(q, "offset"));
        if (rows.isEmpty() && offset == 0) return fail(204, "No coupons accepted yet");
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < Math.min(rows.size(), offset + PAGE); i++) {
            Map<String, Object> r = rows.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("user_image", img(s(r, "user_image")));
            for (String k : new String[] {"user_name", "entity_type", "school_id", "code", "product_name", "points",
                    "discount", "timestamp", "coupon_type"}) {
                o.put(k, s(r, k));
            }
            o.put("rowcount", String.valueOf(rows.size()));
            o.put("coupon_id", s(r, "id"));
            page.add(o);
        }
        return ok("Accepted coupons", page);
    }

    // ---- 3. Products, discounts, messages -----------------------------------------------------

    private Map<String, Object> products(Map<String, Object> q) {
        int spId = n(q, "sponsor_id");
        String type = s(q, "User_Sponser_type");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : st.table("products")) {
            if (n(p, "sponsor_id") != spId || !s(p, "type").equals(type)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : new String[] {"id", "Sponser_product", "points_per_product", "discount", "sponsered_date",
                    "validity", "product_price"}) {
                o.put(k, s(p, k));
            }
            o.put("product_image", img(s(p, "product_image")));
            rows.add(o);
        }
        return rows.isEmpty() ? fail(204, "No " + type + " found") : ok("List of " + type, rows);
    }

    private Map<String, Object> addProduct(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "sponsor_id"));
        String type = s(q, "product_type");
        String name = s(q, "product").trim();
        if (sp == null || name.isEmpty() || !(type.equals("product") || type.equals("discount"))) {
            return fail(204, "Not added: sponsor, name and type are needed");
        }
        String kind = type.equals("product") ? "Product" : "Discount";
        for (Map<String, Object> p : st.table("products")) {
            if (n(p, "sponsor_id") == n(sp, "id") && s(p, "type").equals(type) && s(p, "Sponser_product").trim().equalsIgnoreCase(name)) {
                return fail(409, kind + " already registered");
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", String.valueOf(st.nextId("products")));
        p.put("sponsor_id", (long) n(sp, "id"));
        p.put("type", type);
        p.put("Sponser_product", name);
        p.put("points_per_product", s(q, "points"));
        p.put("discount", s(q, "discount"));
        p.put("product_price", s(q, "product_price"));
        p.put("sponsered_date", now("yyyy-MM-dd"));
        Calendar year = Calendar.getInstance();
        year.add(Calendar.YEAR, 1);
        p.put("validity", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(year.getTime()));
        p.put("product_image", st.storeImage(s(q, "Image"), s(q, "ImageBase64"), type.equals("product") ? "default.png" : "discount.png"));
        st.table("products").add(p);
        return ok(kind + " added successfully", new ArrayList<>());
    }

    private Map<String, Object> editProduct(Map<String, Object> q) {
        Map<String, Object> p = product(s(q, "id"), "product");
        if (p == null) return fail(204, "Product not found");
        if (!s(q, "product").trim().isEmpty()) p.put("Sponser_product", s(q, "product").trim());
        if (q.containsKey("discount")) p.put("discount", s(q, "discount"));
        if (q.containsKey("points_per_product")) p.put("points_per_product", s(q, "points_per_product"));
        if (q.containsKey("product_price")) p.put("product_price", s(q, "product_price"));
        p.put("product_image", st.storeImage(s(q, "Image"), s(q, "ImageBase64"), s(p, "product_image")));
        return ok("Product updated successfully", new ArrayList<>());
    }

    private Map<String, Object> editDiscount(Map<String, Object> q) {
        Map<String, Object> p = product(s(q, "id"), "discount");
        if (p == null) return fail(204, "Discount not found");
        if (!s(q, "discount").trim().isEmpty()) {
            p.put("Sponser_product", s(q, "discount").trim());
            p.put("discount", s(q, "discount").trim());
        }
        if (q.containsKey("points_per_discount")) p.put("points_per_product", s(q, "points_per_discount"));
        p.put("product_image", st.storeImage(s(q, "Image"), s(q, "ImageBase64"), s(p, "product_image")));
        return ok("Discount updated successfully", new ArrayList<>());
    }

    private Map<String, Object> deleteProduct(Map<String, Object> q) {
        Map<String, Object> p = product(s(q, "id"), null);
        if (p == null) return fail(204, "Not found");
        st.table("products").remove(p);
        return ok("Deleted successfully", new ArrayList<>());
    }

    private Map<String, Object> rollingMessages(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "sp_id"));
        if (sp == null) return fail(204, "Sponsor not found");
        if (s(q, "rolling_message").trim().isEmpty() && s(q, "field_message").trim().isEmpty()) {
            return fail(204, "No message given");
        }
        sp.put("rolling_message", s(q, "rolling_message"));
        sp.put("field_message", s(q, "field_message"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("sp_id", s(sp, "id"));
        o.put("rolling_message", s(sp, "rolling_message"));
        o.put("field_message", s(sp, "field_message"));
        return ok("Marketing messages sent successfully", List.of(o));
    }

    // ---- 4. Members ---------------------------------------------------------------------------

    private Map<String, Object> memberInfo(Map<String, Object> q) {
        String entity = s(q, "entity_name");
        if (!ENTITY_CODES.containsKey(entity)) return fail(1000, "Invalid input");
        Map<String, Object> m = member(entity, s(q, "member_id").trim());
        if (m == null) return fail(204, "Member not found");
        Map<String, Object> o = new LinkedHashMap<>(m);
        o.remove("email");
        o.remove("phone");
        for (String k : new String[] {"std_img_path", "t_pc", "p_img_path"}) {
            if (o.containsKey(k)) o.put(k, img(s(o, k)));
        }
        return ok("Member found", o);
    }

    private Map<String, Object> addMembershipDiscount(Map<String, Object> q) {
        Map<String, Object> sp = sponsor(n(q, "SponsorID"));
        if (sp == null) return fail(204, "Sponsor not found");
        String entity = s(q, "Entity_name");
        int discount = n(q, "discount");
        if (!ENTITY_CODES.containsKey(entity) || discount < 1 || discount > 100) {
            return fail(1000, "Invalid input: the discount must be 1 to 100");
        }
        Map<String, Object> m = member(entity, s(q, "MemberID").trim());
        if (m == null) return fail(204, "Member not found");
        String nameKey = entity.equals("Student") ? "std_complete_name" : entity.equals("Teacher") ? "t_complete_name"
                : entity.equals("Parent") ? "Name" : "name";
        String imageKey = entity.equals("Student") ? "std_img_path" : entity.equals("Teacher") ? "t_pc"
                : entity.equals("Parent") ? "p_img_path" : "";
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", (long) st.nextId("membership_discounts"));
        r.put("sponsor_id", (long) n(sp, "id"));
        r.put("MemberID", s(q, "MemberID").trim());
        r.put("user_image", s(m, imageKey));
        r.put("name", s(m, nameKey));
        r.put("Entity_name", entity);
        r.put("Entity_type", ENTITY_CODES.get(entity));
        r.put("school_id", s(m, "school_id"));
        r.put("school_name", entity.equals("Parent") ? s(m, "college_mnemonic") : s(m, "std_school_name"));
        r.put("prn_tid", s(q, "prn_tid"));
        r.put("product", s(q, "product"));
        r.put("discount", String.valueOf(discount));
        r.put("date", now("yyyy-MM-dd HH:mm:ss"));
        st.table("membership_discounts").add(r);
        return ok("Membership discount of " + discount + "% given to " + s(m, nameKey), new ArrayList<>());
    }

    private Map<String, Object> membershipDiscountLog(Map<String, Object> q) {
        if (q.containsKey("EnityType") && !s(q, "EnityType").equals("Sponsor")) return fail(1000, "Invalid input");
        int spId = n(q, "MemberID");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : st.table("membership_discounts")) {
            if (n(r, "sponsor_id") == spId) rows.add(r);
        }
        rows.sort((a, b) -> n(b, "id") - n(a, "id"));
        int offset = Math.max(0, n(q, "offset"));
        if (rows.isEmpty() && offset == 0) return fail(204, "No membership discounts given yet");
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < Math.min(rows.size(), offset + PAGE); i++) {
            Map<String, Object> r = rows.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : new String[] {"MemberID", "name", "Entity_name", "Entity_type", "school_id", "school_name",
                    "prn_tid", "product", "discount", "date"}) {
                o.put(k, s(r, k));
            }
            o.put("user_image", img(s(r, "user_image")));
            page.add(o);
        }
        return ok("Membership discounts", page);
    }

    // ---- 5. Join request ----------------------------------------------------------------------

    private Map<String, Object> sendRequest(Map<String, Object> q) {
        String email = s(q, "receiver_email_id").trim();
        String phone = s(q, "receiver_mobile_number").trim();
        if (email.isEmpty() && phone.isEmpty()) return fail(204, "Request not sent: email or mobile number needed");
        String receiver = s(q, "receiver_entity_id");
        if (!(receiver.equals("103") || receiver.equals("105")) || !(phone.isEmpty() || phone.matches("[0-9]{10}"))) {
            return fail(1000, "Invalid input: a teacher (103) or student (105), and a 10-digit mobile number");
        }
        for (String entity : ENTITY_CODES.keySet()) {
            for (Map<String, Object> m : st.table("members." + entity)) {
                if ((!email.isEmpty() && email.equalsIgnoreCase(s(m, "email"))) || (!phone.isEmpty() && phone.equals(s(m, "phone")))) {
                    return fail(409, "Already registered as a member");
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", (long) st.nextId("invitations"));
        for (String k : new String[] {"sender_member_id", "sender_entity_id", "receiver_entity_id", "receiver_country_code",
                "receiver_mobile_number", "receiver_email_id", "firstname", "middlename", "lastname", "platform_source",
                "request_status", "nvitation_sender_name"}) {
            r.put(k, s(q, k));
        }
        r.put("date", now("yyyy-MM-dd HH:mm:ss"));
        st.table("invitations").add(r);
        return ok("Request sent successfully", new ArrayList<>());
    }

    // ---- 6. Map -------------------------------------------------------------------------------

    private Map<String, Object> mapService(Map<String, Object> q) {
        double[] at = center(q, sponsor(n(q, "input_id")));
        if (at == null) return fail(204, "No location given");
        boolean miles = s(q, "range_type").equals("1");
        double range = d(s(q, "range"), 10);
        String entity = s(q, "entity_type").toUpperCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        if (!entity.equals("SCHOOL")) {
            for (Map<String, Object> sp : st.table("sponsors")) {
                double dist = distance(at, sp, miles);
                if (dist > range) continue;
                Map<String, Object> o = place(sp, dist);
                o.put("sp_company", s(sp, "sp_company"));
                found.add(o);
            }
        }
        if (!entity.equals("SPONSOR")) {
            for (Map<String, Object> school : st.table("schools")) {
                double dist = distance(at, school, miles);
                if (dist > range) continue;
                Map<String, Object> o = place(school, dist);
                o.put("sp_company", s(school, "name"));
                found.add(o);
            }
        }
        if (found.isEmpty()) return fail(204, "Nothing found within " + s(q, "range") + (miles ? " miles" : " km"));
        found.sort((a, b) -> Double.compare((Double) a.get("_d"), (Double) b.get("_d")));
        for (Map<String, Object> o : found) o.remove("_d");
        return ok("Places found", new ArrayList<Object>(found));
    }

    private Map<String, Object> sponsorsLocation(Map<String, Object> q) {
        double[] at = center(q, null);
        if (at == null) return fail(204, "No location given");
        double range = d(s(q, "range"), 10);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sp : st.table("sponsors")) {
            double dist = distance(at, sp, false);
            if (dist > range) continue;
            Map<String, Object> o = place(sp, dist);
            o.put("sp_name", s(sp, "sp_name"));
            found.add(o);
        }
        if (found.isEmpty()) return fail(204, "No sponsors within " + s(q, "range") + " km");
        List<Object> posts = new ArrayList<>();
        found.sort((a, b) -> Double.compare((Double) a.get("_d"), (Double) b.get("_d")));
        for (Map<String, Object> o : found) {
            o.remove("_d");
            posts.add(Map.of("post", o));
        }
        return ok("Sponsors found", posts);
    }

    /** The point a map request asks about: its lat/long, or else the given shop's own place. */
    private static double[] center(Map<String, Object> q, Map<String, Object> sp) {
        double lat = d(s(q, "lat"), Double.NaN), lon = d(s(q, "long"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            if (sp == null) return null;
            lat = d(s(sp, "lat"), Double.NaN);
            lon = d(s(sp, "lon"), Double.NaN);
        }
        return Double.isNaN(lat) || Double.isNaN(lon) ? null : new double[] {lat, lon};
    }

    private Map<String, Object> place(Map<String, Object> row, double dist) {
        Map<String, Object> o = new LinkedHashMap<>();
        boolean school = !row.containsKey("sp_company");
        o.put("id", s(row, "id"));
        o.put("sp_address", s(row, school ? "address" : "sp_address"));
        o.put("sp_city", s(row, school ? "city" : "sp_city"));
        o.put("sp_country", s(row, school ? "country" : "sp_country"));
        o.put("lat", s(row, "lat"));
        o.put("lon", s(row, "lon"));
        o.put("distance", String.format(Locale.US, "%.3f", dist));
        o.put("category", school ? "School" : categoryName(s(row, "v_category")));
        o.put("sp_img_path", img(s(row, school ? "image" : "sp_img_path")));
        o.put("_d", dist);
        return o;
    }

    /** Great-circle distance in km (or miles), or +infinity for a row without a place. */
    private static double distance(double[] at, Map<String, Object> row, boolean miles) {
        double lat = d(s(row, "lat"), Double.NaN), lon = d(s(row, "lon"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) return Double.POSITIVE_INFINITY;
        double p1 = Math.toRadians(at[0]), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lon - at[1]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double km = 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
        return miles ? km / 1.609344 : km;
    }

    private String categoryName(String id) {
        for (Map<String, Object> c : st.table("categories")) {
            if (s(c, "id").equals(id)) return s(c, "category");
        }
        return id;
    }

    // ---- rows and look-ups --------------------------------------------------------------------

    private Map<String, Object> sponsorRow(Map<String, Object> sp) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : SPONSOR_KEYS) {
            if (NUMBER_KEYS.contains(k)) o.put(k, (long) Math.max(0, n(sp, k)));
            else if (k.equals("sp_img_path")) o.put(k, img(s(sp, k)));
            else o.put(k, s(sp, k));
        }
        return o;
    }

    private Map<String, Object> couponRow(Map<String, Object> c) {
        Map<String, Object> owner = couponOwner(c);
        boolean teacher = s(c, "user").equals("2");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("cp_stud_id", s(c, "cp_stud_id"));
        o.put("cp_code", s(c, "cp_code"));
        o.put("std_name", s(owner, teacher ? "t_complete_name" : "std_complete_name"));
        o.put("std_school_name", s(owner, "std_school_name"));
        o.put("std_img_path", img(s(owner, teacher ? "t_pc" : "std_img_path")));
        for (String k : new String[] {"amount", "status", "validity", "user"}) o.put(k, s(c, k));
        o.put("school_id", s(owner, "school_id"));
        for (String k : new String[] {"cp_gen_date", "sponsor_cp_id", "product_name", "discount"}) o.put(k, s(c, k));
        return o;
    }

    private Map<String, Object> sponsorCouponRow(Map<String, Object> sc) {
        Map<String, Object> sp = sponsor(n(sc, "sp_id"));
        Map<String, Object> student = member("Student", s(sc, "student_id"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("coupon_code", s(sc, "coupon_code"));
        o.put("organization_name", s(sp, "sp_company"));
        o.put("valid_until", s(sc, "valid_until"));
        o.put("name", s(student, "std_complete_name"));
        o.put("product_name", s(sc, "product_name"));
        o.put("used_flag", s(sc, "used_flag"));
        o.put("discout", s(sc, "discout"));
        o.put("selectedon", s(sc, "selectedon"));
        return o;
    }

    private Map<String, Object> couponOwner(Map<String, Object> c) {
        return member(s(c, "user").equals("2") ? "Teacher" : "Student", s(c, "cp_stud_id"));
    }

    private void addLog(int spId, String type, Map<String, Object> owner, String entity, String schoolId, String code,
                        String product, String points, String discount) {
        boolean teacher = entity.equals("Teacher");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", (long) st.nextId("accepted_log"));
        r.put("sp_id", (long) spId);
        r.put("coupon_type", type);
        r.put("user_image", s(owner, teacher ? "t_pc" : "std_img_path"));
        r.put("user_name", s(owner, teacher ? "t_complete_name" : "std_complete_name"));
        r.put("entity_type", entity);
        r.put("school_id", schoolId);
        r.put("code", code);
        r.put("product_name", product);
        r.put("points", points);
        r.put("discount", discount);
        r.put("timestamp", now("yyyy-MM-dd HH:mm:ss"));
        st.table("accepted_log").add(r);
    }

    private Map<String, Object> sponsor(int id) {
        for (Map<String, Object> sp : st.table("sponsors")) {
            if (n(sp, "id") == id) return sp;
        }
        return null;
    }

    private Map<String, Object> member(String entity, String id) {
        for (Map<String, Object> m : st.table("members." + entity)) {
            if (s(m, entity.equals("Parent") ? "Id" : "id").equals(id)) return m;
        }
        return null;
    }

    private Map<String, Object> sponsorCoupon(String code) {
        for (Map<String, Object> sc : st.table("sponsor_coupons")) {
            if (!code.isEmpty() && s(sc, "coupon_code").equalsIgnoreCase(code)) return sc;
        }
        return null;
    }

    /** A product or discount row by id; type null matches either kind. */
    private Map<String, Object> product(String id, String type) {
        for (Map<String, Object> p : st.table("products")) {
            if (s(p, "id").equals(id.trim()) && (type == null || s(p, "type").equals(type))) return p;
        }
        return null;
    }

    // ---- small helpers ------------------------------------------------------------------------

    static String img(String name) {
        if (name.startsWith("http://") || name.startsWith("https://")) return name;
        return IMAGE_BASE + (name.isEmpty() ? "default.png" : name);
    }

    private static Map<String, Object> ok(String message, Object posts) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("responseStatus", 200L);
        r.put("responseMessage", message);
        r.put("posts", posts);
        return r;
    }

    private static Map<String, Object> fail(int status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("responseStatus", (long) status);
        r.put("responseMessage", message);
        r.put("posts", new ArrayList<>());
        return r;
    }

    /** A value as text: "" when absent or null; whole numbers without ".0". */
    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    /** A value as an int, or -1 when it is not a whole number. */
    static int n(Map<String, Object> m, String k) {
        try {
            return Integer.parseInt(s(m, k).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String first(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            if (!s(m, k).isEmpty()) return s(m, k);
        }
        return "";
    }

    private static double d(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
