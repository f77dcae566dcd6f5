/*
 * Base result: success defaults to false and message to empty.
 */
package sms.verify;

public class BaseResult {
    public boolean success = false;
    public String message = "";

}
