package com.velritia.rrdcommon.business.account.view.iview;

import com.velritia.rrdcommon.base.view.intf.IBaseView;
import com.velritia.rrdcommon.business.account.model.AccountInfo;

public interface IMineView extends IBaseView {

    /** The member's account, or null when it could not be loaded. */
    void onGetUserInfo(AccountInfo accountInfo);

    /** The account request has ended, however it ended. */
    void onReqStop();
}
