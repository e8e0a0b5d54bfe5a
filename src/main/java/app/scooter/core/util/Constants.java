package app.scooter.core.util;

/**
 * Server addresses. They come from settings (Java system properties), never from code:
 * {@code scooter.base.url} is the base of every call and ends with "/", {@code scooter.fw.url}
 * (defaults to the base) is the base that firmware paths from the select screen are put on.
 */
public class Constants {
    public static final String BASE_URL = System.getProperty("scooter.base.url");
    public static final String FW_URL = System.getProperty("scooter.fw.url", BASE_URL);
}
