// Stand-in for the certification SDK (not served): the certification channels a run may offer.
package com.yy.certify;

public enum YYCertifyType {
    CERTIFY_TYPE_TENCENT_SDK,
    CERTIFY_TYPE_ALIPAYONE
}
