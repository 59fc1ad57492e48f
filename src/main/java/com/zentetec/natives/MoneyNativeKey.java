/*
 * Holds the string names used as keys for a native ad's details: title, description, image and
 * icon URLs with their sizes, link, rating, latype and ration name. Each constant's value is its
 * own name in lower case.
 */
package com.zentetec.natives;

/*Management background configuration setting keys*/
public class MoneyNativeKey {
	/**Keys in the details of the advertising information backstage*/
	public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_URL = "image_url";
    public static final String ICON_URL = "icon_url";
    public static final String LINK = "link";
    public static final String RATING = "rating";
    public static final String ICON_HEIGHT = "icon_height";
    public static final String ICON_WIDTH = "icon_width";
    public static final String IMAGE_HEIGHT = "image_height";
    public static final String IMAGE_WIDTH = "image_width";
    public static final String LATYPE = "latype";
    public static final String RATION_NAME = "ration_name";
}
