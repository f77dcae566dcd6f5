// Stand-in for the revenue server's calls (not available): TurnoverSvcYrpcService's GetUserAccount (the accounts kept here), GetChargeCurrencyConfig (the recharge products kept here), ChargeCurrency (an unpaid order; a Weixin order carries WeChat's pay request), ConsumeAndUse / ConsumeAndUseMultiple (gift sends paid from the sender's package or diamonds, a guard gift guarding its receiver; a ConsumeAndUse in a room, its sid in the X-Sid header, is broadcast to the room's channel group as TurnoverPbBroadcast PropUsed; one sent outside a room (X-Sid 0: the one-to-one chat's gift panels) reaches the receiver's chat as the sender's gift message, ImGiftMsg through Im), GetUserProps (the package), GetPropSimpleByAppId and GetPropDetailByAppId (the gift catalog kept here); velsanorRevenue's getRechargeGuide (whether the user has paid an order yet); lpfExtbzPayphone's getCostStandard (a call's price, from the price table kept here), velsanorLivePlay's queryOne2oneUserAccountBalanceInfo (the caller's diamonds); renleRaYrpcMission's reportChargeEvent (the pay dialogs left unpaid, kept) and getGoldDrawEntrance (whether a free draw is left); renleRaRelation's sendGuardByCoin (a guard gift paid as a gift send, guarding its receiver for the gift's days) and queryGuardRankList (who guards the caller, whom the caller guards); renleRaRevenue's userPopUpRemindOperator (an answer to a spending reminder: freezing consumption freezes the diamond account); velsanorRevenue's checkIsCustomerAccount (no big customers kept: false) and maleQuickReplyGivegiftCount (a quick-reply gift send, acknowledged); renleRaUserPromote's releaseGift (no new-user gift kept: refused); lpfRank's getRevenueHistoryRank (who gave a user the most, from the gift sends kept).
package com.irpcservice.server;

import app.messages.CurrencyChargeMessage;
import app.messages.ExtendedProfile;
import app.model2.AccountRecord;
import app.model2.ChargeCurrencyResponse;
import app.model2.ChargeProductItem;
import app.model2.ConfigBundle;
import app.model2.ConfigSettings;
import app.model2.ConsumeAndUseMultipleRequest;
import app.model2.ConsumeAndUseMultipleResponse;
import app.model2.ConsumeAndUseRequest;
import app.model2.GetChargeCurrencyConfigRequest;
import app.model2.GetChargeCurrencyConfigResponse;
import app.model2.GetPropSimpleByAppIdRequest;
import app.model2.GetPropSimpleByAppIdResponse;
import app.model2.GetUserAccountResponse;
import app.model2.GetUserPropsRequest;
import app.model2.GetUserPropsResponse;
import app.model2.SampleRequest;
import app.model2.StatsMessage;
import app.model2.TargetUser;
import app.model2.UserProps;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorRevenue;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.relation.nano.Guard;
import com.velsanor.proto.svc.mission.nano.Mission;
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone;
import com.yy.liveplatform.proto.nano.LpfRank;
import com.yy.spf.proto.nano.SpfImcustom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DeflaterOutputStream;

/**
 * Every user has a diamond account ({@link #DIAMOND}), a free-diamond account ({@link #FREE_DIAMOND})
 * and a gold account ({@link #GOLD}, the income), all 0 until {@link #credit}, a paid order or a
 * received gift adds to them. The recharge products are none until {@link #addProduct} adds one. A
 * ChargeCurrency call makes an order that stays unpaid: only {@link #payOrder} (a test's own call)
 * pays it, which credits the product's diamonds. The gifts on sale are those {@link #addGift} added
 * (the same catalog in every gift channel, under the tabs {@link #addGiftTab} added; the app caches
 * it and reloads it when its key, the catalog's version, changes). A send takes the gifts from the
 * sender's package ({@link #givePackageGift}) when it holds enough of them, else price x count x
 * receivers from the diamond account, and each receiver's gold account gains the gifts' revenue.
 * It is refused with the codes the app handles: {@link #CODE_NOT_ENOUGH} when the diamonds don't
 * cover it, {@link #CODE_FROZEN} when the account is frozen ({@link #setFrozen}),
 * {@link #CODE_NO_GIFT} for a gift not on sale and {@link #CODE_GIVE_SELF} for a send to oneself.
 * A call's price (getCostStandard) is the one {@link #setCallPrice} set for its business type, in
 * diamonds; a business type without one is answered {@link #CODE_NO_PRICE}. The one-to-one balance
 * (queryOne2oneUserAccountBalanceInfo) is the caller's diamond account; no VIP or first-charge time
 * is kept, so both durations are 0.
 * A spending reminder's answer "freeze consumption" (userPopUpRemindOperator, operate type 0,
 * status 0) freezes the caller's diamond account, as {@link #setFrozen} does. No account is kept as
 * a big customer (checkIsCustomerAccount answers false); a quick-reply gift send
 * (maleQuickReplyGivegiftCount) is acknowledged. No new-user gift is kept (queryGiftToast answers
 * none), so releaseGift is refused with {@link #CODE_NO_NEW_USER_GIFT}.
 * Every gift send is kept as its value (price x count) given by the sender to each receiver; a
 * user's revenue history rank (getRevenueHistoryRank) lists the senders by what they gave him in
 * all, most first, and their sum.
 * Replies carry the result code in the x-ResCode header ({@link #CODE_OK} is success), as the app
 * reads it.
 */
