/*
 * Mutable description of one HTTP call: base URL, query string, timeout, method and headers. Every
 * field is public. Setters exist for all fields except timeout, which can only be assigned
 * directly. Nothing is validated, so unset fields stay null (timeout stays 0), and toString prints
 * them as "null".
 */
package com.yy.platform.base.request;

import java.util.Map;

public class HttpRequest {

    /**
     * 服务的baseUrl
     */
    public String baseUrl;

    /**
     * 请求参数
     */
    public String query;

    /**
     * 超时时间
     */
    public int timeout;

    /**
     * 请求方法
     */
    public Method method;

    /**
     * 请求头
     */
    public Map<String, String> headers;

    /**
     * 重写toString方法
     */
    @Override
    public String toString() {
        return "HttpRequest{" +
            "baseUrl='" + baseUrl + '\'' +
            ", query='" + query + '\'' +
            ", timeout=" + timeout +
            ", method=" + method +
            ", headers=" + headers +
            '}';
    }

    /**
     * http请求方法
     */
    public enum Method {
        /**
         * GET方法
         */
        GET("GET"),

        /**
         * POST方法
         */
        POST("POST");

        /**
         * The wire name sent for the method; for both constants it equals the constant's own name.
         */
        private String name;

        Method(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
    public void setMethod(Method method) {
        this.method = method;
    }
    public void setQuery(String query) {
        this.query = query;
    }
    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map appear in
     * this request and in its toString.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
