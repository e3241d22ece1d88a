/*
 * Collects fixed server addresses and request codes as constants in nested classes, so callers
 * refer to them by name instead of repeating literals. ServerURL holds the API endpoints,
 * DrawerUrl the site's informational web pages, and UrlCode integer request codes.
 */
package com.VelsaRo.apps.server_urls;

public class ServerConstant {

    /**
     * API endpoints; each full address repeats the BASE_URL prefix instead of building on it.
     */
    public class ServerURL {
        public static final String BASE_URL = "http://newsportal.example/api/";
        public static final String GET_VIDEO_NEWS = "http://newsportal.example/api/getallvideo.php";
        public static final String GET_SINGLE_NEWS = "http://newsportal.example/api/getsinglenews.php";
        public static final String GET_HOME_NEWS = "http://newsportal.example/api/gethomenews.php";
        public static final String GET_ALL_NEWS = "http://newsportal.example/api/getallnews.php";
        public static final String GET_ALL_MENU = "http://newsportal.example/api/getallmenu.php";
        /**
         * The trailing question mark means query parameters are appended straight onto this
         * string.
         */
        public static final String POST_FIREBASE_ID = "http://newsportal.example/api/setdeviceid.php?";

    }

    /**
     * Public web pages, not API endpoints.
     */
    public class DrawerUrl {
        public static final String PRIVACY = "http://www.newsportal.example/privacy.php";
        public static final String TERMS = "http://www.newsportal.example/terms.php";
        public static final String OUR_TEAM = "http://www.newsportal.example/our-team.php";
        public static final String JOIN_US = "http://www.newsportal.example/join_us.php";
        public static final String CONTACT_US = "http://www.newsportal.example/contact.php";
        public static final String ADVERTISE = "http://www.newsportal.example/advertise.php";
        public static final String ABOUT_US = "http://www.newsportal.example/about-us.php";
    }

    /**
     * Integer codes of the kind VolleyCompleteListener.onTaskCompleted receives as urlCode.
     */
    public class UrlCode {
        public static final int GET_VIDEO_NEWS = 104;
        public static final int GET_SINGLE_NEWS = 103;
        public static final int GET_HOME_NEWS = 104;
        public static final int GET_ALL_MENU = 101;
        public static final int GET_ALL_NEWS = 102;
    }

    /**
     * A plain key string; it is static but not final, so any code can reassign it.
     */
    public static String URL = "url";


}
