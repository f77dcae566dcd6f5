/*
 * Chooses the badge implementation for a launcher name. Each constant builds its own Badger on
 * first use and keeps it, and the static lookup checks the constants in declaration order against
 * each one's supported launchers.
 */
package com.zennorix.huijiao.utils.badger;

import android.text.TextUtils;

import com.zennorix.huijiao.utils.badger.impl.DefaultBadger;
import com.zennorix.huijiao.utils.badger.impl.HuaweiBadger;
import com.zennorix.huijiao.utils.badger.impl.SamsungBadger;

import java.util.List;

public enum BadgerType {

    DEFAULT {
        @Override
        public Badger initBadger() {
            return new DefaultBadger();
        }
    },
    SAMSUNG {
        @Override
        public Badger initBadger() {
            return new SamsungBadger();
        }
    },
    HUAWEI {
        @Override
        public Badger initBadger() {
            return new HuaweiBadger();
        }
    };

    public Badger badger;

    public Badger getBadger(){
        // The first call creates the instance; later calls reuse it, so each constant answers from
        // a single Badger.
        if(null == badger){
            badger = initBadger();
        }

        return badger;
    }

    public abstract Badger initBadger();

    public List<String> getSupportLaunchers(){
        return getBadger().getSupportLaunchers();
    }

    public static Badger getBadgerByLauncherName(String launcherName){
        // Used for an empty name or no match, and created fresh on every call, unlike the cached
        // matches.
        Badger badger = new DefaultBadger();
        if(!TextUtils.isEmpty(launcherName)) {
            // DEFAULT is checked first, so a launcher it also lists is matched there before
            // SAMSUNG or HUAWEI.
            for (BadgerType badgerType : BadgerType.values()) {
                List<String> launchers = badgerType.getSupportLaunchers();
                if(launchers.contains(launcherName)){
                    return badgerType.getBadger();
                }
            }
        }

        return badger;
    }
}
