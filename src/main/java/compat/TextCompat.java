package compat;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * App helper: URL-encodes a query value.
 */
public final class TextCompat {

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
