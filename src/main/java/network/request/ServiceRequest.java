/*
 * Carries the routing description of a service call: business context, server and function names,
 * protocol type, trace id, and maps of route arguments and client headers. The string fields start
 * as empty strings and the maps start as null. Callers that read the getters before any setter
 * runs must handle null maps, but not null strings unless a setter was passed null.
 */
package network.request;

import java.util.Map;

public class ServiceRequest {


    public String mBusinessContext = "";
    public String mServerName      = "";
    public String mFuncName        = "";
    public String mProtoType       = "";

    /**
     * setRouteArgs stores the map by reference without copying it, so later changes the caller
     * makes to the map are visible here; mClientHeaders works the same way.
     */
    public Map<String, String> mRouteArgs;
    public Map<String, String> mClientHeaders;
    public String mTraceId = "";



    public void setBusinessContext(String businessContext) {
        mBusinessContext = businessContext;
    }

    public void setRouteArgs(Map<String, String> routeArgs) {
        mRouteArgs = routeArgs;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public void setFuncName(String funcName) {
        mFuncName = funcName;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public String getProtoType() {
        return mProtoType;
    }

    public void setClientHeaders(Map<String, String> clientHeaders) {
        mClientHeaders = clientHeaders;
    }

    public void setProtoType(String protoType) {
        mProtoType = protoType;
    }

    public Map<String, String> getClientHeaders() {
        return mClientHeaders;
    }

    public String getBusinessContext() {
        return mBusinessContext;
    }

    public Map<String, String> getRouteArgs() {
        return mRouteArgs;
    }

    public String getServerName() {
        return mServerName;
    }

    public String getTraceId() {
        return mTraceId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the maps use their own toString, so a map
        // that was never set prints as null.
        return "ServiceRequest{" +
                "mBusinessContext='" + mBusinessContext + '\'' +
                ", mServerName='" + mServerName + '\'' +
                ", mFuncName='" + mFuncName + '\'' +
                ", mProtoType='" + mProtoType + '\'' +
                ", mRouteArgs=" + mRouteArgs +
                ", mClientHeaders=" + mClientHeaders +
                ", mTraceId='" + mTraceId + '\'' +
                '}';
    }
}
