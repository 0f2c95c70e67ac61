/*
 * Carries the member's new nickname, fixed at construction, to the screens that receive it.
 */
package com.velritia.rrdcommon.event;

/** The member changed their profile. */
public class ModifyUserInfoEvent extends BaseEvent {

    private final String nickName;

    public ModifyUserInfoEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
