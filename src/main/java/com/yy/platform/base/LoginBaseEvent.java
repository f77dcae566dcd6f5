/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.yy.platform.base;

public class LoginBaseEvent {
}
