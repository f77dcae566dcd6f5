/*
 * Describes a failed RPC as built by RpcClient. codeType, resCode and resDesc are final and come
 * from the channel error. reportResCode starts equal to resCode and is the only field changed
 * later, when RpcClient adds a channel-specific offset.
 */
package com.yy.platform.loginlite.rpc;

public final class RpcError {
  public final int codeType;
  public final int resCode;
  public final String resDesc;
  public int reportResCode;

  public RpcError(int codeType, int resCode, String resDesc) {
    this.codeType = codeType;
    this.resCode = resCode;
    this.resDesc = resDesc;
    this.reportResCode = resCode;
  }

  @Override
  public String toString() {
    return "RpcError{"
        + "codeType="
        + codeType
        + ", resCode="
        + resCode
        + ", resDesc='"
        + resDesc
        + '\''
        + ", reportResCode="
        + reportResCode
        + '}';
  }

  public int getResCode() {
    return resCode;
  }

  public String getResDesc() {
    return resDesc;
  }

  public int getReportResCode() {
    return reportResCode;
  }

  public int getCodeType() {
    return codeType;
  }

  public void setReportResCode(int reportResCode) {
    this.reportResCode = reportResCode;
  }
}