public final class Revenue {
    static final String SERVICE = "TurnoverSvcYrpcService";
    /** Account types (AccountRecord.type) the app reads. */
    public static final int DIAMOND = 58;
    public static final int GOLD = 59;
    public static final int FREE_DIAMOND = 81;
    /** Result codes of the x-ResCode header that the app handles. */
    public static final int CODE_OK = 1;
    public static final int CODE_BAD_ARGS = -1;
    public static final int CODE_NO_GIFT = -2;
    public static final int CODE_NOT_ENOUGH = -3;
    public static final int CODE_FROZEN = -5;
    public static final int CODE_GIVE_SELF = -66;
    /** getCostStandard: no price is set for the business type. */
    static final int CODE_NO_PRICE = 404;
    /** releaseGift: no new-user gift to release. */
    static final int CODE_NO_NEW_USER_GIFT = 404;
    /** AccountRecord.status of a frozen account. */
    static final int STATUS_FROZEN = 1;

    private static final class Account {
        long amount;
        int status;
    }

    private static final class Order {
        final long uid;
        final long diamonds;
        volatile boolean paid;

        Order(long uid, long diamonds) {
            this.uid = uid;
            this.diamonds = diamonds;
        }
    }

    /** uid -> account type -> account. */
    private static final Map<Long, Map<Integer, Account>> ACCOUNTS = new ConcurrentHashMap<>();
    /** uid -> propsId -> count in the package. */
    private static final Map<Long, Map<Integer, Integer>> PACKAGES = new ConcurrentHashMap<>();

    private static final class Gift {
        final int propsId;
        final String name;
        final long price;
        final long revenue;
        final String icon;
        final int tabId;
        final int version;

        Gift(int propsId, String name, long price, long revenue, String icon, int tabId, int version) {
            this.propsId = propsId;
            this.name = name;
            this.price = price;
            this.revenue = revenue;
            this.icon = icon;
            this.tabId = tabId;
            this.version = version;
        }
    }

    /** business type (liveBzType) -> a call's price in diamonds. */
    private static final Map<Integer, Integer> CALL_PRICES = new ConcurrentHashMap<>();
    /** propsId -> the gift on sale, in the order added. */
    private static final Map<Integer, Gift> GIFTS = Collections.synchronizedMap(new LinkedHashMap<>());
    /** propsId -> the gift's type, where set ({@link #setGiftType}; 0 otherwise). */
    private static final Map<Integer, Integer> GIFT_TYPES = new ConcurrentHashMap<>();
    /** tabId -> tab name. */
    private static final Map<Integer, String> TABS = new ConcurrentHashMap<>();
    /** The recharge products, encoded. */
    private static final List<byte[]> PRODUCTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong ORDER_IDS = new AtomicLong(1);
    private static final AtomicLong CATALOG_VERSION = new AtomicLong(1);
    static final String MISSION_SERVICE = "renleRaYrpcMission";
    static final String RELATION_SERVICE = "renleRaRelation";
    /** propsId -> the days of guard one such gift buys ({@link #addGuardGift}). */
    private static final Map<Integer, Integer> GUARD_DAYS = new ConcurrentHashMap<>();
    /** guarded uid -> guardian uid -> {gifts sent, guarded until (ms), diamonds spent}. */
    private static final Map<Long, Map<Long, long[]>> GUARDS = new ConcurrentHashMap<>();
    /** uid -> the charge types reported (reportChargeEvent). */
    private static final Map<Long, List<Integer>> CHARGE_EVENTS = new ConcurrentHashMap<>();
    /** uid -> free gold draws left. */
    private static final Map<Long, Integer> GOLD_DRAW_CHANCES = new ConcurrentHashMap<>();
    /** The pay channel (ConfigSettings.name) of a WeChat order. */
    static final String PAY_WEIXIN = "Weixin";
    /** The WeChat merchant Weixin orders are paid to: the app's WeChat app id and the merchant id ({@link #setWxMerchant}). */
    private static volatile String[] wxMerchant = {"", ""};
    /** The merchant key the pay parameters are signed with. */
    private static final String WX_KEY = hex(randomBytes(16));

    private Revenue() {
    }

    static void register() {
        LocalServer.register(SERVICE, "GetUserAccount", Revenue::userAccount);
        LocalServer.register(SERVICE, "GetChargeCurrencyConfig", Revenue::chargeConfig);
        LocalServer.register(SERVICE, "ChargeCurrency", Revenue::chargeCurrency);
        LocalServer.register(SERVICE, "ConsumeAndUse", Revenue::consumeAndUse);
        LocalServer.register(SERVICE, "ConsumeAndUseMultiple", Revenue::consumeAndUseMultiple);
        LocalServer.register(SERVICE, "GetUserProps", Revenue::userProps);
        LocalServer.register(SERVICE, "GetPropSimpleByAppId", Revenue::propSimple);
        LocalServer.register(SERVICE, "GetPropDetailByAppId", Revenue::propDetail);
        LocalServer.register("velsanorRevenue", "getRechargeGuide", Revenue::rechargeGuide);
        LocalServer.register(VideoChat.PAYPHONE_SERVICE, "getCostStandard", Revenue::costStandard);
        LocalServer.register(Match.LIVE_PLAY_SERVICE, "queryOne2oneUserAccountBalanceInfo", Revenue::one2oneBalance);
        LocalServer.register(MISSION_SERVICE, "reportChargeEvent", Revenue::reportChargeEvent);
        LocalServer.register(MISSION_SERVICE, "getGoldDrawEntrance", Revenue::goldDrawEntrance);
        LocalServer.register(RELATION_SERVICE, "sendGuardByCoin", Revenue::sendGuard);
        LocalServer.register(RELATION_SERVICE, "queryGuardRankList", Revenue::guardRankList);
        LocalServer.register("renleRaRevenue", "userPopUpRemindOperator", Revenue::popUpRemindOperator);
        LocalServer.register("velsanorRevenue", "checkIsCustomerAccount", Revenue::customerAccount);
        LocalServer.register("velsanorRevenue", "maleQuickReplyGivegiftCount", Revenue::quickReplyGiftCount);
        LocalServer.register("renleRaUserPromote", "releaseGift", Revenue::releaseGift);
        LocalServer.register("lpfRank", "getRevenueHistoryRank", Revenue::revenueHistoryRank);
        LocalServer.register("renleRaRevenue", "queryIfRechargeAmountUpToStandard", Revenue::rechargeUpToStandard);
    }

