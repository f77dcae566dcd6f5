/*
 * Bundles one outgoing call: a ServiceRequest, raw payload bytes, an HttpRequest and a
 * RequestRetryPolicy. Each is set and read through plain accessors without validation, and all
 * four start out null.
 */
package network.request;

import com.yy.platform.base.request.HttpRequest;

public class Request {

    public ServiceRequest serviceRequest;
    public byte[]         data;
    public HttpRequest    httpRequest;
    public RequestRetryPolicy retry;

    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public RequestRetryPolicy  getRetry() {
        return retry;
    }

    public byte[] getData() {
        return data;
    }


    public void setHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public void setRetry(RequestRetryPolicy  retry) {
        this.retry = retry;
    }

    public void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    @Override
    public String toString() {
        // data is concatenated as an array reference, so the output shows its type and identity
        // hash rather than the bytes; the other parts use their own toString.
        return "Request{" +
                "data=" + data +
                ", retry=" + retry +
                ", serviceRequest=" + serviceRequest +
                ", httpRequest=" + httpRequest +
                '}';
    }
}
