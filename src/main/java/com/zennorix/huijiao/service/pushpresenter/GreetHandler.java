/*
 * Pulls the greet message list, stores it locally, and forwards type 7 and type 8 entries to
 * MessageHandler's apply-call and agree-call handlers. It then preloads chat history for every
 * user that appeared in the list. GreetHandler.comeOn goes through PushHandler.onCome, so at most
 * one greet load runs at a time and requests made meanwhile collapse into one rerun. Success
 * resets the busy flag and runs any queued request; an error resets it and discards the queued
 * request.
 */
package com.zennorix.huijiao.service.pushpresenter;

import android.annotation.SuppressLint;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.message.greet.GreetRepository;
import com.zennorix.huijiao.service.pushinteractor.QueryChatInteractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GreetHandler extends PushHandler<GreetHandler.Impl> {
    public void comeOn() {
        super.onCome(Impl.class);
    }

    public static class Impl extends PushHandler.Impl{

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            super.run();
            idle = false;
            GreetRepository greetRepository = new GreetRepository();
            // Page or mode argument 0 here, whereas MessageHandler's greet preload passes 1; the
            // list is saved before any entry is dispatched, so handlers see stored data.
            greetRepository.queryGreetMessageList(0)
                    .map(greetMessageList -> {
                        List<Integer> userIdList = new ArrayList<>();
                        greetRepository.saveOrUpdateList(greetMessageList);

                        // Every entry contributes its target user ID, duplicates included; only
                        // types 7 and 8 trigger extra handling, all other types are just stored.
                        for(Greet greetMessage : greetMessageList){
                            userIdList.add(greetMessage.getTargetUserId());
                            if(greetMessage.getType() == 7){
                                MessageHandler.Impl.handleReceiveApplyCallMessage(greetMessage.getTargetUserId(), greetMessage.getNickname(), greetMessage.getContent(), greetMessage.getTimestamp());
                            }else if(greetMessage.getType() == 8){
                                MessageHandler.Impl.handleReceiveAgreeCallMessage(greetMessage.getTargetUserId(), greetMessage.getContent());
                            }
                        }
                        return userIdList;
                    })
                    .compose(RxSchedulers.rxSchedulerObservable())
                    .subscribe(userIdList -> {
                        // Chat preloading is started without waiting for it, so idle becomes true
                        // while that request may still be running.
                        preLoadChatBat(userIdList);
                        idle = true;
                        runIfHasDelayTask();

                    },throwable -> {
                        throwable.printStackTrace();
                        idle = true;
                        // An error in the query or in the mapping step ends here, resetting idle
                        // and discarding any queued rerun.
                        clearRun();
                    });
        }

        private void preLoadChatBat(List<Integer> userIdList) {
            // Unlike MessageHandler's version there is no empty-list check here, and a preload
            // failure is silently ignored.
            new QueryChatInteractor().preLoad(userIdList, new QueryChatInteractor.OnPreLoadChatListener() {
                @Override
                public void onSuccess(Map<Integer, List<ChatNote>> stringListMap) {
                    MessageHandler.Impl.handlerChatBat(stringListMap);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