    /** receiver uid -> sender uid -> the value (price x count) of all gifts the sender gave him. */
    private static final Map<Long, Map<Long, Long>> GIVEN = new ConcurrentHashMap<>();

    /**
     * lpfRank getRevenueHistoryRank: the senders of gifts to uid, most given first (rank from 1,
     * numeric their total), count of them from offset; the sum of all when asked.
     */
    private static Message revenueHistoryRank(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfRank.GetRevenueHistoryRankReq req = Users.parse(new LpfRank.GetRevenueHistoryRankReq(), request);
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(GIVEN.getOrDefault(req.uid, Collections.emptyMap()).entrySet());
        rows.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        LpfRank.GetRevenueHistoryRankResp resp = new LpfRank.GetRevenueHistoryRankResp();
        resp.message = "";
        int from = Math.max(0, req.offset);
        List<LpfRank.RankItemWithUserInfo> items = new ArrayList<>();
        for (Map.Entry<Long, Long> row : Handlers.page(rows, from, req.count)) {
            LpfRank.RankItemWithUserInfo item = new LpfRank.RankItemWithUserInfo();
            item.uid = row.getKey();
            item.rank = from + items.size() + 1;
            item.numeric = row.getValue();
            item.userInfo = LiveChannel.lpfUser(row.getKey());
            items.add(item);
        }
        resp.rankItemWithUserInfos = items.toArray(new LpfRank.RankItemWithUserInfo[0]);
        if (req.needTotalSum) {
            for (Map.Entry<Long, Long> row : rows) {
                resp.rankNumericTotalSum += row.getValue();
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** renleRaRevenue userPopUpRemindOperator: "freeze consumption" (0, 0) freezes the diamonds. */
    private static Message popUpRemindOperator(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.velsanor.proto.svc.revenue.nano.Revenue.UserPopUpRemindOperatorReq req =
                Users.parse(new com.velsanor.proto.svc.revenue.nano.Revenue.UserPopUpRemindOperatorReq(), request);
        if (req.operateType == 0 && req.operatorStatus == 0) {
            setFrozen(uid, DIAMOND, true);
        }
        com.velsanor.proto.svc.revenue.nano.Revenue.UserPopUpRemindOperatorResp resp =
                new com.velsanor.proto.svc.revenue.nano.Revenue.UserPopUpRemindOperatorResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** velsanorRevenue checkIsCustomerAccount: no account is kept as a big customer. */
    private static Message customerAccount(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRevenue.CheckIsCustomerAccountReq(), request);
        VelsanorRevenue.CheckIsCustomerAccountResp resp = new VelsanorRevenue.CheckIsCustomerAccountResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** velsanorRevenue maleQuickReplyGivegiftCount: one quick-reply gift send, acknowledged (nothing reads it back). */
    private static Message quickReplyGiftCount(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRevenue.MaleQuickReplyGivegiftCountReq(), request);
        VelsanorRevenue.MaleQuickReplyGivegiftCountResp resp = new VelsanorRevenue.MaleQuickReplyGivegiftCountResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** renleRaUserPromote releaseGift: no new-user gift is kept, so there is none to release. */
    private static Message releaseGift(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new com.velsanor.proto.nano.RenleRaUserPromote.ReleaseGiftReq(), request);
        com.velsanor.proto.nano.RenleRaUserPromote.ReleaseGiftResp resp = new com.velsanor.proto.nano.RenleRaUserPromote.ReleaseGiftResp();
        resp.code = CODE_NO_NEW_USER_GIFT;
        resp.message = "no new-user gift";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    // ---- state set by tests ----

    /** Puts a guard gift on sale (a gift of the catalog, {@link #addGift}): each one sent guards its receiver for days more. */
    public static void addGuardGift(int propsId, String name, long price, int days) {
        addGift(propsId, name, price, "", 0);
        GUARD_DAYS.put(propsId, days);
    }

    /** The guard gifts on sale, the cheapest first, each a guard level (1 the cheapest): one gift guards for its days. */
    static List<Guard.GuardGiftInfo> guardGifts() {
        List<Guard.GuardGiftInfo> gifts = new ArrayList<>();
        for (Map.Entry<Integer, Integer> guard : GUARD_DAYS.entrySet()) {
            Gift gift = GIFTS.get(guard.getKey());
            Guard.GuardGiftInfo info = new Guard.GuardGiftInfo();
            info.id = gift.propsId;
            info.num = 1;
            info.days = guard.getValue();
            info.price = gift.price;
            info.image = gift.icon;
            info.levelName = gift.name;
            gifts.add(info);
        }
        gifts.sort((x, y) -> Long.compare(x.price, y.price));
        for (int i = 0; i < gifts.size(); i++) {
            gifts.get(i).level = i + 1;
        }
        return gifts;
    }

    /** Gives the user one free draw of the gold draw (the me tab's entrance shows its tip until it is used). */
    public static void grantGoldDrawChance(long uid) {
        GOLD_DRAW_CHANCES.merge(uid, 1, Integer::sum);
    }

    /** The charge types of the user's reportChargeEvent calls (a pay dialog left unpaid), oldest first. */
    public static List<Integer> chargeEvents(long uid) {
        return new ArrayList<>(CHARGE_EVENTS.getOrDefault(uid, Collections.emptyList()));
    }

    /** Adds amount (may be negative) to the user's account of the given type. */
    public static void credit(long uid, int type, long amount) {
        Account account = account(uid, type);
        synchronized (account) {
            account.amount += amount;
        }
    }

    /** Takes diamonds from the user's diamond account; false (nothing taken) when frozen or too few. */
    static boolean spend(long uid, long diamonds) {
        Account account = account(uid, DIAMOND);
        synchronized (account) {
            if (account.status == STATUS_FROZEN || account.amount < diamonds) {
                return false;
            }
            account.amount -= diamonds;
            return true;
        }
    }

    public static long balance(long uid, int type) {
        Account account = account(uid, type);
        synchronized (account) {
            return account.amount;
        }
    }

    /** Sets the price in diamonds of a call of the given business type (7: a one-to-one video call). */
    public static void setCallPrice(int businessType, int price) {
        CALL_PRICES.put(businessType, price);
    }

    /** The price set for a call of the business type (null: none). */
    static Integer callPrice(int businessType) {
        return CALL_PRICES.get(businessType);
    }

    public static void setFrozen(long uid, int type, boolean frozen) {
        Account account = account(uid, type);
        synchronized (account) {
            account.status = frozen ? STATUS_FROZEN : 0;
        }
    }

    /**
     * Puts a gift on sale (or changes it) at the given price in diamonds, shown under tab tabId (0:
     * none); each one received adds revenue to the receiver's gold account (the income).
     */
    public static void addGift(int propsId, String name, long price, long revenue, String iconUrl, int tabId) {
        int version = (int) CATALOG_VERSION.incrementAndGet();
        GIFTS.put(propsId, new Gift(propsId, name, price, revenue, iconUrl == null ? "" : iconUrl, tabId, version));
    }

    public static void addGift(int propsId, String name, long price, String iconUrl, int tabId) {
        addGift(propsId, name, price, price, iconUrl, tabId);
    }

    public static void addGift(int propsId, long price) {
        addGift(propsId, "gift " + propsId, price, "", 0);
    }

    /** Sets the type of a gift on sale (26 and 27: confession gifts). */
    public static void setGiftType(int propsId, int type) {
        GIFT_TYPES.put(propsId, type);
    }

    public static void addGiftTab(int tabId, String name) {
        TABS.put(tabId, name);
        CATALOG_VERSION.incrementAndGet();
    }

    public static void givePackageGift(long uid, int propsId, int count) {
        Map<Integer, Integer> pack = PACKAGES.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
        synchronized (pack) {
            pack.merge(propsId, count, Integer::sum);
        }
    }

    /** A recharge product of the given channel (the app's usedChannel: 2023 wallet, 1999 / 10006 VIP). */
    public static void addProduct(int usedChannel, int cid, String name, String productId, double price,
                                  long diamonds, String payChannel, String payMethod) {
        ChargeProductItem item = new ChargeProductItem();
        item.cid = cid;
        item.name = name;
        item.productId = productId;
        item.srcAmount = price;
        item.srcCurrencySymbol = "¥";
        item.currencyCode = "CNY";
        item.destAmount = diamonds;
        item.payChannel = payChannel;
        item.payMethod = payMethod;
        item.usedChannelType = usedChannel;
        PRODUCTS.add(MessageNano.toByteArray(item));
    }

    /** The WeChat app id the app registers and the merchant id a Weixin order names (both empty until set). */
    public static void setWxMerchant(String appId, String partnerId) {
        wxMerchant = new String[]{appId, partnerId};
    }

    /**
     * Pays an order made by ChargeCurrency (its appOrderId): credits its diamonds once and tells the
     * client, as the payment server does (unicast TurnoverPbUnicast / CurrencyCharge; its expand says
     * whether this was the user's first paid order). False when unknown or already paid.
     */
    public static boolean payOrder(String appOrderId) {
        Order order = ORDERS.get(appOrderId);
        if (order == null) {
            return false;
        }
        boolean first;
        synchronized (ORDERS) {
            if (order.paid) {
                return false;
            }
            first = true;
            for (Order other : ORDERS.values()) {
                if (other.uid == order.uid && other.paid) {
                    first = false;
                }
            }
            order.paid = true;
        }
        credit(order.uid, DIAMOND, order.diamonds);
        CurrencyChargeMessage charged = new CurrencyChargeMessage();
        charged.orderInfo = appOrderId;
        charged.expand = "{\"firstCharge\":" + first + "}";
        LocalServer.push(new ServiceId("TurnoverPbUnicast", "CurrencyCharge"),
                new Message.Builder().setProtoData(MessageNano.toByteArray(charged)).build());
        return true;
    }

    public static boolean isPaid(String appOrderId) {
        Order order = ORDERS.get(appOrderId);
        return order != null && order.paid;
    }

    /** The appOrderIds of the user's orders, oldest first. */
    public static List<String> orders(long uid) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Order> e : ORDERS.entrySet()) {
            if (e.getValue().uid == uid) {
                ids.add(e.getKey());
            }
        }
        ids.sort((a, b) -> Long.compare(Long.parseLong(a.substring(1)), Long.parseLong(b.substring(1))));
        return ids;
    }

    // ---- handlers ----

    private static Account account(long uid, int type) {
        return ACCOUNTS.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).computeIfAbsent(type, k -> new Account());
    }

    private static Message userAccount(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        GetUserAccountResponse resp = new GetUserAccountResponse();
        int[] types = {DIAMOND, FREE_DIAMOND, GOLD};
        resp.accountList = new AccountRecord[types.length];
        for (int i = 0; i < types.length; i++) {
            Account account = account(uid, types[i]);
            AccountRecord record = new AccountRecord();
            record.type = types[i];
            record.currencyType = types[i];
            synchronized (account) {
                record.amount = account.amount;
                record.status = account.status;
            }
            resp.accountList[i] = record;
        }
        resp.balance = resp.accountList[0].amount;
        resp.serverTime = System.currentTimeMillis();
        return reply(request, CODE_OK, "", resp);
    }

    private static Message chargeConfig(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        GetChargeCurrencyConfigRequest req = Users.parse(new GetChargeCurrencyConfigRequest(), request);
        List<ChargeProductItem> found = new ArrayList<>();
        if (req.currencyType == DIAMOND) {
            for (byte[] stored : PRODUCTS) {
                ChargeProductItem item = Users.parse(new ChargeProductItem(), stored);
                if (item.usedChannelType == req.usedChannel) {
                    found.add(item);
                }
            }
        }
        GetChargeCurrencyConfigResponse resp = new GetChargeCurrencyConfigResponse();
        resp.code = CODE_OK;
        resp.confList = found.toArray(new ChargeProductItem[0]);
        return reply(request, CODE_OK, "", resp);
    }

    /**
     * The order request (ConfigSettings as PayUIService fills it): timeoutMs the currency type,
     * maxConnections the used channel, lastUpdated the product's cid, name the pay channel. The
     * order is made unpaid; nothing is paid here.
     */
    private static Message chargeCurrency(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ConfigSettings req = Users.parse(new ConfigSettings(), request);
        ChargeProductItem product = null;
        for (byte[] stored : PRODUCTS) {
            ChargeProductItem item = Users.parse(new ChargeProductItem(), stored);
            if (item.usedChannelType == req.maxConnections && item.cid == req.lastUpdated) {
                product = item;
                break;
            }
        }
        ChargeCurrencyResponse resp = new ChargeCurrencyResponse();
        if (product == null || req.timeoutMs != DIAMOND) {
            return reply(request, CODE_NO_GIFT, "no such product", resp);
        }
        String id = "o" + ORDER_IDS.getAndIncrement();
        ORDERS.put(id, new Order(uid, product.destAmount));
        resp.orderId = id;
        resp.appOrderId = id;
        resp.payUrl = PAY_WEIXIN.equals(req.name) ? wxPayParams(id) : "";
        resp.expand = "";
        return reply(request, CODE_OK, "", resp);
    }

    /**
     * The pay request WeChat takes for an order (what the app's WeChat pay reads from payUrl): the
     * merchant, the order as prepay id, a nonce, the time and the merchant's MD5 sign over them.
     * Paying it is WeChat's part; nothing here marks the order paid.
     */
    private static String wxPayParams(String appOrderId) {
        String[] merchant = wxMerchant;
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("appid", merchant[0]);
        params.put("partnerid", merchant[1]);
        params.put("prepayid", "wx" + appOrderId);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", hex(randomBytes(8)));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        params.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        signed.append("key=").append(WX_KEY);
        try {
            params.put("sign", hex(java.security.MessageDigest.getInstance("MD5")
                    .digest(signed.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase(java.util.Locale.ROOT));
            return new JSONObject(params).toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        new java.security.SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }

    /** The wallet page's guide: first recharge until the user has paid an order; no banners. */
    private static Message rechargeGuide(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRevenue.GetRechargeGuideReq(), request);
        boolean paid = false;
        for (Order order : ORDERS.values()) {
            paid |= order.uid == uid && order.paid;
        }
        VelsanorRevenue.GetRechargeGuideResp resp = new VelsanorRevenue.GetRechargeGuideResp();
        resp.code = 0;
        resp.message = "";
        resp.isFirstRecharge = !paid;
        resp.rechargeBannerList = new VelsanorRevenue.RechargeBannerInfo[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The diamonds a user's paid orders must reach together for a report's guide to offer customer service ({@link #setRechargeStandard}; none until set). */
    private static volatile long rechargeStandard = Long.MAX_VALUE;

    public static void setRechargeStandard(long diamonds) {
        rechargeStandard = diamonds;
    }

    /** renleRaRevenue queryIfRechargeAmountUpToStandard: whether the diamonds of the caller's paid orders reach the standard. */
    private static Message rechargeUpToStandard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new com.velsanor.proto.svc.revenue.nano.Revenue.QueryIfRechargeAmountUpToStandardReq(), request);
        long paid = 0;
        for (Order order : ORDERS.values()) {
            paid += order.uid == uid && order.paid ? order.diamonds : 0;
        }
        com.velsanor.proto.svc.revenue.nano.Revenue.QueryIfRechargeAmountUpToStandardResp resp =
                new com.velsanor.proto.svc.revenue.nano.Revenue.QueryIfRechargeAmountUpToStandardResp();
        resp.message = "";
        resp.rechargeUpToStandard = paid >= rechargeStandard;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message costStandard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfExtbzPayphone.GetCostStandardReq req = Users.parse(new LpfExtbzPayphone.GetCostStandardReq(), request);
        Integer price = CALL_PRICES.get(req.liveBzType);
        LpfExtbzPayphone.GetCostStandardResp resp = new LpfExtbzPayphone.GetCostStandardResp();
        resp.code = price == null ? CODE_NO_PRICE : 0;
        resp.message = price == null ? "no price for business type " + req.liveBzType : "";
        if (price != null) {
            resp.costStandard = new LpfExtbzPayphone.CostStandard();
            resp.costStandard.liveBzType = req.liveBzType;
            resp.costStandard.interconnectBzType = req.interconnectBzType;
            resp.costStandard.currencyType = DIAMOND;
            resp.costStandard.price = price;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * renleRaRelation sendGuardByCoin: one guard gift to the target, paid as a gift send (diamonds; refused with the
     * send's codes); the sender guards the target for the gift's days more.
     */
    private static Message sendGuard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Guard.SendGuardByCoinReq req = Users.parse(new Guard.SendGuardByCoinReq(), request);
        Guard.SendGuardByCoinResp resp = new Guard.SendGuardByCoinResp();
        Integer days = GUARD_DAYS.get((int) req.giftId);
        int code = days == null ? CODE_NO_GIFT : Accounts.account(req.targetUid) == null ? CODE_BAD_ARGS
                : consume(uid, (int) req.giftId, 1, new long[]{req.targetUid});
        if (code == CODE_OK) {
            Gift gift = GIFTS.get((int) req.giftId);
            resp.giftId = req.giftId;
            resp.giftNum = 1;
            resp.giftName = gift.name;
            resp.giftImage = gift.icon;
        }
        resp.code = code == CODE_OK ? 0 : code;
        resp.message = code == CODE_OK ? "" : message(code);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * renleRaRelation queryGuardRankList: type 0, who guards the caller; type 1, whom the caller guards (guards
     * not run out), most diamonds spent first; page from 1.
     */
    private static Message guardRankList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Guard.QueryGuardRankListReq req = Users.parse(new Guard.QueryGuardRankListReq(), request);
        List<Guard.GuardRankListItem> all = guardRank(uid, req.type);
        int size = req.size > 0 ? req.size : 20;
        int from = Math.max(0, req.page - 1) * size;
        List<Guard.GuardRankListItem> items = Handlers.page(all, from, size);
        Guard.QueryGuardRankListResp resp = new Guard.QueryGuardRankListResp();
        resp.message = "";
        resp.items = items.toArray(new Guard.GuardRankListItem[0]);
        resp.hasMore = from + items.size() < all.size();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** uid's guard rank (type 0: who guards him; 1: whom he guards), guards not run out, most diamonds spent first. */
    static List<Guard.GuardRankListItem> guardRank(long uid, int type) {
        long now = System.currentTimeMillis();
        List<long[]> rows = new ArrayList<>(); // {other uid, gifts, until, spent}
        for (Map.Entry<Long, Map<Long, long[]>> guarded : GUARDS.entrySet()) {
            for (Map.Entry<Long, long[]> guardian : guarded.getValue().entrySet()) {
                long[] g = guardian.getValue();
                if (g[1] > now && (type == 0 ? guarded.getKey() == uid : guardian.getKey() == uid)) {
                    rows.add(new long[]{type == 0 ? guardian.getKey() : guarded.getKey(), g[0], g[1], g[2]});
                }
            }
        }
        rows.sort((x, y) -> Long.compare(y[3], x[3]));
        List<Guard.GuardRankListItem> items = new ArrayList<>();
        for (long[] row : rows) {
            VelsanorUser.UserInfo info = Users.profile(row[0]);
            Guard.GuardRankListItem item = new Guard.GuardRankListItem();
            item.uid = row[0];
            item.nickname = info == null ? "" : info.nickName;
            item.avatar = info == null ? "" : info.avatarUrl;
            item.giftNum = (int) row[1];
            item.leftMills = row[2] - now;
            item.leftDay = (item.leftMills + 86_399_999L) / 86_400_000L;
            item.guardValue = row[3];
            items.add(item);
        }
        return items;
    }

    /** renleRaYrpcMission reportChargeEvent: the pay dialog the user left unpaid (its charge type) is kept. */
    private static Message reportChargeEvent(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Mission.reportChargeEventReq req = Users.parse(new Mission.reportChargeEventReq(), request);
        CHARGE_EVENTS.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(req.chargeType);
        Mission.reportChargeEventResp resp = new Mission.reportChargeEventResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** renleRaYrpcMission getGoldDrawEntrance: the entrance, and whether the user has a free draw left. */
    private static Message goldDrawEntrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Mission.GetGoldDrawEntranceReq(), request);
        Mission.GetGoldDrawEntranceResp resp = new Mission.GetGoldDrawEntranceResp();
        resp.message = "";
        resp.hasEntrance = true;
        resp.hasFreeChance = GOLD_DRAW_CHANCES.getOrDefault(uid, 0) > 0;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message one2oneBalance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.QueryOne2oneUserAccountBalanceReq(), request);
        VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp resp = new VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp();
        resp.code = 0;
        resp.message = "";
        resp.accountBalance = balance(uid, DIAMOND);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message consumeAndUse(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ConsumeAndUseRequest req = Users.parse(new ConsumeAndUseRequest(), request);
        int code = consume(uid, req.propsId, req.count, new long[]{req.recverUid});
        if (code == CODE_OK) {
            broadcastPropUsed(uid, req, request.getHeaders().get("X-Sid"));
            int type = GIFT_TYPES.getOrDefault(req.propsId, 0);
            if (type == 26 || type == 27) {
                Entrances.confess(uid, req.recverUid, type - 26, GIFTS.get(req.propsId).name, GIFTS.get(req.propsId).icon,
                        request.getHeaders().get("X-Sid"));
            }
        }
        String room = request.getHeaders().get("X-Sid");
        if (code == CODE_OK && (room == null || room.equals("0"))) {
            imGiftMessage(uid, req.recverUid, GIFTS.get(req.propsId), req.count);
        }
        return reply(request, code, message(code), new StatsMessage());
    }

    /** The IM content type of a gift message (ImGiftMsg). */
    static final int IM_GIFT_MSG = 10005;

    /**
     * A gift sent outside a room (the one-to-one chat's gift panels) reaches the receiver's chat as the sender's gift message (ImGiftMsg): the
     * gift (its id in currencyType, as the client reads it), icon and count; awarded at once, the receiver's gold
     * having been credited with the send.
     */
    private static void imGiftMessage(long sender, long receiver, Gift gift, int count) {
        SpfImcustom.ImGiftMsg msg = new SpfImcustom.ImGiftMsg();
        msg.currencyType = gift.propsId;
        msg.srcGiftId = gift.propsId;
        msg.icon = gift.icon;
        msg.awardNum = count;
        msg.autoAward = true;
        msg.recordTimestamp = System.currentTimeMillis();
        Im.sendAppContent(sender, receiver, IM_GIFT_MSG, MessageNano.toByteArray(msg));
    }

    /** sender -> his last gift send in a room ("sid:receiver:propsId"), its time and combo hits. */
    private static final Map<Long, Object[]> COMBOS = new ConcurrentHashMap<>();
    private static final long COMBO_INTERVAL_MS = 3000;

    /**
     * A gift sent in a room (the X-Sid header the client sends with it) is broadcast to the room's
     * channel group (each channel broadcast group type, the sid as id; the clients in the room
     * subscribe to it) as TurnoverPbBroadcast PropUsed: sender, receivers, gift, count, the
     * send's expand with its combo hits (the same gift to the same receiver again within 3 s
     * counts on) and the amount paid.
     */
    private static void broadcastPropUsed(long sender, ConsumeAndUseRequest req, String sidHeader) {
        long sid;
        try {
            sid = Long.parseLong(sidHeader);
        } catch (NumberFormatException e) {
            return;
        }
        if (sid <= 0) {
            return;
        }
        long amount = GIFTS.get(req.propsId).price * req.count;
        RoomExtras.received(sid, req.recverUid, amount);
        String key = sid + ":" + req.recverUid + ":" + req.propsId;
        long now = System.currentTimeMillis();
        Object[] last = COMBOS.get(sender);
        long hits = last != null && key.equals(last[0]) && now - (Long) last[1] <= COMBO_INTERVAL_MS ? (Long) last[2] + 1 : 1;
        COMBOS.put(sender, new Object[]{key, now, hits});
        JSONObject expand;
        try {
            expand = req.expand == null || req.expand.isEmpty() ? new JSONObject() : new JSONObject(req.expand);
            expand.put("comboInfo", new JSONObject().put("comboHits", hits).put("isFinishCombo", false)
                    .put("intervalTime", COMBO_INTERVAL_MS));
        } catch (JSONException e) {
            return;
        }
        ExtendedProfile used = new ExtendedProfile();
        used.createdAt = sender;
        used.author = req.senderNickName == null ? "" : req.senderNickName;
        used.updatedAt = req.recverUid;
        used.url = req.recverNickName == null ? "" : req.recverNickName;
        used.score = req.realRecverUid;
        used.locale = req.realRecverNickName == null ? "" : req.realRecverNickName;
        used.expiresAt = req.propsId;
        used.quota = req.count;
        used.flags = req.channelId;
        used.category = expand.toString();
        used.sizeBytes = amount;
        RoomExtras.pushToRoom(new ServiceId("TurnoverPbBroadcast", "PropUsed"), sid, used);
    }

    private static Message consumeAndUseMultiple(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ConsumeAndUseMultipleRequest req = Users.parse(new ConsumeAndUseMultipleRequest(), request);
        TargetUser[] targets = req.targetUsers == null ? new TargetUser[0] : req.targetUsers;
        long[] receivers = new long[targets.length];
        for (int i = 0; i < targets.length; i++) {
            receivers[i] = targets[i].uid;
        }
        int code = consume(uid, req.propsId, req.count, receivers);
        return reply(request, code, message(code), new ConsumeAndUseMultipleResponse());
    }

    /**
     * Takes count gifts per receiver from the package, else their price from the diamonds; on
     * success each receiver's gold account gains the gifts' revenue, and their value is kept as
     * given by the sender to him.
     */
    private static int consume(long sender, int propsId, int count, long[] receivers) {
        int code = pay(sender, propsId, count, receivers);
        if (code == CODE_OK) {
            long revenue = GIFTS.get(propsId).revenue * count;
            long value = GIFTS.get(propsId).price * count;
            for (long receiver : receivers) {
                credit(receiver, GOLD, revenue);
                GIVEN.computeIfAbsent(receiver, k -> new ConcurrentHashMap<>()).merge(sender, value, Long::sum);
                Integer days = GUARD_DAYS.get(propsId);
                if (days != null) { // a guard gift: the sender guards the receiver for its days more, each one sent
                    Map<Long, long[]> guardians = GUARDS.computeIfAbsent(receiver, k -> new ConcurrentHashMap<>());
                    synchronized (guardians) {
                        long[] guard = guardians.computeIfAbsent(sender, k -> new long[3]);
                        guard[0] += count;
                        guard[1] = Math.max(guard[1], System.currentTimeMillis()) + count * days * 86_400_000L;
                        guard[2] += value;
                    }
                }
            }
        }
        return code;
    }

    private static int pay(long sender, int propsId, int count, long[] receivers) {
        Gift gift = GIFTS.get(propsId);
        if (gift == null) {
            return CODE_NO_GIFT;
        }
        long price = gift.price;
        if (count <= 0 || receivers.length == 0) {
            return CODE_BAD_ARGS;
        }
        for (long receiver : receivers) {
            if (receiver == sender) {
                return CODE_GIVE_SELF;
            }
        }
        int needed = count * receivers.length;
        Map<Integer, Integer> pack = PACKAGES.get(sender);
        if (pack != null) {
            synchronized (pack) {
                int held = pack.getOrDefault(propsId, 0);
                if (held >= needed) {
                    if (held == needed) {
                        pack.remove(propsId);
                    } else {
                        pack.put(propsId, held - needed);
                    }
                    return CODE_OK;
                }
            }
        }
        Account account = account(sender, DIAMOND);
        synchronized (account) {
            if (account.status == STATUS_FROZEN) {
                return CODE_FROZEN;
            }
            long cost = price * needed;
            if (account.amount < cost) {
                return CODE_NOT_ENOUGH;
            }
            account.amount -= cost;
        }
        return CODE_OK;
    }

    private static String message(int code) {
        switch (code) {
            case CODE_OK:
                return "";
            case CODE_NO_GIFT:
                return "gift not on sale";
            case CODE_NOT_ENOUGH:
                return "balance not enough";
            case CODE_FROZEN:
                return "account frozen";
            case CODE_GIVE_SELF:
                return "cannot send to oneself";
            default:
                return "bad request";
        }
    }

    private static Message userProps(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new GetUserPropsRequest(), request);
        List<UserProps> found = new ArrayList<>();
        Map<Integer, Integer> pack = PACKAGES.get(uid);
        if (pack != null) {
            synchronized (pack) {
                for (Map.Entry<Integer, Integer> e : pack.entrySet()) {
                    UserProps props = new UserProps();
                    props.propsId = e.getKey();
                    props.count = e.getValue();
                    found.add(props);
                }
            }
        }
        GetUserPropsResponse resp = new GetUserPropsResponse();
        resp.propsList = found.toArray(new UserProps[0]);
        return reply(request, CODE_OK, "", resp);
    }

    /**
     * The catalog's list (propsId, visible, version; zlib-compressed JSON in base64) under its key,
     * the catalog version; a request that already holds this key gets no list (nothing changed).
     */
    private static Message propSimple(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        GetPropSimpleByAppIdRequest req = Users.parse(new GetPropSimpleByAppIdRequest(), request);
        GetPropSimpleByAppIdResponse resp = new GetPropSimpleByAppIdResponse();
        resp.key = String.valueOf(CATALOG_VERSION.get());
        resp.md5Version = resp.key;
        if (resp.key.equals(req.key)) {
            resp.compressData = "";
        } else {
            JSONArray list = new JSONArray();
            try {
                for (Gift gift : gifts()) {
                    list.put(new JSONObject().put("propsId", gift.propsId).put("visible", "true")
                            .put("version", gift.version));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            resp.compressData = compress(list.toString());
        }
        return reply(request, CODE_OK, "", resp);
    }

    /** The details of the asked gifts (SampleRequest.values) and the tabs. */
    private static Message propDetail(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SampleRequest req = Users.parse(new SampleRequest(), request);
        JSONArray details = new JSONArray();
        try {
            for (int id : req.values == null ? new int[0] : req.values) {
                Gift gift = GIFTS.get(id);
                if (gift == null) {
                    continue;
                }
                JSONObject desc = new JSONObject().put("description", gift.name).put("staticIcon", gift.icon)
                        .put("priority", "0").put("usetype", "0");
                JSONObject pricing = new JSONObject().put("currencyAmount", gift.price)
                        .put("revenueAmount", gift.revenue).put("currencyType", DIAMOND).put("userTypeLimit", 0);
                details.put(new JSONObject().put("propsId", gift.propsId).put("name", gift.name).put("type", GIFT_TYPES.getOrDefault(gift.propsId, 0))
                        .put("usable", "true").put("desc", desc).put("pricingList", new JSONArray().put(pricing))
                        .put("version", gift.version).put("createTime", 0).put("tabId", gift.tabId));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ConfigBundle resp = new ConfigBundle();
        resp.author = compress(details.toString());
        resp.extras = new HashMap<>(TABS);
        return reply(request, CODE_OK, "", resp);
    }

    private static List<Gift> gifts() {
        synchronized (GIFTS) {
            return new ArrayList<>(GIFTS.values());
        }
    }

    /** zlib-deflated UTF-8, in base64 (what the app's PropParseUtil reads). */
    private static String compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static Message reply(Message request, int code, String msg, MessageNano body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-ResCode", String.valueOf(code));
        headers.put("x-ResMsg", msg);
        return new Message.Builder().setContext(request.getContext()).setTraceId(request.getTraceId())
                .setHeaders(headers).setProtoData(MessageNano.toByteArray(body)).build();
    }
}
