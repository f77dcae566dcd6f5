/*
 * Declares an empty final class with no fields or methods.
 */
package com.webank.mbank.wecamera;

public final class AuthModel {
}
