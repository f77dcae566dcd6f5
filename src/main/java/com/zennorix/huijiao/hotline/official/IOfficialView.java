/*
 * Contract for a view that displays the official channel list and the rooms the user manages.
 */
package com.zennorix.huijiao.hotline.official;

import bilin.bcserver.Bcserver;

import com.zennorix.huijiao.hotline.official.bean.Officials;

import java.util.List;

public interface IOfficialView {
    void showOfficials(Officials officials);
    void showManagedRooms(List<Bcserver.ManagedRoom> managedRooms);
}
