// Stand-in for the IRPC SDK (not served): the service and function an RPC or push belongs to.
package com.irpcservice;

public class ServiceId {
    private final String serviceName;
    private final String functionName;

    public ServiceId(String serviceName, String functionName) {
        this.serviceName = serviceName == null ? "" : serviceName;
        this.functionName = functionName == null ? "" : functionName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getFunctionName() {
        return functionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceId)) return false;
        ServiceId other = (ServiceId) o;
        return serviceName.equals(other.serviceName) && functionName.equals(other.functionName);
    }

    @Override
    public int hashCode() {
        return 31 * serviceName.hashCode() + functionName.hashCode();
    }

    @Override
    public String toString() {
        return serviceName + "/" + functionName;
    }
}
