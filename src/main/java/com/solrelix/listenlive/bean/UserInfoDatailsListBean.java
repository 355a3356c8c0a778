package com.solrelix.listenlive.bean;

/**
 * One post of a user's page: the same post as the feed's LiveFriendsFragmentBean, whose
 * social_status the page reads as text.
 */
public class UserInfoDatailsListBean extends LiveFriendsFragmentBean {

    @Override
    public String getSocial_status() {
        Object social_status = super.getSocial_status();
        return social_status == null ? null : social_status.toString();
    }
}
