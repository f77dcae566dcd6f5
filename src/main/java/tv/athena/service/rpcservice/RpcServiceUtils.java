package tv.athena.service.rpcservice;

/**
 * Final class with no members; it offers only the default constructor.
 */
public final class RpcServiceUtils {

}
