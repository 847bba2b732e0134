/*
 * Static Google Pay request settings: the accepted card networks, auth methods and country codes
 * as lists, plus the gateway and tokenization parameters as key-value maps.
 */
package app.cybedex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** An app configuration for Google Pay API. */
public class PaymentConfig {
    /**
     * Arrays.asList gives a fixed-size list, so entries can be replaced but adding or removing
     * throws.
     */
    public static final List<String> cardNetworks =
            Arrays.asList("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA");

    public static final List<String> authMethods =
            Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");

   public static final List<String> countryCodes =
            Arrays.asList("US", "GB");

    /**
     * Built with double-brace initialization, which creates an anonymous HashMap subclass; final
     * fixes only the reference, so callers can still change the entries.
     */
    public static final HashMap<String, String> gatewayConfig= new HashMap<String, String>() {{
        put("gateway", "example");
        put("gatewayMerchantId", "exampleGatewayMerchantId");
    }};

    public static final HashMap<String, String> tokenizationConfig= new HashMap<String, String>() {{
        put("protocolVersion", "ECv2");
        put("publicKey", "REPLACE_ME");
    }};


}
