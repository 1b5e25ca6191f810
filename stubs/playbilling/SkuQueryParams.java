package playbilling;

import java.util.List;

/** Stand-in for Google Play Billing, which no registry serves: which products to ask about. */
public final class SkuQueryParams {
    public String skuType;
    public List<String> skuList;
}
