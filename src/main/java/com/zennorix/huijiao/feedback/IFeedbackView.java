/*
 * Callbacks a feedback screen receives for common-problem and feedback results, success or
 * failure.
 */
package com.zennorix.huijiao.feedback;

import com.zennorix.huijiao.feedback.bean.CommonProblem;
import com.zennorix.huijiao.feedback.bean.FeedbackResult;

public interface IFeedbackView {
    void getCommonProblemSuc(CommonProblem result);

    void getCommonProblemFail();

    void getFeedbackSuc(FeedbackResult result);

    void getFeedbackFail();
}
