/*
 * Integer codes naming profile-edit sections to scroll to, with NONE as 0.
 */
package com.dorvarex.velsanor.personal.api;

public @interface ProfileEditScrollType {
    int NONE = 0;
    int ABOUT_ME = 1;
    int EDUCATION = 2;
    int INCOME = 3;
    int PHOTO = 4;
    int TAGS = 5;
    int AUDIO_SIG = 6;
    int AVATAR = 7;
}
