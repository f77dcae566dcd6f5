/*
 * Resolves hostnames through the injected IDns, using OkHttp's system DNS whenever it returns
 * null.
 */
package app.net

import java.net.InetAddress
import okhttp3.Dns
import tv.athena.http.api.IDns

class ProxyDns(private val proxy: IDns): Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return proxy.lookup(hostname)?: Dns.SYSTEM.lookup(hostname)
    }
}
