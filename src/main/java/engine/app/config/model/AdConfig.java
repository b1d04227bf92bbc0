/*
 * A mutable record whose public string fields are all null until set; the no-argument constructor
 * lets it be built empty and filled field by field.
 */
package engine.app.config.model;

/**
 * One ad network entry of a placement list in AdRegistry.
 */
public class AdConfig {
    public String type;
    public String unitId;
    public String paramOne;
    public String paramTwo;
    public String providerName;
    public String adId;

    public AdConfig() {
    }
}
