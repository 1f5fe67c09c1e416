/*
 * Holds the relative endpoint paths of the service API, the server base address, fixed page
 * addresses and one numeric error code. Several names share the same path, so editing one constant
 * leaves the others pointing at the old value.
 */
package com.pritetix.nddb.utils;

/**
 * Utility class having all service url parts.
 */
public class HttpConstants {

    public static final String API_LOGIN = "auth/login/";
    public static final String API_FORGOT_PASSWORD = "auth/forgot_password";
    public static final String API_GET_FORM = "form_templates";
    public static final String API_SHAPE_LIST = "collections";
    public static final String API_SAVE_FORM = "collections";
    public static final String API_EDIT_FORM = "collections";

    public static final String API_FORM_DATA = "collections";
    public static final String API_DELETE = "collections";
    public static final String API_GET_TEMPLATES = "form_templates";
    public static final String API_AUDIT_TRAIL = "audit_trails";

    public static final String API_AUDIT_TRAIL_LOGOUT = "auth/logout";


    //helpful error codes
    public static final int AOI_ERROR_CODE=1001;


    /**
     * The base ends in a slash and the endpoint paths start without one, so plain concatenation
     * yields a single separator.
     */
    public static final String SERVER_URL = "https://portal.example:3035/v1/";
    public static final String VERSION = "v1/";


    public static final String COMPANY_INFO = "http://company.example";
    public static final String PRIVACY = "http://google.com";
    public static final String TERMS = "http://google.com";
    public static final String SUPPORT = "http://google.com";

    public static final String HELP_URL = "https://portal.example/app/pages/support.html";




}
