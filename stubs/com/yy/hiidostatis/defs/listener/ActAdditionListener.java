// Stand-in for the statistics SDK (not served): gives the extra fields the app adds to each record of one kind.
package com.yy.hiidostatis.defs.listener;

import com.yy.hiidostatis.defs.obj.Act;

import java.util.Map;

public interface ActAdditionListener {
    Map<String, String> getAdditionParams(Act act);
}
