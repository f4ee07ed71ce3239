package app.garrofen;

/**
 * Package names allowed to use this SDK.
 */
public class AllowedPackages {

    /**
     * AppHelper.isPackageValid checks the running package name against this list.
     */
    public static final String[] allowedPackages = {
            "com.belnetor.brarara",
            "com.belnetor.galleryvault"
    };
}
