/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorvarex.velsanor.hookutils;

public class HookBase {
}
