/*
 * Lets an element find sibling elements by class and reach the activity and context they share.
 */
package com.zennorix.huijiao.ui.activity.element;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * 容纳所有element的上下文
 */
public interface IElementContext {
    <T extends Element> Element getElement(Class<T> elementClass);

    FragmentActivity getActivity();

    Context getContext();
}
