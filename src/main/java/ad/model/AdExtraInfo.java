package ad.model;

/**
 * Extra information that a placement carries to its request.
 */
public class AdExtraInfo {
}
