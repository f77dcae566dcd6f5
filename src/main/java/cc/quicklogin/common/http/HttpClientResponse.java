/*
 * Holds the result of a successful request: the reply body, which is null when the body is empty,
 * and the Set-Cookie header value, which is null when none was sent.
 */
package cc.quicklogin.common.http;

public class HttpClientResponse {

    public String cookie; //cookie内容
    public String body; //body内容

    @Override
    public String toString() {
        // The dispatcher's success log uses this, so both fields appear in debug output.
        return "HttpClientResponse{" +
                "body='" + body + '\'' +
                ", cookie='" + cookie + '\'' +
                '}';
    }

    /**
     * 获取cookie
     *
     * @return cookie
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * 设置cookie
     *
     * @param cookies cookie
     */
    public void setCookie(String cookies) {
        this.cookie = cookies;
    }


    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
