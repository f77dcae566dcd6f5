/*
 * Orders requests by descending getPriority(). Equal priorities compare as 0, and the queue keeps
 * no order among them.
 */
package cc.quicklogin.common.http;

import java.util.Comparator;

/**
 * 请求执行顺序比较器，高优先级请求排在前面
 */
public class RequestComparator implements Comparator<HttpRequest> {

    @Override
    public int compare(HttpRequest o1, HttpRequest o2) {
        return compareByPriority(o1, o2);
    }

    public int compareByPriority(HttpRequest left, HttpRequest right) {
        // Priorities 5 and 1 give 1 - 5 = -4, so the request with priority 5 sorts first.
        return right.getPriority() - left.getPriority();
    }

}
