package tv.athena.thirdparty.impl.unbind;

/**
 * Final class with no members; it offers only the default constructor.
 */
public final class UnbindUtils {

}
