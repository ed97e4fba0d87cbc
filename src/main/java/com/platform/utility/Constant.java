/*
 * Holds app-wide constants: two negative item ids, HTML spacing and line-break fragments, fragment
 * key names, status strings, two splitter sequences, numbered placeholder tokens, log tag names
 * and a delay value.
 */
package com.platform.utility;

public class Constant {

    public static final int ABOUT_US_ITEM_ID = -10;
    public static final int PRO_VERSION_ITEM_ID = -11;
    public static final String ONE_SPACE_HTML = "&nbsp;";
    public static final String TWO_SPACE_HTML = "&nbsp;&nbsp;";
    public static final String BREAK_LINE_HTML = "<br/>";
    public static final String FRAGMENT_ID = "FRAGMENT_ID";
    public static final String FRAGMENT_ACTIVE_ID = "FRAGMENT_ACTIVE_ID";

    public static final int THROW_EXCEPTION = 1;

    public static final String HOST = "host";
    public static final String BUSY = "busy";
    public static final String NOROW = "norow";
    public static final String RESULT = "result";

    public static final String SHARP_SPLITTER = "##";
    public static final String ALPHA_SPLITTER = "@@";

    public static final String PARAM1 = "@0@";
    public static final String PARAM2 = "@1@";

    public static final String INFO_TAG = "INFO";
    public static final String ERROR_TAG = "ERROR";
    public static final String WARNING_TAG = "WARNING";

    public static final int DELAY_ADMOD = 30000; //30sec

}
