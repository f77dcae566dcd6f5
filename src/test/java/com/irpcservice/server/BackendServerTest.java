package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.platform.loginlite.AuthCore;
import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.ProtoHeader;
import com.yy.platform.loginlite.proto.SendSmsReq;
import com.yy.platform.loginlite.proto.SmsLoginReq;
import com.yy.platform.loginlite.proto.SmsLoginRsp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** The backend over its wire, as the Hydra stand-in and the login channel reach it. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
    private static final ProtoHeader HEADER = ProtoHeader.newBuilder().setAppId("7").setDeviceId("dev-1").build();

    @Before
    public void start() throws Exception {
        BackendServer.start();
    }

    static Message call(long uid, String service, String function, byte[] body) throws LocalServer.Failure {
        return RemoteLink.call(uid, new ServiceId(service, function), new Message.Builder().setProtoData(body).build(), 5000L);
    }

    /** SMS login then Hydra sign-in with the login SDK's own one-time token; returns the uid. */
    public static long login(String phone) throws Exception {
        call(0, Accounts.LOGIN_SERVICE, "LoginSendSms", SendSmsReq.newBuilder().setUser(phone).setCodelength("4")
                .setPrheader(HEADER).build().toByteArray());
        String code = Accounts.lastSmsCode(phone);
        assertEquals(4, code.length());
        SmsLoginRsp rsp = SmsLoginRsp.parseFrom(call(0, Accounts.LOGIN_SERVICE, "LoginBySms", SmsLoginReq.newBuilder()
                .setUser(phone).setSmscode(code).setPrheader(HEADER).build().toByteArray()).getBody().getData());
        assertEquals(Errcode.SUCCESS, rsp.getErrcode());
        JSONObject user = new JSONObject(rsp.getUserData());
        long uid = user.getLong("uid");
        byte[] token = AuthCore.getOtp(uid, System.currentTimeMillis() / 1000, user.getString("credit").getBytes(StandardCharsets.UTF_8),
                "7".getBytes(), "signap".getBytes(), "dev-1".getBytes(), "ab".getBytes());
        call(uid, LocalServer.SIGN_IN_SERVICE, LocalServer.LOGIN, token);
        return uid;
    }

    /** The sign-up a new user sends from the app's profile page (loginSuccess with a nickname). */
    public static VelsanorUser.LoginSuccessResp signUp(long uid, String nickName, String avatarUrl) throws Exception {
        VelsanorUser.LoginSuccessReq signUp = new VelsanorUser.LoginSuccessReq();
        signUp.userInfo = new VelsanorUser.UserInfo();
        signUp.userInfo.nickName = nickName;
        signUp.userInfo.avatarUrl = avatarUrl;
        return MessageNano.mergeFrom(new VelsanorUser.LoginSuccessResp(),
                call(uid, "velsanorUser", "loginSuccess", MessageNano.toByteArray(signUp)).getBody().getData());
    }

    @Test
    public void loggedInUsersInfoComesBackAsTheLoginStoredIt() throws Exception {
        long uid = login("008613900000001");
        VelsanorUser.LoginSuccessResp resp = signUp(uid, "Mira", "http://127.0.0.1/a.png");
        assertEquals(0, resp.code);

        assertEquals(uid, login("008613900000001"));
        VelsanorUser.GetUserInfosReq req = new VelsanorUser.GetUserInfosReq();
        req.uids = new long[]{uid};
        VelsanorUser.GetUserInfosResp infos = MessageNano.mergeFrom(new VelsanorUser.GetUserInfosResp(),
                call(uid, "velsanorUser", "getUserInfos", MessageNano.toByteArray(req)).getBody().getData());
        assertEquals(1, infos.userInfos.length);
        assertEquals(uid, infos.userInfos[0].uid);
        assertEquals("Mira", infos.userInfos[0].nickName);
        assertEquals("http://127.0.0.1/a.png", infos.userInfos[0].avatarUrl);
        assertEquals(resp.userInfo.uno, infos.userInfos[0].uno);
    }

    @Test
    public void unknownFunctionGetsTheNoHandlerCode() throws Exception {
        long uid = login("008613900000002");
        try {
            call(uid, "velsanorUser", "noSuchFunction", new byte[0]);
            fail();
        } catch (LocalServer.Failure failure) {
            assertEquals(LocalServer.CODE_NO_HANDLER, failure.getCode().getValue());
        }
        try {
            call(0, "velsanorUser", "getUserInfos", new byte[0]);
            fail();
        } catch (LocalServer.Failure failure) {
            assertNotNull(failure.getCode().getDesc());
            assertEquals(Accounts.CODE_UNAUTHORIZED, failure.getCode().getValue());
        }
    }
}
