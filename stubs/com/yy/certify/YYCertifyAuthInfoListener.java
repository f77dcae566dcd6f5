// Stand-in for the certification SDK (not served): supplies a fresh auth info for each request.
package com.yy.certify;

public interface YYCertifyAuthInfoListener {
    YYCertifyAuthInfo getAuthInfo();
}
