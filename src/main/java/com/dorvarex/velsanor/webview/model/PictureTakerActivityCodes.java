/*
 * Holds two nested interfaces, Method and Style, both without members.
 */
package com.dorvarex.velsanor.webview.model;

public class PictureTakerActivityCodes {


    public interface Method {
    }

    public interface Style {
    }

}
