/*
 * Builds a screen in code with four stacked buttons, each opening one red packet screen through
 * UiNavigator: sending, the detail page, the open page and the record list. The detail and open
 * buttons make no server call; they parse a fixed JSON string into a GetLuckyMoneyDetailRsp and
 * pass that object on.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.JsonUtil;

/**
 * 红包测试页面
 */
public class RedPacketsTestActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No XML layout is used; buildLayout creates the views and sets them as this activity's
        // content.
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        //红包发送
        Button sendButton = new Button(this);
        sendButton.setText("红包发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.toRedPacketsSend(getContext());
            }
        });

        //红包详情
        Button detailButton = new Button(this);
        detailButton.setText("红包详情");
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailDemo();
            }
        });

        //抢红包
        Button openButton = new Button(this);
        openButton.setText("抢红包");
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOpenPageDemo();
            }
        });

        //红包记录
        Button recordsButton = new Button(this);
        recordsButton.setText("红包记录");
        recordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.toRedPacketsRecordList(getContext());
            }
        });

        // The order of addView calls sets the top-to-bottom order of the buttons, and the layout
        // becomes the content only after all four are added.
        layout.addView(sendButton);
        layout.addView(detailButton);
        layout.addView(openButton);
        layout.addView(recordsButton);
        setContentView(layout);
    }

    /**
     * 打开红包详情, demo code
     */
    private void openDetailDemo() {
        GetLuckyMoneyDetailRsp rsp = mockDetailRsp();
        // The detail page is opened with type 0, unlike the 1, 2 and 3 used by the grab,
        // details-link and record-list paths.
        UiNavigator.toRedPacketsDetail(this, rsp, 0);
    }

    private GetLuckyMoneyDetailRsp mockDetailRsp() {
        // The JSON holds a status, a luckyMoneyInfo with baseInfo, tuhaoInfo and a two-entry
        // recordList, and a userGrabInfo, keyed like the getters the open dialog reads, such as
        // getLuckyMoneyInfo and getBaseInfo.
        String template = "{\n" +
                "            \"status\":0, \n" +
                "            \"luckyMoneyInfo\":{\n" +
                "                \"baseInfo\":{\n" +
                "                    \"luckyMoneyId\":\"1122334455\",\n" +
                "                    \"totalMoney\":100,   \n" +
                "                    \"grabMoney\":80,     \n" +
                "                    \"totalNum\":25,      \n" +
                "                    \"grabNum\":15,       \n" +
                "                    \"text\":\"红包留言\",\n" +
                "                    \"luckyType\":0,      \n" +
                "                    \"lucky_uid\":1234 \n" +
                "                },\n" +
                "                \"tuhaoInfo\":{\n" +
                "                    \"uid\":1234,\n" +
                "                    \"nick\":\"土豪昵称\",\n" +
                "                    \"logo\":\"http://cdn.example/10000000/10000000_1514524894137.jpg-big\"\n" +
                "                },\n" +
                "                \"recordList\":[\n" +
                "                    {\n" +
                "                        \"uid\":1234,\n" +
                "                        \"nick\":\"用户1\",\n" +
                "                     \"logo\":\"https://static.example/10000000/10000000_1510626083168.jpg-big\",\n" +
                "                        \"money\":10,\n" +
                "                        \"timestamp\":1515830006      \n" +
                "                    },  \n" +
                "                    {\"uid\":1235,\"nick\":\"用户2\",                    \"logo\":\"https://static.example/10000000/10000000_1510626072649.jpg-big\",                     \"money\":12,\"timestamp\":1515830006}\n" +
                "                ]\n" +
                "            },\n" +
                "            \"userGrabInfo\":{\n" +
                "                \"money\":10\n" +
                "            }\n" +
                "        }";
        // Nothing is cached, so the string is parsed on every call.
        return JsonUtil.toObject(template, GetLuckyMoneyDetailRsp.class);
    }

    /**
     * 打开抢红包页面, demo code
     */
    private void openOpenPageDemo() {
        GetLuckyMoneyDetailRsp rsp = mockDetailRsp();
        // Hands the same mock response to the open page instead of the detail page.
        UiNavigator.toRedPacketsOpenPage(RedPacketsTestActivity.this.getContext(), rsp);
    }
}
