/*
 * Four compile-time int constants, copied into each caller when compiled, so changing one needs
 * callers rebuilt.
 */
package app.ids;

public final class StringIds {
    public static final int stringIdAppName = 2131689476;

    public static final int stringIdPaymentTitle = 2131689722;

    public static final int stringIdPriceDescription = 2131689734;

    public static final int stringIdPriceLabel = 2131689735;
}
