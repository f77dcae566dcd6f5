// Stand-in for huijiao's API server (not available): the users who praised a dynamic (queryDynamicPraiseList.html), from HuijiaoDynamic's praises.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * queryDynamicPraiseList.html (dynamicId, timestamp: 0 for the first page) answers PraiseList: the
 * users who praised the dynamic (HuijiaoDynamic's addDynamicPraise.html), latest first, each with
 * userId, nickname, sex and head (fromSmallUrl); no praise times are kept, so all come in the first
 * page (exhausted 1) and a later page is empty.
 */
public final class HuijiaoPraises {
    private HuijiaoPraises() {
    }

    static void register(HttpServer server) {
        server.createContext("/queryDynamicPraiseList.html", HuijiaoPraises::praiseList);
    }

    private static void praiseList(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        long dynamicId;
        try {
            dynamicId = Long.parseLong(p.getOrDefault("dynamicId", "0"));
        } catch (NumberFormatException e) {
            dynamicId = 0;
        }
        List<Integer> praised = HuijiaoDynamic.praisesOf(dynamicId);
        JSONArray list = new JSONArray();
        try {
            for (int at = praised.size() - 1; at >= 0 && "0".equals(p.getOrDefault("timestamp", "0")); at--) {
                int user = praised.get(at);
                list.put(new JSONObject().put("userId", user).put("nickname", Huijiao.NICKNAMES.getOrDefault(user, ""))
                        .put("sex", Huijiao.sexOf(user)).putOpt("fromSmallUrl", HuijiaoHead.headOf(user)));
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("PraiseList", list)
                    .put("exhausted", 1).toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\",\"code\":500}");
        }
    }
}
