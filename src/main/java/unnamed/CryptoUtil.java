package unnamed;

/**
 * Stand-in: the server addresses are hidden strings, and this build decodes none of them.
 * decrypt always throws, so StringDecryptor.decrypt returns "" and requests carry an empty
 * address; the promotion server's stand-in (stubs/) answers them.
 */
public class CryptoUtil {

    /**
     * Throws on every call, whatever the key and hex, so it never returns text.
     */
    public static String decrypt(String key, String hex) throws Exception {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
