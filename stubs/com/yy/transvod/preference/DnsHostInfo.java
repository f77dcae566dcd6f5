// Stand-in for the transvod video SDK (not served): the answer of the app's DNS callback for one host.
package com.yy.transvod.preference;

public class DnsHostInfo {
    public String[] ipsV4 = null;
    public String[] ipsV6 = null;
    public boolean success = false;
    public String errMsg = null;
}
