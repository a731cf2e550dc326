/*
 * Two tables keyed by the same negative codes, -1 and -2: messages gives readable text and codes
 * the constant-style name, so a new code needs an entry in both.
 */
package review;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains error code mapping to its code name and message.
 */
public final class ReviewErrorMessages {

    public final static Map<Integer, String> messages = new HashMap<Integer, String>()
    {{
        put(-1,"The Play Store app is either not installed or not the official version.");
        put(-2,"Call first requestReviewFlow to get the ReviewInfo.");
    }};

    public final static Map<Integer, String> codes = new HashMap<Integer, String>()
    {{
        put(-1,"PLAY_STORE_NOT_FOUND");
        put(-2,"INVALID_REQUEST");
    }};

}
